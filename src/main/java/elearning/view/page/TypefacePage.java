/*
 * Offers four text sizes as radio buttons and stores the chosen one as a text-zoom percent through
 * WebViewSetting. The button matching the current zoom is checked when the page is built, and a
 * choice maps back to its percent by button id.
 */
package elearning.view.page;

import android.graphics.Color;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import elearning.base.common.view.webview.WebViewSetting;
import elearning.base.framework.ui.CustomActivity;
import elearning.base.framework.ui.page.Page;
import elearning.base.framework.ui.titlebar.TitleBarStyle;

/**
 * 字体设置: the size of the text in the app's content pages (lessons, notices, news), kept by
 * WebViewSetting for every WebView it sets up.
 */
public class TypefacePage extends Page {

    private static final String[] NAMES = {"小", "中", "大", "特大"};
    /** Text zoom in percent for each name. */
    private static final int[] ZOOMS = {85, 100, 115, 130};

    public TypefacePage(CustomActivity customActivity) {
        super(customActivity);
        title = "字体设置";
        titleBarStyle = new TitleBarStyle(title);

        LinearLayout root = new LinearLayout(customActivity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(32, 32, 32, 32);
        TextView hint = new TextView(customActivity);
        hint.setTextColor(Color.GRAY);
        hint.setText("课件、公告和资讯的正文按所选字号显示");
        root.addView(hint);
        RadioGroup sizes = new RadioGroup(customActivity);
        int current = WebViewSetting.getTextZoom();
        for (int i = 0; i < NAMES.length; i++) {
            RadioButton button = new RadioButton(customActivity);
            // Ids are index + 1, since RadioGroup uses -1 for no selection; the listener subtracts
            // 1 to get the index back, so 大 has id 3 and maps to ZOOMS[2] = 115.
            button.setId(i + 1);
            button.setText(NAMES[i]);
            sizes.addView(button);
            // If the current zoom matches none of 85, 100, 115 or 130, no button starts checked.
            if (ZOOMS[i] == current) {
                sizes.check(i + 1);
            }
        }
        // The listener is set after the initial check, so building the page does not call
        // setTextZoom.
        sizes.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                WebViewSetting.setTextZoom(ZOOMS[checkedId - 1]);
            }
        });
        root.addView(sizes);
        addView(root, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    @Override
    public void receiveFocus() {
    }
}
