/*
 * Base for screens that reach app logic objects through one static builder and get their results
 * back as messages on a main-thread Handler. A subclass must call setLogicBuilder before onCreate
 * runs. onCreate then registers this activity's Handler with every logic, calls initLogics, and
 * tints the status bar. Each message reaching the Handler goes to handleStateMessage. When the
 * activity finishes or is destroyed, removeHandler unregisters the Handler and nulls it.
 */
package elearning.qsxt.train.framework.ui;

import android.annotation.TargetApi;
import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;

import edu.zalteno.qsxt.train.R;

import elearning.qsxt.train.framework.logic.BaseLogicBuilder;
import elearning.base.framework.logic.ILogic;
import elearning.qsxt.train.framework.logic.ILogicBuilder;
import elearning.qsxt.train.ui.common.titlebar.SystemBarTintManager;

public abstract class BaseActivity extends Activity {
	
    private static final String TAG = BaseActivity.class.getSimpleName();
    
    /**
     * Static, so one builder is shared by every instance of every subclass; it stays null until
     * setLogicBuilder is called.
     */
    private static BaseLogicBuilder mLogicBuilder = null;
    
    private Handler mHandler = new Handler() {
    	
        @Override
        public void handleMessage(Message msg) {
        	
            // removeHandler sets mHandler to null, so messages still queued after finish or
            // onDestroy are dropped here.
            if (mHandler != null) {
                handleStateMessage(msg);
            }
        }
    };
    
    protected void setNotificationBar(){
    	// FLAG_TRANSLUCENT_STATUS needs API 19; on older devices the status bar is left unchanged.
    	if (Build.VERSION.SDK_INT >= 19) {
    		// 透明状态栏
    		setTranslucentStatus(true);
    		// 创建状态栏的管理实例
    		SystemBarTintManager tintManager = new SystemBarTintManager(this);
    		// 激活状态栏设置
    		tintManager.setStatusBarTintEnabled(true);
    		tintManager.setStatusBarTintResource(getNotificationBg());
    	}
    }
    
    protected int getNotificationBg(){
    	return R.color.title_bar_bg_color;
    }
    @TargetApi(19)
    protected void setTranslucentStatus(boolean on) {
    	Window win = getWindow();
    	WindowManager.LayoutParams winParams = win.getAttributes();
    	final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
    	// Only the translucent-status bit is set or cleared; every other window flag keeps its
    	// value.
    	if (on) {
    		winParams.flags |= bits;
    	} else {
    		winParams.flags &= ~bits;
    	}
    	win.setAttributes(winParams);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        if (!isInit()) {
            Log.e(TAG, "Launched the first should be the LauncheActivity's subclass:"
                    + this.getClass().getName(),
                    new Throwable());
            // Returning here skips handler registration, initLogics and the status bar setup.
            return;
        }
        
        // The Handler is registered before initLogics, so logic calls made from initLogics can
        // already report back to this activity.
        mLogicBuilder.addHandlerToAllLogics(getHandler());
        
        try {
            initLogics();
            
        } catch (Exception e) {
            // An initLogics failure is only logged, and onCreate still goes on to set the status
            // bar.
            Log.e(TAG, "Init logics failed :" + e.getMessage(), e);
        }
        setNotificationBar();
    }
    
    protected final Handler getHandler() {
        return mHandler;
    }
    
    protected final void sendEmptyMessage(int msgWhat) {
    	
        if (mHandler != null) {
            mHandler.sendEmptyMessage(msgWhat);
        }
    }
    
    protected final void sendEmptyMessageDelayed(int msgWhat, long delayMillis) {
    	
        if (mHandler!=null) {
            mHandler.sendEmptyMessageDelayed(msgWhat, delayMillis);
        }
    }
    
    protected final void postRunnable(Runnable runnable) {
    	
        if (mHandler != null) {
            mHandler.post(runnable);
        }
    }
    
    protected final void sendMessage(Message msg) {
    	
        if (mHandler != null) {
            mHandler.sendMessage(msg);
        }
    }
    
    protected final void sendMessageDelayed(Message msg, long delayMillis) {
    	
        if (mHandler != null) {
            mHandler.sendMessageDelayed(msg, delayMillis);
        }
    }
    
    protected final boolean isInit() {
    	
        return mLogicBuilder != null;
    }
    
    public static ILogicBuilder getLogicBuilder() {
    	
        return mLogicBuilder;
    }
    
    protected final ILogic getLogicByInterfaceClass(Class<?> interfaceClass) {
    	
        // Requires isInit() to be true, since the static builder is used directly.
        ILogic logic = mLogicBuilder.getLogicByInterfaceClass(interfaceClass);
        
        if (logic == null) {
            Log.e(TAG, "Not found logic by interface class (" + interfaceClass + ")",
                    new Throwable());
        }
        
        return logic;
    }
    
    protected final static void setLogicBuilder(BaseLogicBuilder logicBuilder) {
    	
        mLogicBuilder = logicBuilder;
    }
    
    protected abstract void initLogics();
    
    protected void handleStateMessage(Message message) {}
    
    @Override
    public void finish() {
        // finish and onDestroy both call removeHandler; whichever runs second finds mHandler null
        // and does nothing.
        removeHandler();
        super.finish();
    }
    
    @Override
    protected void onDestroy() {
        removeHandler();
        super.onDestroy();
    }

    private void removeHandler() {
    	
        if (mHandler != null) {
            if (mLogicBuilder != null) {
                mLogicBuilder.removeHandlerToAllLogics(mHandler);
            }
            mHandler = null;
        }
    }
}
