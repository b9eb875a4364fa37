/*
 * Homework pager that shows question views in a ViewFlipper inside a ScrollView, with a SeekBar
 * and page label kept in step. Horizontal flings and seek-bar releases both set
 * displayedChildIndex and ask the HomeworkActivity controller to reload answers (MODE 1) or
 * content (any other MODE). Children are found by a view id equal to their zero-based question
 * index. totalQuestionNum must be set through resetSeekBar or asynSeekBar before paging, because
 * it bounds the seek bar and the last-page check.
 */
package elearning.base.course.homework.base.view;

import android.content.Context;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.obrario.elearningmain.R;

import elearning.base.course.homework.base.activity.HomeworkActivity;
import elearning.base.course.homework.base.view.question.base.BaseQuestionView;
import elearning.base.util.ToastUtil;

import java.util.HashMap;

public class ViewFlipperAbstract extends RelativeLayout implements GestureDetector.OnGestureListener,
        View.OnTouchListener {

    public ViewFlipper container;
    public ScrollView scrollView;
    public Context     context;
    public int         totalQuestionNum;
    /**
     * A value of 1 makes loadQuestion load answers; any other value loads content.
     */
    public int         MODE;
    
    public HashMap<Integer, BaseQuestionView> questionViewMap        = new HashMap<Integer, BaseQuestionView>();

    public TextView                              pageNumber;
    public SeekBar                               seekBar;
    /**
     * Zero-based index of the question shown. Only loadQuestion changes it.
     */
    public  int                                  displayedChildIndex = 0;
    public GestureDetector                       detector;
    /**
     * False while the user drags the seek bar, so progress updates during the drag only relabel
     * the page instead of switching children.
     */
    private boolean                              isShowQuestionRealTime = true;
    private HomeworkActivity homeworkActivity;
    static public  int currentProcess = 0; 
    
    public ViewFlipperAbstract(Context context) {
        super(context);
        this.context = context;
        
        // The context must be a HomeworkActivity, or this cast throws ClassCastException.
        homeworkActivity = (HomeworkActivity) context; 
        
        detector = new GestureDetector(context, this);
        LayoutInflater.from(context).inflate(R.layout.homework_container_view, this);

        scrollView = (ScrollView) findViewById(R.id.homework_scrollview);
        container = (ViewFlipper) findViewById(R.id.homework_container);
        pageNumber = (TextView) findViewById(R.id.homework_number);
        seekBar = (SeekBar) findViewById(R.id.homework_seekbar);
        
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {     //停止拖动
                // On release, the final progress loads its question and shows the child whose id
                // matches it. The label is 1-based, so progress 4 of 10 reads "5/10页".
                loadQuestion(seekBar.getProgress());
                container.setDisplayedChild(getPositionInMap(seekBar.getProgress()));
                pageNumber.setText((seekBar.getProgress() + 1) + "/" + totalQuestionNum + "页");
                isShowQuestionRealTime = true;
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {  //开始拖动
                isShowQuestionRealTime = false;
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // 更改进度条的值的时候
                if (isShowQuestionRealTime) {
                    // Also fires for the setProgress calls in onFling and setSeekBar, which keeps
                    // the flipper in step with changes made in code.
                    container.setDisplayedChild(getPositionInMap(progress));
                }
                pageNumber.setText((progress + 1) + "/" + totalQuestionNum + "页");
            }
        });
    }
    
    public void setMODE(int m){
    	MODE = m;
    }
    public ViewFlipper getContainer(){
    	return container;
    }
    
    /**
     * Returns the position of the child whose view id equals progress, falling back to 0 when none
     * matches. For example, with ids 0, 1, 2 and progress 2 it returns 2.
     */
    protected int getPositionInMap(int progress) {
        for (int i = 0; i < container.getChildCount(); i++) {
            if (container.getChildAt(i).getId() == progress) {
                return i;
            }
        }
        return 0;
    }

	@Override
	public boolean onDown(MotionEvent e) {
		return false;
	}

	@Override
	public void onShowPress(MotionEvent e) {
		
	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		return false;
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
				return false;
	}

	@Override
	public void onLongPress(MotionEvent e) {

	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		float x = Math.abs(e1.getX() - e2.getX());
		float y = Math.abs(e1.getY() - e2.getY());
		int currentProgress = displayedChildIndex; //现在显示的是第几页

		// Going forward needs a leftward swipe of more than 100 px that is wider than it is tall.
		// The mirror case, a rightward swipe of more than 100 px, goes back.
		if (e1.getX() - e2.getX() > 100 && x > y) {//跳往后一页

			// On the last page, it scrolls this layout to the top, shows a toast and returns false
			// without paging.
			if (currentProgress == totalQuestionNum - 1) {
				container.stopFlipping();
				// reset scroll position
				scrollTo(0, 0);
				ToastUtil.toast(context, "已经是最后一页咯");
				return false;
			}

			container.setInAnimation(AnimationUtils.loadAnimation(context, R.anim.homework_left_in));
			container.setOutAnimation(AnimationUtils.loadAnimation(context, R.anim.homework_left_out));
			
			// loadQuestion updates the index first. setProgress then triggers onProgressChanged,
			// which shows the matching child with the animations set above.
			loadQuestion(currentProgress + 1);
			
			scrollView.scrollTo(0, 0);
			seekBar.setProgress(currentProgress + 1);
			// Adds 2 because the label is 1-based and the page moves forward one, so index 3 of 10
			// reads "5/10页".
			pageNumber.setText((currentProgress + 2 + "/" + totalQuestionNum + "页"));
			return true;

		} else if (e1.getX() - e2.getX() < -100 && x > y) {//跳往前一页

			if (currentProgress == 0) {
				container.stopFlipping();
				ToastUtil.toast(context, "这是第一页哦");
				return false;
			}

			container.setInAnimation(AnimationUtils.loadAnimation(context,
					R.anim.homework_right_in));
			container.setOutAnimation(AnimationUtils.loadAnimation(context,
					R.anim.homework_right_out));
			
			loadQuestion(currentProgress - 1);
			
			scrollView.scrollTo(0, 0);
			seekBar.setProgress(currentProgress - 1);
			// Going back from index 3 lands on index 2, page 3, so currentProgress already equals
			// the new 1-based page.
			pageNumber.setText((currentProgress + "/" + totalQuestionNum + "页"));
			return true;

		}
		return false;
	}
	
	private void loadQuestion(int q_id) {
		
		displayedChildIndex = q_id;
		
		if(MODE == 1){
			homeworkActivity.controller.loadHomeworkAnswer();
		}else{
			homeworkActivity.controller.loadHomeworkContent();
		}
		
	}
	@Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Feeds every touch to the detector before normal dispatch, so flings are seen even when a
        // child handles the touch.
        detector.onTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Asks the parent not to intercept the rest of this gesture, so the detector keeps
		// receiving it.
		this.getParent().requestDisallowInterceptTouchEvent(true);
		return detector.onTouchEvent(event);
	}
	
	public void resetSeekBar() {
        // Without content or questions, one page is assumed, so the seek bar max becomes 0.
        if( HomeworkActivity.homework.content == null || 
        	HomeworkActivity.homework.content.questions == null ){
            totalQuestionNum = 1;
            setSeekBar(0);
        }else{
            totalQuestionNum = HomeworkActivity.homework.content.questions.length;
            setSeekBar(0);
        }
    }
	
	 public void asynSeekBar(int position) {
	        // Takes the answer's question count when an answer exists. Otherwise it uses the
	        // content's count, so content must then be non-null.
	        totalQuestionNum = HomeworkActivity.homework.answer == null?
	        		           HomeworkActivity.homework.content.questions.length:
	        		           HomeworkActivity.homework.answer.questions.length;
	        setSeekBar(position);
	 }
	
	 public void setSeekBar(int sp) {
	        // The max is the last zero-based index, so 10 questions give a range of 0 to 9.
	        seekBar.setMax(totalQuestionNum - 1);
	        seekBar.setProgress(sp);
	        pageNumber.setText((sp+1) + "/" + totalQuestionNum + "页");
	 }

}
