package elearning.base.course.homework.base.view.page;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.obrario.elearningmain.R;

import elearning.base.common.App;
import elearning.base.course.homework.HomeworkTypeFactory;
import elearning.base.course.homework.base.manager.BaseHomeworkManager;
import elearning.base.course.homework.base.manager.HomeworkDataComponent;
import elearning.base.course.homework.base.model.BaseHomework;
import elearning.base.course.homework.base.view.item.BaseHomeworkView;
import elearning.base.framework.common.network.NetworkReceiver;
import elearning.base.framework.ui.CustomActivity;
import elearning.base.framework.ui.page.Page;
import elearning.base.framework.ui.titlebar.TitleBarStyle;
import elearning.base.util.ListUtil;
import elearning.base.util.thread.ThreadProvider;
import elearning.base.util.thread.WorkerTask;

import java.util.ArrayList;
import java.util.List;

/**
 * The homework list of the current course (page 121), one row per homework in the row view of the
 * homework type. A tap on a row opens the homework (the row handles it).
 */
public class BaseHomeworkListPage extends Page {

	private List<BaseHomework> homeworks = new ArrayList<BaseHomework>();
	private BaseAdapter adapter;
	private HomeworkDataComponent dataComponent;
	private String courseId;
	private Handler handler = new Handler();

	public BaseHomeworkListPage(CustomActivity activity) {
		super(activity);
		title = getTitleStr();
		titleBarStyle = new TitleBarStyle(title);
		LayoutInflater.from(activity).inflate(R.layout.homeworklist, this);
		ListView listView = (ListView) findViewById(R.id.homeworklist_listview);
		adapter = new BaseAdapter() {
			@Override
			public int getCount() {
				return homeworks.size();
			}

			@Override
			public Object getItem(int position) {
				return homeworks.get(position);
			}

			@Override
			public long getItemId(int position) {
				return position;
			}

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				BaseHomeworkView view = convertView instanceof BaseHomeworkView ? (BaseHomeworkView) convertView
						: dataComponent.getHomeworkView(customActivity);
				view.bindData(homeworks.get(position), dataComponent);
				return view;
			}
		};
		listView.setAdapter(adapter);
	}

	@Override
	public void receiveFocus() {
		refreshTag();
		if (dataComponent == null || needChangeHomeworkType()) {
			dataComponent = new HomeworkDataComponent(customActivity, getHomeworkType(), courseId);
		}
		// loaded on every focus: a hand-in meanwhile changes its row's score
		loadHomeworks();
	}

	/**
	 * The list belongs to the current course: on another course it is loaded anew.
	 */
	protected void refreshTag() {
		if (!TextUtils.equals(courseId, App.getCurCourseId())) {
			courseId = App.getCurCourseId();
			dataComponent = null;
			homeworks.clear();
			adapter.notifyDataSetChanged();
		}
	}

	protected String getTitleStr() {
		return "课程作业";
	}

	protected HomeworkTypeFactory.HomeworkType getHomeworkType() {
		return HomeworkTypeFactory.getHomeworkType();
	}

	/**
	 * Whether the type is asked for again on each focus: a page that sets the classes of its type
	 * (a constant shared with other screens) sets them again.
	 */
	protected boolean needChangeHomeworkType() {
		return false;
	}

	private void loadHomeworks() {
		showLoadingView(null);
		final HomeworkDataComponent component = dataComponent;
		ThreadProvider.getInstance().scheduleTask(new WorkerTask() {
			@Override
			public void run() {
				BaseHomeworkManager manager = component.getHomeworkManager();
				final List<BaseHomework> result = manager == null ? null : manager.getDataServerPriority(new Bundle());
				handler.post(new Runnable() {
					@Override
					public void run() {
						hideLoadingView();
						if (ListUtil.isEmpty(result)) {
							customActivity.showTipsDialogWithGoBack(NetworkReceiver.isNetworkAvailable() ? "暂无作业"
									: "网络状态异常，请稍后尝试！", BaseHomeworkListPage.this);
						} else {
							homeworks.clear();
							homeworks.addAll(result);
							adapter.notifyDataSetChanged();
						}
					}
				});
			}
		});
	}
}
