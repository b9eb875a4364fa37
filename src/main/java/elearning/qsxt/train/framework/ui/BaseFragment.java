/*
 * Fragment counterpart of the activity base, with its own static builder slot that is separate
 * from BaseActivity's. onAttach puts the LogicBuilder singleton into that slot, so the isInit
 * check in onCreate normally passes. onCreate registers this fragment's Handler with every logic
 * and then runs initLogics. Messages go to handleStateMessage until onDestroy unregisters the
 * Handler and nulls it.
 */
package elearning.qsxt.train.framework.ui;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.app.Fragment;
import android.util.Log;

import elearning.qsxt.train.framework.logic.BaseLogicBuilder;
import elearning.base.framework.logic.ILogic;
import elearning.qsxt.train.framework.logic.ILogicBuilder;
import elearning.qsxt.train.ui.basic.logic.LogicBuilder;

public abstract class BaseFragment extends Fragment {
	
	private static final String TAG = BaseFragment.class.getSimpleName();
    /**
     * A different static field from BaseActivity's, so setting one builder does not set the other.
     */
    private static BaseLogicBuilder mLogicBuilder = null;
    
    private Handler mHandler = new Handler() {
    	
        @Override
        public void handleMessage(Message msg) {
        	
            // Null once removeHandler has run, so late messages are not handled.
            if (mHandler != null) {
                handleStateMessage(msg);
            }
        }
    };

    @Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		 // Runs on every attach and overwrites the shared builder with the singleton; onAttach
		 // comes before onCreate, so isInit is true there.
		 setLogicBuilder(LogicBuilder.getInstance(getActivity().getApplicationContext()));
	}

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!isInit()) {
            Log.e(TAG, "Launched the first should be the LauncheFragment's subclass:"
                    + this.getClass().getName(),
                    new Throwable());
            return;
        }
        
        mLogicBuilder.addHandlerToAllLogics(getHandler());
        
        try {
            initLogics();
            
        } catch (Exception e) {
            // Failures in initLogics are logged and not rethrown.
            Log.e(TAG, "Init logics failed :" + e.getMessage(), e);
        }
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
    public void onDestroy() {
        // Fragments have no finish, so onDestroy is the only place the Handler is unregistered.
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
