/*
 * Test-only stand-in for the host's ActivityGroup.getCurrentActivity, which Robolectric's
 * ShadowActivityGroup replaces with a field that only tests set: MainActivity asks it for the tab on
 * screen (title bar, back key, push), as the host answers from its LocalActivityManager.
 */
package elearning;

import android.app.Activity;
import android.app.ActivityGroup;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

@Implements(ActivityGroup.class)
public class ShadowHostActivityGroup extends ShadowHostActivity {

    @RealObject
    private ActivityGroup realGroup;

    @Implementation
    protected Activity getCurrentActivity() {
        return realGroup.getLocalActivityManager().getCurrentActivity();
    }
}
