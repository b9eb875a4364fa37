/*
 * Holds the homework and data component that a list row shows. bindData stores both before calling
 * showData, so a subclass draws from fields already set.
 */
package elearning.base.course.homework.base.view.item;

import android.content.Context;
import android.widget.LinearLayout;

import elearning.base.course.homework.base.manager.HomeworkDataComponent;
import elearning.base.course.homework.base.model.BaseHomework;

/**
 * A row of a homework list.
 */
public abstract class BaseHomeworkView extends LinearLayout {

	public BaseHomework homework;
	protected HomeworkDataComponent dataComponent;

	public BaseHomeworkView(Context context) {
		super(context);
	}

	/**
	 * The list adapter calls this for every row, reused ones too, so both fields are replaced each
	 * time rather than kept from the row's last homework.
	 */
	public void bindData(BaseHomework homework, HomeworkDataComponent dataComponent) {
		this.homework = homework;
		this.dataComponent = dataComponent;
		showData();
	}

	/** Shows the bound homework. */
	protected abstract void showData();
}
