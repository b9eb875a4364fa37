package elearning.base.course.homework.base.view.item;

import android.content.Context;

import elearning.base.course.homework.base.manager.BaseHomeworkCacheManager;
import elearning.base.course.homework.base.manager.BaseHomeworkContentManager;
import elearning.base.course.homework.base.manager.HomeworkDataComponent;
import elearning.base.course.homework.base.manager.HomeworkDataManager;
import elearning.base.course.homework.base.model.BaseHomework;
import elearning.base.course.homework.base.model.item.BaseHomeworkContent;

/**
 * A homework row that loads the homework's questions in the background as soon as it is shown,
 * for schools whose row shows what the content tells.
 */
public abstract class AutoloadHomeworkView extends NormalHomeworkView {

	public AutoloadHomeworkView(Context context) {
		super(context);
	}

	@Override
	public void bindData(BaseHomework homework, HomeworkDataComponent dataComponent) {
		super.bindData(homework, dataComponent);
		if (homework.content == null || isForceUpdate()) {
			HomeworkDataManager.getInstance().addTask(this);
		}
	}

	/**
	 * Runs on a worker: loads the content of the bound homework, with the answers cached for it.
	 */
	public void autoload() {
		final BaseHomework loading = homework;
		BaseHomeworkContentManager contentManager = dataComponent.getHomeworkContentManager(loading.id);
		BaseHomeworkContent content = contentManager == null ? null : contentManager.getDataServerPriority(null);
		if (content == null) {
			return;
		}
		BaseHomeworkCacheManager cacheManager = dataComponent.getCacheManager(loading.id);
		loading.content = cacheManager == null ? content : cacheManager.getCache(content);
		post(new Runnable() {
			@Override
			public void run() {
				// the row may show another homework by now
				if (loading == homework) {
					onAutoloadSuccess();
					showData();
				}
			}
		});
	}

	/** Called on the UI thread when the content is loaded. */
	public void onAutoloadSuccess() {
	}

	/** Whether the content is loaded again although the homework has it. */
	protected boolean isForceUpdate() {
		return false;
	}
}
