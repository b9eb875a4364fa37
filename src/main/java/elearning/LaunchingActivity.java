/*
 * Launch screen that creates and initialises a LaunchingControler, registers ConfigGetter as
 * AppConfig's source of configuration XML, and stores the application context in App; the
 * controller is torn down in onDestroy.
 */
package elearning;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;

import elearning.base.common.App;
import elearning.base.common.config.features.AppConfig;
import elearning.base.common.config.features.parse.ConfigGetter;
import elearning.base.launching.LaunchingControler;

/**
 * Launching
 */
public class LaunchingActivity extends Activity {

    private LaunchingControler mLaunchingControler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mLaunchingControler = new LaunchingControler(LaunchingActivity.this);
        mLaunchingControler.init();


        // Registration comes after the controller's init call, so init runs before ConfigGetter is
        // set.
        registerConfigLoader();

        App.setApplicationContext(getApplicationContext());
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed, so the user cannot leave the launch screen with it.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mLaunchingControler.destory();
    }

    private void registerConfigLoader() {
        AppConfig.setConfigXmlInputStreamGetter(new ConfigGetter());
    }
}
