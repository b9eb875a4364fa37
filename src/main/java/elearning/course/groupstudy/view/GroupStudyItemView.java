/*
 * Builds one list row for a group-study entry. It inflates group_study_item into itself and copies
 * the entry's title, teacher, trimmed introduction and three schedule times into its text views.
 */
package elearning.course.groupstudy.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import edu.zalteno.jldx.R;

import elearning.course.groupstudy.model.GroupStudy;

public class GroupStudyItemView extends RelativeLayout{
    private TextView teacher;
    private TextView title;
    private TextView introduce;
    private TextView date;

    public GroupStudyItemView(Context context, GroupStudy groupStudyItem,
                              int position) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.group_study_item, this);
        title = (TextView) findViewById(R.id.title);
        teacher = (TextView) findViewById(R.id.teacher);
        introduce = (TextView) findViewById(R.id.introduce);
        date = (TextView) findViewById(R.id.date);

        title.setText(groupStudyItem.title);
        teacher.setText(groupStudyItem.teacher);
        introduce.setText(groupStudyItem.introduce.trim());
        // The date view gets three labelled lines (start, material-submission and end time) joined
        // with newline characters, so a single TextView shows them stacked.
        String Time = "开始时间：" + groupStudyItem.startTime + "\n" + "材料提交时间：" + groupStudyItem.commitTime + "\n" + "截止时间："
                +groupStudyItem.endTime;
        date.setText(Time);
    }
}
