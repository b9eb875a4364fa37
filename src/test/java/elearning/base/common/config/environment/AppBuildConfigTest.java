/*
 * Constructing AppBuildConfig with the application fills its static fields from the app's
 * resources. The test then checks the environment those resources select: a release build with
 * logging on, editable login info, no default login and no demo, and every server URL on local
 * port 18080.
 */
package elearning.base.common.config.environment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppBuildConfigTest {

    @Test
    public void readsTheSelectedEnvironmentFromBuildConfigXml() {
        // The instance itself is discarded; only the static fields it sets are read below.
        new AppBuildConfig(RuntimeEnvironment.getApplication());

        assertTrue(AppBuildConfig.isRelease);
        assertEquals("http://127.0.0.1:18080/ufs", AppBuildConfig.URL_UFS);
        assertEquals("http://127.0.0.1:18080/collection", AppBuildConfig.URL_COLLECTION);
        assertEquals("http://127.0.0.1:18080/qsxt/train/V4_6", AppBuildConfig.URL_QSXT_TRAIN);
        assertTrue(AppBuildConfig.CAN_LOG);
        assertTrue(AppBuildConfig.LOGIN_INFO_EDITABLE);
        assertFalse(AppBuildConfig.LOGIN_INFO_DEFAULT);
        assertFalse(AppBuildConfig.DEMO);
    }
}
