/*
 * Test-only stand-in for the host's SDK-sandbox check that Robolectric lacks: on SDK 35
 * LocalActivityManager.startActivity (MainActivity's tabs) asks SdkSandboxActivityAuthority, which
 * fails there with a null context. No intent of this app is an SDK-sandbox activity.
 */
package elearning;

import android.content.Context;
import android.content.Intent;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(value = android.app.sdksandbox.sandboxactivity.SdkSandboxActivityAuthority.class, isInAndroidSdk = false)
public class ShadowSdkSandboxActivityAuthority {

    @Implementation
    protected static boolean isSdkSandboxActivityIntent(Context context, Intent intent) {
        return false;
    }
}
