package elearning.base.course.courseware;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import config.Resource;

import elearning.base.common.App;
import elearning.base.common.config.features.model.ImgTextBtnInfo;
import elearning.base.framework.ui.CustomActivity;

/**
 * A grid of menu buttons (icon above text) under an optional title. A tap asks the listener, and
 * when it returns true the button's page is opened.
 */
public class ImgTextBtnContainer extends LinearLayout {

    public interface OnImgTextBtnClick {
        /**
         * Returns false to refuse the tap (no page is opened).
         */
        boolean onClick(ImgTextBtnInfo itb);
    }

    private CustomActivity customActivity;
    private int columns;
    private OnImgTextBtnClick listener;
    private ImgTextBtnInfo currentITB;

    public ImgTextBtnContainer(CustomActivity customActivity, int columns) {
        super(customActivity);
        this.customActivity = customActivity;
        this.columns = columns;
        setOrientation(VERTICAL);
        setPadding(16, 16, 16, 16);
    }

    public void setOnImgTextBtnClickListener(OnImgTextBtnClick listener) {
        this.listener = listener;
    }

    /**
     * The button tapped last, whether or not its page opened.
     */
    public ImgTextBtnInfo getCurrentITB() {
        return currentITB;
    }

    public void create(String title, ImgTextBtnInfo[] items) {
        removeAllViews();
        if (title != null) {
            TextView titleView = new TextView(getContext());
            titleView.setText(title);
            titleView.setTextSize(18);
            titleView.setTextColor(Color.BLACK);
            titleView.setPadding(8, 8, 8, 24);
            addView(titleView);
        }
        LinearLayout row = null;
        for (int i = 0; i < items.length; i++) {
            if (i % columns == 0) {
                row = new LinearLayout(getContext());
                row.setOrientation(HORIZONTAL);
                addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            }
            row.addView(newButton(items[i]), new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        // Empty cells keep the last row's buttons as wide as the others.
        for (int i = items.length; i % columns != 0; i++) {
            row.addView(new View(getContext()), new LayoutParams(0, 1, 1));
        }
    }

    private View newButton(final ImgTextBtnInfo itb) {
        TextView button = new TextView(getContext());
        button.setText(itb.Text);
        button.setTextColor(Color.DKGRAY);
        button.setGravity(Gravity.CENTER);
        button.setPadding(8, 24, 8, 24);
        button.setCompoundDrawablesWithIntrinsicBounds(0, itb.resIcon, 0, 0);
        button.setCompoundDrawablePadding(8);
        button.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                currentITB = itb;
                if (listener == null || listener.onClick(itb)) {
                    if (itb.PageId == 109) {
                        App.currentaAnalysis = findCourseware(itb.Type);
                    }
                    customActivity.openNewPage(itb.PageId);
                }
            }
        });
        return button;
    }

    /**
     * Page 109 shows the courseware of the current course whose Category is the button's Type.
     */
    private static Resource findCourseware(String category) {
        for (Resource courseware : App.currentCourse.getCoursewareResources()) {
            if (category != null && category.equals(courseware.getParam("Category"))) {
                return courseware;
            }
        }
        return null;
    }
}
