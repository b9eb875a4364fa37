/*
 * Exercises the user caches as login, start-up, settings and logout touch them. setUp points App
 * at the Robolectric application and clears any user. tearDown clears the user again and destroys
 * SettingManager so a per-user instance does not carry into the next test. user() makes a bare
 * User whose STUDENT_ID info is the given id, which settingsAreKeptPerUser uses to switch owners.
 */
package elearning.base.util.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import elearning.base.common.App;
import elearning.base.login.logic.LoginControler;
import elearning.base.login.manager.StudentInfoManager;
import elearning.base.login.manager.UserManager;
import elearning.base.login.model.User;
import elearning.base.more.setting.SettingManager;
import elearning.base.util.Utiles;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The caches as login, start-up, settings and logout use them. */
@RunWith(RobolectricTestRunner.class)
public class UserCachesTest {
    private Context context;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        App.setApplicationContext(context);
        App.clearUser();
    }

    @After
    public void tearDown() {
        App.clearUser();
        SettingManager.destory();
    }

    private static User user(String id) {
        User user = new User() {};
        user.setInfo("STUDENT_ID", id);
        return user;
    }

    /** What login stores is read back at start-up before App.user exists; logout (MainActivity.loginout) wipes it but keeps the login id. */
    @Test
    public void loginIsRestoredAtStartAndWipedByLogout() {
        StudentInfoManager manager = new StudentInfoManager(context);
        manager.saveLoginInfo("s001", "pw");
        // The saved JSON carries the user's Id under Data; the login id comes from saveLoginInfo,
        // not from this payload.
        manager.save("{\"Data\":{\"Id\":\"42\",\"Name\":\"张三\"}}");
        LoginControler.getInstance(context).saveIsActivated(true);

        User restored = manager.getFromLocal();
        assertEquals("42", restored.getId());
        assertEquals("s001", restored.getLoginId());
        assertTrue(UserReqCache.getBoolean("ELearning", "isActivated"));

        App.user = restored;
        // These four clears together stand for logout, wiping the user and request caches,
        // temporary entries and app data.
        UserCache.clearAllCache();
        UserReqCache.clearAll();
        TempCache.clear();
        Utiles.clearApplicationData(context);

        assertNull(UserReqCache.get(UserManager.TAG_USER, UserManager.TAG_USER));
        assertFalse(UserReqCache.getBoolean("ELearning", "isActivated"));
        // GlobalCache survives all four clears, so the login id saved by saveLoginInfo is still
        // there.
        assertEquals("s001", GlobalCache.getString("LOGIN_ID", ""));
    }

    /** SettingManager's Wi-Fi-only flag belongs to the user who set it. */
    @Test
    public void settingsAreKeptPerUser() {
        App.user = user("A");
        SettingManager.getIntance(context).setDownloadFileOnlyWifi(true);
        // Destroying forces the next getIntance to build a manager for whoever App.user then is.
        SettingManager.destory();

        App.user = user("B");
        assertFalse(SettingManager.getIntance(context).isDownloadFileOnlyWifi());
        SettingManager.destory();

        App.user = user("A");
        assertTrue(SettingManager.getIntance(context).isDownloadFileOnlyWifi());
        // Clearing UserCache wipes user A's stored flag, so after a rebuild it reads false again.
        UserCache.clearAllCache();
        SettingManager.destory();
        assertFalse(SettingManager.getIntance(context).isDownloadFileOnlyWifi());
    }

    /** Entries are grouped by tag (as BaseHomeworkCacheManager keeps one homework's drafts): size, remove and clear act on one tag. */
    @Test
    public void tagsAreSeparateGroups() {
        // Two tags share a prefix; the test shows they stay separate groups, and neither is
        // treated as part of the other.
        String one = "BaseHomeworkCacheManager|c1|h|1";
        String two = "BaseHomeworkCacheManager|c1|h2";
        UserReqCache.put(one, "q1", "A");
        UserReqCache.put(one, "q2", "B");
        UserReqCache.put(two, "q1", "C");
        assertEquals(2, UserReqCache.getSize(one));

        UserReqCache.removeCache(one, "q1");
        // After removal the default argument comes back, while q2 in the same tag is untouched.
        assertEquals("", UserReqCache.get(one, "q1", ""));
        assertEquals("B", UserReqCache.get(one, "q2", ""));

        UserReqCache.clearCache(one);
        assertEquals(0, UserReqCache.getSize(one));
        assertEquals("C", UserReqCache.get(two, "q1"));
    }
}
