/*
 * Builds the after-sales service page: it sets its title and title bar, inflates the after_service
 * layout into itself and shows the installed app's version name. receiveFocus does nothing.
 */
package elearning.base.more.service;

import android.view.LayoutInflater;
import android.widget.TextView;

import com.obrario.elearningmain.R;

import elearning.base.framework.ui.CustomActivity;
import elearning.base.framework.ui.page.Page;
import elearning.base.framework.ui.titlebar.TitleBarStyle;

public class AfterServicePage extends Page {

	public AfterServicePage(CustomActivity customActivity) {
		super(customActivity);
		title = "售后服务";
		titleBarStyle = new TitleBarStyle(title);
		LayoutInflater.from(customActivity).inflate(R.layout.after_service, this);
		TextView tvVersion = (TextView)findViewById(R.id.about_version);
		try {
			tvVersion.setText(customActivity.getPackageManager().getPackageInfo(customActivity.getPackageName(), 0).versionName);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}	
	
	@Override
	public void receiveFocus() {
	}

}
