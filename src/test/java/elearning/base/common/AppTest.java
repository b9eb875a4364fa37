/*
 * Checks how App.setUser derives the school type from the college URL of the user it is given.
 * tearDown clears the user so that App's static state does not carry over into other tests.
 */
package elearning.base.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import elearning.base.login.model.User;

import org.junit.After;
import org.junit.Test;

public class AppTest {

    @After
    public void tearDown() {
        App.clearUser();
    }

    /**
     * An anonymous subclass gives a bare User that holds nothing but the college URL.
     */
    private static User userOf(String collegeUrl) {
        User user = new User() {};
        user.setInfo(User.KEY_COLLEGE_URL, collegeUrl);
        return user;
    }

    @Test
    public void theSchoolTypeFollowsTheUsersCollegeUrlAndFallsBackToXnjd() {
        App.setUser(null, userOf("edu.zalteno.whdx"));
        assertEquals(App.SchoolType.WHDX, App.schoolType);

        // A null URL is replaced by the default and gives XNJD, and an empty one also gives XNJD;
        // an unrecognised URL leaves schoolType null.
        App.setUser(null, userOf(null));
        assertEquals("edu.zalteno.nec.remote", App.collegeUrl);
        assertEquals(App.SchoolType.XNJD, App.schoolType);

        App.setUser(null, userOf(""));
        assertEquals(App.SchoolType.XNJD, App.schoolType);

        App.setUser(null, userOf("edu.zalteno.unknown"));
        assertNull(App.schoolType);
    }
}
