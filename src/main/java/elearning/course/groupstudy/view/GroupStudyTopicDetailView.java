package elearning.course.groupstudy.view;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import edu.zalteno.jldx.R;

import elearning.course.groupstudy.model.GroupStudyTopicDetail;
import elearning.course.groupstudy.util.StringUtil;

public class GroupStudyTopicDetailView extends RelativeLayout {
    private TextView title;
    private TextView userName;
    private TextView topic;
    private TextView createTime;
    private TextView score;
    private TextView lastLogin;
    private WebView detail;

    /**
     * Fills the topic detail header and then loads the post body into the WebView.
     */
    public GroupStudyTopicDetailView(Context context,
                                     GroupStudyTopicDetail groupStudyTopicDetail, int position) {
        super(context);
        LayoutInflater.from(context).inflate(
                R.layout.group_study_topic_detail_item, this);
        title = (TextView) findViewById(R.id.title);
        createTime = (TextView) findViewById(R.id.create_time);
        userName = (TextView) findViewById(R.id.username);
        topic = (TextView) findViewById(R.id.topic);
        score = (TextView) findViewById(R.id.score);
        lastLogin = (TextView) findViewById(R.id.lastlogin);
        detail = (WebView) findViewById(R.id.detail);
        title.setText(groupStudyTopicDetail.title);
        createTime.setText(groupStudyTopicDetail.createdTime);
        userName.setText(StringUtil.subString(groupStudyTopicDetail.userName, "(", ")"));
        // Only the labels are tinted by font tags, and the counts keep the default color, so the
        // text has to pass through Html.fromHtml.
        String temp = "<font color='" + "#69D3CC" + "'>" + "发帖【" +"</font>"
                + groupStudyTopicDetail.userinfo.topicCount + "<font color='" + "#69D3CC" + "'>"
                + "】，精华【" + "</font>" + groupStudyTopicDetail.userinfo.essenceCount
                + "<font color='" + "#69D3CC" + "'>" + "】" + "</font>";
        topic.setText(Html.fromHtml(temp));
        temp = "<font color='" + "#69D3CC"
                + "'>" + "积分：" + "</font>" + groupStudyTopicDetail.userinfo.score;
        score.setText(Html.fromHtml(temp));
        temp = "<font color='" + "#69D3CC"
                + "'>" + "最后登录：" + "</font>"
                + groupStudyTopicDetail.userinfo.lastLoginTime;
        lastLogin.setText(Html.fromHtml(temp));

        //内容详情字体颜色
        lastLogin.setVisibility(View.GONE);
        temp = "<font color='" + "#FF962D"
                + "'>" + "内容详情：" + "</font>";
        // The body is HTML and is appended as it is after the orange label.
        temp += groupStudyTopicDetail.detail;

        temp = temp.trim();
        // A null base URL loads the string as local data. UTF-8 is given so that the Chinese
        // labels decode.
        detail.loadDataWithBaseURL(null, temp, "text/html",
                "utf-8", null);
    }
}
