package elearning.base.launching;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.obrario.elearningmain.R;

import elearning.base.MainActivity;
import elearning.base.common.App;
import elearning.base.common.config.environment.AppBuildConfig;
import elearning.base.common.config.features.AppConfig;
import elearning.base.login.LoginActivity;
import elearning.base.util.cache.UserReqCache;

/**
 * The start: shows the splash, initialises the app (screen, stored user, build and menu configs) and
 * then opens MainActivity for a stored user whose activation LoginControler saved, else the login.
 */
public class LaunchingControler {

    private static final long SPLASH_TIME = 1500;

    private Activity mActivity;
    private Handler mHandler = new Handler(Looper.getMainLooper());

    private Runnable mStart = new Runnable() {
        @Override
        public void run() {
            boolean activated = !App.isLogout() && UserReqCache.getBoolean("ELearning", "isActivated");
            mActivity.startActivity(new Intent(mActivity, activated ? MainActivity.class : LoginActivity.class));
            mActivity.finish();
        }
    };

    public LaunchingControler(Activity activity) {
        mActivity = activity;
    }

    public void init() {
        mActivity.setContentView(R.layout.launching_toast);
        App.init(mActivity);
        new AppBuildConfig(mActivity);
        new AppConfig(mActivity);
        mHandler.postDelayed(mStart, SPLASH_TIME);
    }

    /**
     * A launcher closed during the splash starts nothing.
     */
    public void destory() {
        mHandler.removeCallbacks(mStart);
    }
}
