/*
 * Inflates the homework row layout and fills its title, score and closing-date texts in showData.
 * A tap on the row checks availability, then hands the homework and its data component to
 * HomeworkActivity through that activity's static fields and starts it. The activity's controller
 * reads those fields in its constructor.
 */
package elearning.base.course.homework.base.view.item;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.obrario.elearningmain.R;

import elearning.base.course.homework.base.activity.HomeworkActivity;
import elearning.base.util.DateUtil;
import elearning.base.util.ToastUtil;

/**
 * A homework row (title, score, closing date); a tap opens the homework.
 */
public class NormalHomeworkView extends BaseHomeworkView implements View.OnClickListener {

	private TextView titleView;
	private TextView tipsView;
	private TextView availableView;

	public NormalHomeworkView(Context context) {
		super(context);
		LayoutInflater.from(context).inflate(R.layout.homeworkview, this);
		titleView = (TextView) findViewById(R.id.homeworkview_title);
		tipsView = (TextView) findViewById(R.id.homeworkview_tips);
		availableView = (TextView) findViewById(R.id.homeworkview_available);
		setOnClickListener(this);
	}

	@Override
	protected void showData() {
		titleView.setText(getHomeworkTitle());
		// An empty or null tokenScore shows as dashes: tokenScore "" with totalScore 100 gives
		// "得分：--/100".
		tipsView.setText("得分：" + (TextUtils.isEmpty(homework.tokenScore) ? "--" : homework.tokenScore) + "/"
				+ homework.totalScore);
		availableView.setText(getAvailableMsg());
	}

	protected String getHomeworkTitle() {
		return homework.title;
	}

	protected String getAvailableMsg() {
		// Checked before the date, so an unavailable homework shows only the closed text and no
		// closing date.
		if (!homework.isAvailable()) {
			return "未开放";
		}
		// transServerData2Long gives -1 for a homework without a closing date
		return homework.endTime > 0 ? "截止时间：" + DateUtil.getDateFromMillis(homework.endTime) : "";
	}

	@Override
	public void onClick(View view) {
		if (!homework.isAvailable()) {
			ToastUtil.toast(getContext(), "作业尚未开放");
			return;
		}
		// Both static fields must be set before startActivity, because the controller's
		// constructor reads them to find its cache and content managers.
		HomeworkActivity.homework = homework;
		HomeworkActivity.dataComponent = dataComponent;
		getContext().startActivity(new Intent(getContext(), HomeworkActivity.class));
	}
}
