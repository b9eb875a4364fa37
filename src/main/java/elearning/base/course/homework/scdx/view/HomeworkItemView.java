/*
 * List item view for this variant's homework. It shows the deadline and the number of submissions
 * left, and after the content autoloads it gives each question the score stored on Homework for
 * its question type.
 */
package elearning.base.course.homework.scdx.view;

import android.content.Context;

import elearning.base.course.homework.base.model.question.BaseMultiQuestion;
import elearning.base.course.homework.base.model.question.BaseQuestion;
import elearning.base.course.homework.base.model.question.BaseSingleQuestion;
import elearning.base.course.homework.base.model.question.BaseYornQuestion;
import elearning.base.course.homework.base.view.item.AutoloadHomeworkView;
import elearning.base.course.homework.scdx.model.Homework;
import elearning.base.util.DateUtil;

public class HomeworkItemView  extends AutoloadHomeworkView{



    /**
     * This repeats the cap of 3 held in Homework's private MAX. Changing one without the other
     * would make the count shown here disagree with canSubmit.
     */
    private static final int MAX_SUBMIT_TIME = 3;

    public HomeworkItemView(Context context) {
        super(context);
    }

    @Override
    protected String getAvailableMsg() {
        StringBuffer buffer = new StringBuffer();
        buffer.append("截至时间：").append(DateUtil.getDateFromMillis(homework.endTime)).append(" 还可提交").append(getLastTimes()).append("次");
        return buffer.toString();
    }


    /**
     * Submissions left are 3 minus usedTimes, so usedTimes 1 shows 2. Homework of any other class
     * shows 0.
     */
    private int getLastTimes(){
        int lastTimes = 0 ;
        if(homework instanceof Homework){
            Homework scdxHomework = (Homework) homework;
            lastTimes = MAX_SUBMIT_TIME-scdxHomework.usedTimes;
        }

        return lastTimes;
    }

    @Override
    public void onAutoloadSuccess() {

        // Each question's score is chosen by its runtime class. A question of any other class
        // keeps the score it already has.
        if(homework.content!=null && homework.content.questions!=null){
            for (BaseQuestion baseQuestion : homework.content.questions) {
                if (baseQuestion instanceof BaseSingleQuestion) { baseQuestion.score = ((Homework)homework).singleScore; }
                else if(baseQuestion instanceof BaseMultiQuestion){ baseQuestion.score= ((Homework)homework).multiScore;  }
                else if(baseQuestion instanceof BaseYornQuestion){ baseQuestion.score = ((Homework)homework).judgeScore;  }
            }
        }
    }


    @Override
    protected boolean isForceUpdate() {
        return true;
    }


}
