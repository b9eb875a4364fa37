/*
 * Test-only stand-in for the host's Activity.getParent, which Robolectric's ShadowActivity replaces
 * with a field that only tests set: a tab that MainActivity's LocalActivityManager starts gets
 * MainActivity as its parent on the host (CustomActivity.mainActivity), so the real field is given.
 */
package elearning;

import android.app.Activity;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

@Implements(Activity.class)
public class ShadowHostActivity extends ShadowActivity {

    @RealObject
    private Activity realActivity;

    @Implementation
    protected Activity getParent() {
        return ReflectionHelpers.getField(realActivity, "mParent");
    }
}
