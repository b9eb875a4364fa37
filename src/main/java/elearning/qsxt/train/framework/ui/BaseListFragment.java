/*
 * onCreate attaches the instance's Handler to every logic of the static builder and then runs
 * initLogics. onDestroy detaches it and nulls the field, so messages arriving later are dropped by
 * the check in handleMessage. The builder is shared by all instances and set through
 * setLogicBuilder.
 */
package elearning.qsxt.train.framework.ui;

import android.app.ListFragment;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import elearning.qsxt.train.framework.logic.BaseLogicBuilder;

/**
 * BaseFragment's twin for list fragments: its Handler is added to every logic of the static builder,
 * which must be set before onCreate runs.
 */
public abstract class BaseListFragment extends ListFragment {

    private static final String TAG = BaseListFragment.class.getSimpleName();
    /**
     * One builder for every instance of every subclass; null until setLogicBuilder runs.
     */
    private static BaseLogicBuilder mLogicBuilder = null;

    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            // mHandler is nulled in onDestroy, so a message still queued then is dropped instead
            // of reaching handleStateMessage.
            if (mHandler != null) {
                handleStateMessage(msg);
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without a builder the fragment neither registers its handler nor runs initLogics; it
        // only logs, with a stack trace.
        if (!isInit()) {
            Log.e(TAG, "Launched the first should be the LauncheFragment's subclass:"
                    + this.getClass().getName(),
                    new Throwable());
            return;
        }
        // Registered before initLogics, so any message a logic sends during it already reaches
        // this fragment.
        mLogicBuilder.addHandlerToAllLogics(getHandler());
        try {
            // An exception from initLogics is logged, not thrown, so onCreate still completes.
            initLogics();
        } catch (Exception e) {
            Log.e(TAG, "Init logics failed :" + e.getMessage(), e);
        }
    }

    protected final Handler getHandler() {
        return mHandler;
    }

    protected final boolean isInit() {
        return mLogicBuilder != null;
    }

    protected final static void setLogicBuilder(BaseLogicBuilder logicBuilder) {
        mLogicBuilder = logicBuilder;
    }

    protected abstract void initLogics();

    protected void handleStateMessage(Message message) {}

    @Override
    public void onDestroy() {
        // The null check makes a second onDestroy do nothing.
        if (mHandler != null) {
            if (mLogicBuilder != null) {
                mLogicBuilder.removeHandlerToAllLogics(mHandler);
            }
            mHandler = null;
        }
        super.onDestroy();
    }
}
