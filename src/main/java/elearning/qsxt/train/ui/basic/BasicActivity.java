/*
 * Base for the app's screens, built on top of BaseActivity. Before the parent's onCreate runs, it
 * creates the logic builder and runs initSystem if neither has been done yet. It then records the
 * activity in a static stack shared by all screens, subscribes to network changes, sets the layout
 * and sets up the title bar. Network callbacks are turned into messages and handled on the
 * activity's Handler, which shows a toast only while the screen is not paused. quit and
 * clearSchoolData use the shared stack to finish every open screen, and startActivity drops
 * launches that come too close together.
 */
package elearning.qsxt.train.ui.basic;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import edu.zalteno.qsxt.train.R;

import elearning.base.MainActivity;
import elearning.base.common.App;
import elearning.base.framework.ui.titlebar.TitleBar;
import elearning.base.framework.ui.titlebar.TitleBarStyle;
import elearning.base.login.LoginActivity;
import elearning.base.util.ToastUtil;
import elearning.base.util.Utiles;
import elearning.base.util.cache.TempCache;
import elearning.base.util.cache.UserCache;
import elearning.base.util.cache.UserReqCache;
import elearning.base.util.download.DownloadUtil;
import elearning.course.common.ICourseLogic;
import elearning.qsxt.train.framework.logic.BaseLogicBuilder;
import elearning.qsxt.train.framework.ui.BaseActivity;
import elearning.qsxt.train.ui.basic.logic.LogicBuilder;
import elearning.qsxt.train.ui.common.broadcast.ConnectionChangedReceiver;
import elearning.qsxt.train.ui.common.broadcast.NetObsover;
import elearning.qsxt.train.ui.common.dialog.DialogUtils;
import elearning.qsxt.train.ui.common.dialog.ProgressDialog;
import elearning.qsxt.train.ui.common.titlebar.DefaultTitlebarLPressedListener;

import java.util.Stack;

public abstract class BasicActivity extends BaseActivity implements NetObsover {
	
    private static final String TAG = "BaseLaunchAcitivity";
    
    /**
     * Set in onPause and cleared in onCreate, onResume and onNewIntent; it is read only to
     * suppress network toasts.
     */
    private boolean isPaused = false;//是否处于pause状态
    
    private ICourseLogic mCourseLogic;
    
    protected TitleBar titleBar;
    protected TitleBarStyle style_2;
    
    /**
     * 用来维护app的activity
     */
    protected static Stack<Activity> mActivityStack = new Stack<Activity>();
   
    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	
        // Must come before super.onCreate, which logs and returns early when no builder is set;
        // initSystem runs only on the call that installs the builder.
        if (!isInit()) {
            setLogicBuilder(createLogicBuilder(getApplicationContext()));
            initSystem(getApplicationContext());
            Log.i(TAG, "Load logic builder successful");
        }
       
        super.onCreate(savedInstanceState);
        BasicActivity.pushActivityStack(BasicActivity.this);
        ConnectionChangedReceiver.registerObsover(this);
        // The layout must contain a TitleBar with id titlebar, because initTitleBar casts and uses
        // that view without a null check.
        setContentView(getContentViewResId());
        initTitleBar();
        isPaused = false;
    }
    
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
    	
        super.onRestoreInstanceState(savedInstanceState);
        // After state is restored, the user object is rebuilt only when App.user is null.
        initUser();
    }
    
    // 当恢复数据丢失时，对象global中的数据丢失
 	private void initUser(){
 		if(App.user == null){
 			App.init(this);
 			if(App.user != null){
 				// The ids are read back from UserCache and stored on the new user object.
 				App.user.setInfo("studentId", UserCache.getString("STUDENT_ID"));
 				App.user.setInfo("schoolId", UserCache.getString("SCHOOL_ID"));
 				App.user.setInfo("schoolType", UserCache.getInt("STUDENT_TYPE"));
 			}
 		}
 	}
    @Override
    protected void onResume() {
    	
        super.onResume();
        isPaused = false;
    }

    @Override
    protected void onNewIntent(Intent intent) {
    	
        super.onNewIntent(intent);
        isPaused = false;
    }

    @Override
    protected void onPause() {
    	
        super.onPause();
        isPaused = true;
    }

    @Override
    protected void onDestroy() {
    	
        super.onDestroy();
        // Each activity removes itself from the shared stack and stops observing network changes
        // when it is destroyed.
        BasicActivity.popActivityStack(BasicActivity.this);
        ConnectionChangedReceiver.unregisterObsover(this);
    }

    /**
     * 退出登陆，清空应用数据
     */
    protected void quit() {
        //删除用户缓存信息
        UserCache.clearAllCache();
        UserReqCache.clearAll();
        TempCache.clear();
        //删除课程逻辑中的相关缓存课程信息
        mCourseLogic = (ICourseLogic) BasicActivity.this
        		.getLogicByInterfaceClass(ICourseLogic.class);
        
        // Needs an ICourseLogic registered in the builder, since the result is used without a null
        // check.
        mCourseLogic.stopService();
        
        //清空各项内存信息
        DownloadUtil.destory();
        App.loginout(this);
        Utiles.clearApplicationData(this);
        cancelNotification();
        // The old stack is swapped out before the loop, so popActivityStack calls made as those
        // activities are destroyed act on the new stack and not on the one being walked.
        Stack<Activity> tmpStack = mActivityStack;
        //维护全局activity栈
        mActivityStack = new Stack<Activity>();
        Intent intent = new Intent(this, LoginActivity.class);
        // This goes through the overridden startActivity, so the same one-second launch gate
        // applies here.
        startActivity(intent);
        // The calling activity is also in the old stack, so it is finished along with the rest.
        clearActivityStack(tmpStack);
    }
    
    /**
     * 配置切换时清空后台相关保存信息
     */
    protected void clearSchoolData() {
        DownloadUtil.destory();//清空后台下载模块
        if (MainActivity.instance != null) {
            // MainActivity is tracked through its static instance, not through the stack, so it is
            // finished separately.
            MainActivity.instance.finish();
            MainActivity.instance.destoryActivityOnLoginOut();
        }

        //维护全局activity栈
        Stack<Activity> tmpStack = mActivityStack;
        mActivityStack = new Stack<Activity>();
        clearActivityStack(tmpStack);
    }

    private void cancelNotification() {
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.cancelAll();
    }
    
    private void clearActivityStack(Stack<Activity> activityStack) {
    	
        // Goes from the bottom of the stack to the top and calls finish on each entry.
        for(int  i = 0 ;i< activityStack.size();i++) {
        	activityStack.get(i).finish();
        }
    }

    private void initTitleBar() { 
        titleBar = (TitleBar) findViewById(R.id.titlebar);
        style_2 = new TitleBarStyle( getTitleName());
        titleBar.updateTitleBar(style_2);
        titleBar.setElementPressedListener(new DefaultTitlebarLPressedListener(){
		  
            @Override
            public void leftPressed() {
            	// The default left title-bar button closes this screen.
            	BasicActivity.this.finish();
			}
        });
    }
    protected abstract int getContentViewResId();
    protected abstract String getTitleName();
    protected void initSystem(Context context) {}
    
    protected BaseLogicBuilder createLogicBuilder(Context context) {
    	
        return LogicBuilder.getInstance(context);
    }
    
    /**
     * 显示提示框
     * @param msg 消息内容
     */
    protected void showAlertDialog(String msg) {
    	
        DialogUtils.showAlertDialog(this, msg);
    }
    
    /**
     * 显示确认框
     * @param msg 消息内容
     * @param yesClickListener 确认按钮监听
     * @param noClickListener 取消按钮监听
     */
    protected void showConfirmDialog(String msg, View.OnClickListener yesClickListener,
            View.OnClickListener noClickListener) {
    	
        DialogUtils.showConfirmDialog(this, msg, yesClickListener, noClickListener);
    }
    
    /**
     * 显示进度条
     * @param msg 消息内容
     */
    protected ProgressDialog showProgressDialog(String msg) {
        return DialogUtils.showProgressDialog(this, msg);
    }
    
    /**
     * 收起键盘
     */
    protected void closeBoard() {
        InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
        View view = this.getCurrentFocus();
        if (view != null) {
            imm.hideSoftInputFromWindow(((view != null) ? view.getApplicationWindowToken()
                    : null), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * 打开键盘
     */
    protected void openBoard() {
        InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
        View view = this.getCurrentFocus();
        if (view != null) {
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    /**
     * 处理网络状态发生变化的回调 【Observer模式】
     */
    @Override
    public void callbackNetStatus(int netStatus) {
        Message message = new Message();
        // The same what value is matched in handleStateMessage; sending a message moves the
        // callback onto the Handler's thread.
        message.what = 24577;
        message.obj = netStatus;
        sendMessage(message);
    }
    
    /**
     * 处理网络状态发生改变时的提示
     */
    @Override
    protected void handleStateMessage(Message msg) {
        switch (msg.what) {
        case 24577:
            // A status change that arrives while paused is dropped and not shown later.
            if (!isPaused) {
            	int netStatus = (Integer) msg.obj;
                ToastUtil.toast(this, getNetStatus(netStatus));
            }
            break;
        default:
            break;
        }
    }

    private String getNetStatus(int netStatus) {
    	
        // 0 means no network and 2 means mobile; any other value, for example 1 or 5, is reported
        // as wifi.
        if (netStatus == 0) {
            return "当前无网络";
            
        } else if (2 == netStatus) {
            return "当前网络:2G/3G/4G";
        } else {
            return "当前网络:wifi";
        }
    }
    
    /**
     * 压到全局栈顶
     * @param activity
     */
    public static void pushActivityStack(Activity activity) {
    	
        mActivityStack.push(activity);
    }
    
    /**
     * 从全局栈移除Activity
     * @param activity
     */
    public static void popActivityStack(Activity activity) {
    	
        // Uses remove rather than pop, so the first matching entry is taken out wherever it sits
        // in the stack.
        mActivityStack.remove(activity);
    }
    
    /**
     * 上一次点击Activity的时间
     */
    private long lastClickTime = 0;
    
    /**
     * Activity响应时间间隔
     */
    private static final int MIN_CLICK_DELAY_TIME = 1000;
    
    @Override
    public void startActivity(Intent intent) {

        long currentTime = System.currentTimeMillis();

        // Per instance: with lastClickTime 0, a call at 5000 passes; calls at 5600 and 6200 are
        // each only 600 ms after the previous call and are blocked. The time is updated even when
        // a launch is blocked, so steady taps keep blocking.
        if (currentTime - lastClickTime > MIN_CLICK_DELAY_TIME) {

            super.startActivity(intent);
        }
        lastClickTime = currentTime;
    }
}
