/*
 * Shows two read-only lines from the logged-in user's info (CollegeName and Center) and a blue
 * website line built from two string resources; tapping that line asks the activity to open page
 * 810. All lines share the styling of newLine, and the views are built once in the constructor.
 */
package elearning.view.page;

import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obrario.elearningmain.R;

import elearning.base.common.App;
import elearning.base.framework.ui.CustomActivity;
import elearning.base.framework.ui.page.Page;
import elearning.base.framework.ui.titlebar.TitleBarStyle;

/**
 * 学校简介: the student's college and study centre from the login record, and the college's website
 * (tapped, it opens in page 810).
 */
public class AboutSchoolPage extends Page {

    public AboutSchoolPage(CustomActivity customActivity) {
        super(customActivity);
        title = "学校简介";
        titleBarStyle = new TitleBarStyle(title);

        LinearLayout root = new LinearLayout(customActivity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(32, 32, 32, 32);
        // Values are read from App.user when the page is constructed, so a later change of user is
        // not reflected until a new page is made.
        root.addView(newLine("学院：" + App.user.getStringInfo("CollegeName")));
        root.addView(newLine("学习中心：" + App.user.getStringInfo("Center")));
        TextView website = newLine(getResources().getString(R.string.official_website_label) + "："
                + getResources().getString(R.string.official_website));
        website.setTextColor(Color.BLUE);
        website.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                customActivity.openNewPage(810);
            }
        });
        root.addView(website);
        addView(root, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * Shared style for each line: 16sp dark grey text with 12px padding above and below.
     */
    private TextView newLine(String text) {
        TextView line = new TextView(customActivity);
        line.setTextSize(16);
        line.setTextColor(Color.DKGRAY);
        line.setPadding(0, 12, 0, 12);
        line.setText(text);
        return line;
    }

    @Override
    public void receiveFocus() {
    }
}
