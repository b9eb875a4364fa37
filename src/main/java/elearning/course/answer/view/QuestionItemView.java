/*
 * Builds one list row for a question: after inflating question_item_view, initView fills the
 * publisher, question text, reply count and last reply time straight from the Question, which is
 * not kept afterwards, then picks the row background.
 */
package elearning.course.answer.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import edu.zalteno.jldx.R;

import elearning.base.common.view.bbs.ListViewItem;
import elearning.course.answer.model.Question;

/**
 *  答疑的item
 */
public class QuestionItemView extends ListViewItem
{

    private TextView userName;

    private TextView title;

    private TextView dateTime;

    private TextView count;

    public QuestionItemView(Context context, Question questionItem)
    {
        super(context);
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.question_item_view, this);

        initView(questionItem);
    }

    private void initView(Question answerItem)
    {
        userName = (TextView)findViewById(R.id.questions_postsender);
        title = (TextView)findViewById(R.id.question_content);
        count = (TextView)findViewById(R.id.question_comment);
        dateTime = (TextView)findViewById(R.id.question_time);

        userName.setText(answerItem.publisher);
        title.setText(answerItem.question);
        // The listener returns false, so it never consumes a touch and the event goes on to the
        // normal handling.
        title.setOnTouchListener(new View.OnTouchListener()
        {
            @Override
            public boolean onTouch(View v, MotionEvent event)
            {
                return false;
            }
        });

        // Only the label and brackets are coloured; for a replyCount of 3 this renders 已回答( and )
        // in #69D3CC with the 3 in the default colour.
        String source = "<font color='#69D3CC'>已回答(</font>" + answerItem.replyCount + "<font color='#69D3CC'>)</font>";
        count.setText(Html.fromHtml(source));

        dateTime.setText(answerItem.lastReplyTime);

        // When the base class supplies no background drawable for index 1, the row falls back to
        // the bbs_item_bg resource.
        Drawable mDrawable =getContentBackground(1);
        if(mDrawable == null)
        {
            setBackgroundResource(R.drawable.bbs_item_bg);
        }
        else {
            setBackgroundDrawable(mDrawable);
        }
    }

}
