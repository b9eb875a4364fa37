package elearning.base.course.bookshelf.view;

import android.graphics.Color;
import android.graphics.Typeface;
import android.widget.LinearLayout;
import android.widget.TextView;

import config.Resource;

import elearning.base.framework.ui.page.Page;

/**
 * One term on the shelf: its title over its course covers, three to a row.
 */
public class SemesterView extends LinearLayout {

    private static final int COLUMNS = 3;

    private LinearLayout row;

    public SemesterView(Page page, Resource semester) {
        super(page.getContext());
        setOrientation(VERTICAL);
        TextView titleView = new TextView(getContext());
        titleView.setText(semester.title);
        titleView.setTextSize(16);
        titleView.setTypeface(Typeface.DEFAULT_BOLD);
        titleView.setTextColor(Color.DKGRAY);
        titleView.setPadding(16, 16, 16, 8);
        addView(titleView);
    }

    public void addCourseView(CoverCourseView courseView) {
        if (row == null || row.getChildCount() == COLUMNS) {
            row = new LinearLayout(getContext());
            row.setOrientation(HORIZONTAL);
            // A short last row keeps the covers as wide as the others.
            row.setWeightSum(COLUMNS);
            addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
        row.addView(courseView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
    }
}
