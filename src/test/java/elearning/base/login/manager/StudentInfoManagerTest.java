/*
 * Signs a student in through App's user manager against a local SchoolServer under one college
 * address. The right password returns a User, and once App holds it, App gives back the login id,
 * a session key and the school type. A wrong password returns null, and so does a login id that
 * exists only under another school's address. setUp clears any user left behind, since App's state
 * is static and shared between tests.
 */
package elearning.base.login.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Application;

import elearning.base.common.App;
import elearning.base.common.config.environment.AppBuildConfig;
import elearning.base.login.model.User;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import schoolserver.SchoolServer;

@RunWith(RobolectricTestRunner.class)
public class StudentInfoManagerTest {

    private SchoolServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        server = SchoolServer.start();
        app = RuntimeEnvironment.getApplication();
        new AppBuildConfig(app);
        App.setApplicationContext(app);
        // App's user is static, so one left by an earlier test is cleared before this test begins.
        App.clearUser();
        App.setCollegeUrl("edu.zalteno.jldx");
    }

    @After
    public void tearDown() {
        server.stop();
        App.clearUser();
    }

    @Test
    public void theRightPasswordGivesTheUserWithItsSchool() {
        User user = App.getUserManager(app).getFromNetwork("2021001", "jl2021001");
        // getLoginId and getSessionKey only answer after the user is put into App.
        App.setUser(app, user);

        assertEquals("S1001", user.getId());
        assertEquals("张明", user.getName());
        assertEquals("2021001", App.getLoginId());
        assertNotNull(App.getSessionKey());
        // After sign-in, App's school type reads JLDX under the college address set in setUp.
        assertEquals(App.SchoolType.JLDX, App.schoolType);
    }

    @Test
    public void aWrongPasswordGivesNoUser() {
        assertNull(App.getUserManager(app).getFromNetwork("2021001", "wrong"));
        // A student of another school is not found under this school's address.
        assertNull(App.getUserManager(app).getFromNetwork("2021101", "wh2021101"));
    }
}
