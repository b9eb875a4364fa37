/*
 * Builds one row of a group-study topic list by inflating group_study_topic_view into itself and
 * filling the title, author, creation time and view count. The searchResult flag picks the layout.
 * Search results hide the last-post block and both counters. Normal lists show either a
 * placeholder or the last replier and reply time. Count labels are teal font fragments rendered
 * through Html.fromHtml.
 */
package elearning.course.groupstudy.view;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import edu.zalteno.jldx.R;

import elearning.course.groupstudy.model.GroupStudyTopicItem;
import elearning.course.groupstudy.util.StringUtil;

public class GroupStudyTopicView extends RelativeLayout {
    private TextView title;
    private TextView create;
    private TextView createTime;
    private TextView click;
    private TextView lastPost;
    private TextView reNum;
    private LinearLayout lastpostInfo;

    public GroupStudyTopicView(Context context,
                               GroupStudyTopicItem groupStudyTopicItem, int position,
                               Boolean searchResult) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.group_study_topic_view,
                this);
        title = (TextView) findViewById(R.id.title);
        create = (TextView) findViewById(R.id.create);
        createTime = (TextView) findViewById(R.id.create_datetime);
        lastpostInfo = (LinearLayout) findViewById(R.id.lastpost_info);
        click = (TextView) findViewById(R.id.click_times);
        lastPost = (TextView) findViewById(R.id.lastpost);
        reNum = (TextView) findViewById(R.id.renum_times);

        title.setText(groupStudyTopicItem.title);
        // The author name is cut with StringUtil.subString using "[" and "]". Like the creation
        // time, it is then rendered with Html.fromHtml, so any markup in it is interpreted.
        create.setText(Html.fromHtml(StringUtil.subString(groupStudyTopicItem.userName, "[", "]")));
        createTime.setText(Html.fromHtml(groupStudyTopicItem.createdTime));
        String temp = "<font color='" + "#69D3CC"
                + "'>" + "浏览【" + "</font>" + groupStudyTopicItem.click
                + "<font color='" + "#69D3CC" + "'>" + "】次" + "</font>";
        click.setText(Html.fromHtml(temp));
        if (searchResult) {
            lastpostInfo.setVisibility(View.GONE);
            reNum.setVisibility(View.GONE);
            click.setVisibility(View.GONE);
        } else {
            // An empty last-post user means no reply yet, so a fixed placeholder replaces the
            // replier line. Otherwise the line reads the user, a teal label, then the post time.
            if (groupStudyTopicItem.lastPostUser.equals("")) {
                lastPost.setText("暂无回复");
            } else {
                temp = groupStudyTopicItem.lastPostUser
                        + "<font color='" + "#69D3CC"
                        + "'>" + "回复于" + "</font>"
                        + groupStudyTopicItem.lastPostTime;
                lastPost.setText(Html.fromHtml(temp));
            }
        }
        // The reply count is written whatever the flag is; for search results the view stays
        // hidden.
        temp = "<font color='" + "#69D3CC"
                + "'>" + "回复【" + "</font>" + groupStudyTopicItem.reNum
                + "<font color='" + "#69D3CC" + "'>" + "】次" + "</font>";
        reNum.setText(Html.fromHtml(temp));

    }
}
