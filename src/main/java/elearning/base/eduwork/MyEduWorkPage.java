/*
 * Abstract work page: the constructor sets the title, inflates my_edu_work_view into the page and
 * then calls initFuction so that a subclass can wire the inflated views. receiveFocus does
 * nothing.
 */
package elearning.base.eduwork;

import android.view.LayoutInflater;

import com.obrario.elearningmain.R;

import elearning.base.framework.ui.CustomActivity;
import elearning.base.framework.ui.page.Page;
import elearning.base.framework.ui.titlebar.TitleBarStyle;

/**
 * The work page (201): the school fills my_edu_work_view's functions in initFuction.
 */
public abstract class MyEduWorkPage extends Page {

	public MyEduWorkPage(CustomActivity activity) {
		super(activity);
		title = "我的作业";
		titleBarStyle = new TitleBarStyle(title);
		LayoutInflater.from(activity).inflate(R.layout.my_edu_work_view, this);
		initFuction();
	}

	/**
	 * Runs inside the constructor, before a subclass's own field initializers, so it must not rely
	 * on them.
	 */
	protected abstract void initFuction();

	@Override
	public void receiveFocus() {
	}
}
