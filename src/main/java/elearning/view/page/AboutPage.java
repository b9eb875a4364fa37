/*
 * Builds a fixed about screen once, in the constructor: the app name in large text, the version
 * from App.versionName below it, then one line for each label paired by index with
 * R.array.about_content. The public constructor uses R.array.about_label, and a subclass can pass
 * another label array while the contents stay the same.
 */
package elearning.view.page;

import android.graphics.Color;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obrario.elearningmain.R;

import elearning.base.common.App;
import elearning.base.framework.ui.CustomActivity;
import elearning.base.framework.ui.page.Page;
import elearning.base.framework.ui.titlebar.TitleBarStyle;

/**
 * 关于: the app's name and version, then the service details (about_label / about_content).
 */
public class AboutPage extends Page {

    public AboutPage(CustomActivity customActivity) {
        this(customActivity, R.array.about_label);
    }

    /**
     * labelArrayId names the labels of about_content's lines.
     */
    protected AboutPage(CustomActivity customActivity, int labelArrayId) {
        super(customActivity);
        title = "关于";
        titleBarStyle = new TitleBarStyle(title);

        LinearLayout root = new LinearLayout(customActivity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(32, 32, 32, 32);
        TextView nameView = new TextView(customActivity);
        nameView.setTextSize(20);
        nameView.setTextColor(Color.BLACK);
        nameView.setText(R.string.app_name);
        root.addView(nameView);
        TextView versionView = new TextView(customActivity);
        versionView.setTextColor(Color.GRAY);
        versionView.setPadding(0, 8, 0, 32);
        // The version is read once, so the text shows App.versionName as it was when the page was
        // built.
        versionView.setText("版本 " + App.versionName);
        root.addView(versionView);
        String[] labels = getResources().getStringArray(labelArrayId);
        String[] contents = getResources().getStringArray(R.array.about_content);
        // Lines stop at the shorter array: 4 labels and 3 contents give 3 lines, and the fourth
        // label is not shown.
        for (int i = 0; i < labels.length && i < contents.length; i++) {
            TextView line = new TextView(customActivity);
            line.setTextSize(16);
            line.setTextColor(Color.DKGRAY);
            line.setPadding(0, 12, 0, 12);
            line.setText(labels[i] + "：" + contents[i]);
            root.addView(line);
        }
        addView(root, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * There is nothing to refresh on focus, since every view is filled in the constructor.
     */
    @Override
    public void receiveFocus() {
    }
}
