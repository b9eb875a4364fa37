/*
 * Homework model for this variant. It decides availability, completion, answer visibility and
 * whether a submit is allowed, using startTime, endTime, a cap of 3 submissions and the best score
 * so far.
 */
package elearning.base.course.homework.scdx.model;

import android.content.Context;

import elearning.base.course.homework.base.model.BaseHomework;
import elearning.base.util.ToastUtil;

import java.util.Calendar;
import java.util.Date;

public class Homework extends BaseHomework{
	
	public String homeworkType;
	
	public double highestScore;
	public double singleScore;
	public double multiScore;
	public double judgeScore;
	
	
	/** 已经提交的总次数*/
	public int usedTimes;
	
	public boolean hasFinished;
	
	private static final int MAX = 3;//最大提交次数
	
	
	@Override
	public boolean isAvailable(){
		// Homework becomes available once the current time in milliseconds passes startTime.
		return System.currentTimeMillis()-startTime>0;
	}
	
	
	@Override
	public Boolean hasCompleted() {
		return isOverTimes()||isExpire();
	}
	
	@Override
	public boolean canShowAnswer(){
		// Answers may be shown once the student has passed, has used all submissions, or the
		// homework has expired.
		return isPass()||isOverTimes()||isExpire();
	}
	
	
	private boolean isPass(){
		// A pass means the best score is at least 60% of totalScore. For example, 45 of 75 gives
		// 60, which passes.
		return (highestScore*100/totalScore)>=60;
	}
	
	private boolean isOverTimes(){
		return usedTimes>=MAX;
	}
	
	/**
	 * Only calendar year, month and day are compared, never the time of day. With an end date on
	 * the 10th, the homework is not expired at any time on the 10th and counts as expired from the
	 * 11th.
	 */
	private boolean isExpire(){
		Calendar currentData = Calendar.getInstance();
		currentData.setTime(new Date());
		Calendar endData = Calendar.getInstance();
		endData.setTime(new Date(endTime));
		int y = currentData.get(Calendar.YEAR) - endData.get(Calendar.YEAR);
		int m = currentData.get(Calendar.MONTH) - endData.get(Calendar.MONTH);
		boolean d = currentData.get(Calendar.DATE) - endData.get(Calendar.DATE) > 0;
		
		return  y == 0 ? (m == 0 ? d : (m > 0 ? true : false)) : (y > 0 ? true : false);
	}
	
	@Override
	public boolean canSubmit(Context content) {
		// Expiry is checked before the submit count, so expired homework always shows the expiry
		// message even when its attempts are also used up.
		if(isExpire()){
			ToastUtil.toast(content, "作业已过期,不能提交");
			return false;
		}else if(isOverTimes()){
			ToastUtil.toast(content, "作业已提交"+MAX+"次,不能再次提交");
			return false;
		}
		return true;
	}
	
	
	

}
