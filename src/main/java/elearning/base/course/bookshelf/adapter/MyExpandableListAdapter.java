/*
 * Serves a fixed two-level list from three static tables: schools and names give one group per
 * school, and terms gives each group's children. Positions index straight into these arrays, so
 * schools[i], names[i] and terms[i] must stay aligned. getTitle builds the same text for use
 * outside the list. Rows are plain text views made on each call.
 */
package elearning.base.course.bookshelf.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

/**
 * The course picker of MyCoursePage: the schools, each with the terms of its catalogue
 * (AllELearningManager loads the picked one).
 */
public class MyExpandableListAdapter extends BaseExpandableListAdapter {

    // The schools by college URL, and their names.
    public static String[] schools = {"edu.zalteno.jldx", "edu.zalteno.whdx"};
    /**
     * Parallel to schools: names[i] is the name shown for schools[i].
     */
    private static String[] names = {"吉林大学", "武汉大学"};
    // The terms of each school's catalogue, in the server's order.
    private static String[][] terms = {{"2021春季学期", "2020秋季学期"}, {"2021春季学期"}};

    private Context context;

    public MyExpandableListAdapter(Context context) {
        this.context = context;
    }

    /** The shelf title of a school's term. */
    public static String getTitle(int group, int child) {
        // Name, one space, then term: getTitle(0, 1) gives "吉林大学 2020秋季学期". An out-of-range group
        // or child throws ArrayIndexOutOfBoundsException.
        return names[group] + " " + terms[group][child];
    }

    @Override
    public int getGroupCount() {
        // The count comes from schools alone, so names and terms need at least as many entries.
        return schools.length;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return terms[groupPosition].length;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return names[groupPosition];
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return terms[groupPosition][childPosition];
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Positions serve as ids and stay stable while the tables are unchanged; child ids repeat
        // across groups, starting at 0 in each.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // Children get a wider left padding (72 against 48), which sets them in under their
        // school; the padding values are raw pixels.
        return textView(names[groupPosition], 48);
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        return textView(terms[groupPosition][childPosition], 72);
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * Each call makes a new TextView; convertView is not used.
     */
    private TextView textView(String text, int paddingLeft) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextSize(16);
        view.setPadding(paddingLeft, 24, 16, 24);
        return view;
    }
}
