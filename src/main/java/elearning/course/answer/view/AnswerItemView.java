/*
 * Builds one list row for a single answer: the constructor inflates the answer_item_view layout
 * into this view, then initView looks up its four child views and fills them from the stored
 * Answer.
 */
package elearning.course.answer.view;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.webkit.WebView;
import android.widget.TextView;

import edu.zalteno.jldx.R;

import elearning.base.common.view.bbs.ListViewItem;
import elearning.course.answer.model.Answer;

public class AnswerItemView extends ListViewItem
{

    private TextView userName;

    private WebView content;

    private TextView role;

    private TextView publishTime;

    public Answer answer = new Answer();// 一个AnswerItem的一些信息

    public AnswerItemView(Context context, Answer answerItem)
    {
        super(context);
        // Stored before initView runs, because initView reads every shown value from this field.
        this.answer = answerItem;
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.answer_item_view, this);

        initView();
    }

    private void initView()
    {
        userName = (TextView) findViewById(R.id.postsender);
        content = (WebView) findViewById(R.id.answer_content);
        publishTime = (TextView) findViewById(R.id.answer_time);
        role = (TextView) findViewById(R.id.answer_comment);

        // The author text is parsed as HTML and reduced to its plain text before trimming, so
        // markup never shows; role below is trimmed directly and must not be null.
        userName.setText(Html.fromHtml(answer.author).toString().trim());
        role.setText("角色：" + answer.role.trim());
        content.loadDataWithBaseURL(null, answer.content, null, "utf-8", null);
        publishTime.setText(answer.publishTime);
    }
}
