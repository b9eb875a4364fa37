/*
 * Checks that SettingManager's two Wi-Fi-only flags survive SettingManager.destory(), which drops
 * the instance so the next getIntance call builds a fresh one from storage. Each switch is set,
 * the manager destroyed and both flags read back, showing that writing one leaves the other as it
 * was. tearDown destroys the instance again so no cached manager reaches another test.
 */
package elearning.base.more.setting;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import elearning.base.common.App;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** SettingPage's two switches (stored as "only on Wi-Fi") outlive the manager, each on its own. */
@RunWith(RobolectricTestRunner.class)
public class SettingManagerTest {

    private Context context;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        App.setApplicationContext(context);
    }

    @After
    public void tearDown() {
        SettingManager.destory();
    }

    @Test
    public void eachSwitchIsKeptAcrossARestart() {
        SettingManager.getIntance(context).setSyncRecordOnlyWifi(true);
        SettingManager.destory();
        assertTrue(SettingManager.getIntance(context).isSyncRecordOnlyWifi());
        // The download flag was never set, so it reads false while the sync flag reads true.
        assertFalse(SettingManager.getIntance(context).isDownloadFileOnlyWifi());

        SettingManager.getIntance(context).setDownloadFileOnlyWifi(true);
        SettingManager.getIntance(context).setSyncRecordOnlyWifi(false);
        SettingManager.destory();
        assertTrue(SettingManager.getIntance(context).isDownloadFileOnlyWifi());
        assertFalse(SettingManager.getIntance(context).isSyncRecordOnlyWifi());
    }
}
