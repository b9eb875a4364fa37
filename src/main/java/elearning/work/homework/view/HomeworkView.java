/*
 * Homework list item that opens a nested list for parent homework items and tidies titles for
 * display.
 */
package elearning.work.homework.view;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import elearning.base.course.homework.base.view.item.NormalHomeworkView;
import elearning.work.homework.HomeworkListActivity;
import elearning.work.homework.model.Homework;

public class HomeworkView extends NormalHomeworkView {

	public HomeworkView(Context context) {
		super(context);
	}

	@Override
	public void onClick(View view) {

		// Only a Homework flagged hasChild drills down, passing its id and level as extras to
		// HomeworkListActivity; everything else falls back to the base click handling.
		if (this.homework instanceof Homework && ((Homework) this.homework).hasChild) {
			Intent intent=new Intent(getContext(), HomeworkListActivity.class);
			Homework parent = (Homework) this.homework;
			intent.putExtra("ExerciseId",parent.id);
			intent.putExtra("Level",parent.level);
			getContext().startActivity(intent);

		} else {
			super.onClick(view);
		}
	}

	@Override
	protected String getHomeworkTitle() {
		//加上title处理
		String title=this.homework.title;
		if(title!=null){
			// The patterns are regexes, and "  " removes spaces in pairs, so "a   b" becomes "a
			// b".
			title=title.replaceAll("\n","");
			title=title.replaceAll("  ","");
		}
		
		return title;
	}
}
