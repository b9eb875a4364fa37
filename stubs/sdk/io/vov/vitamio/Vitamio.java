/*
 * Stand-in for the Vitamio media library (io.vov.vitamio), which no registry serves: only the call
 * the app makes. The app plays through Android's own media classes, so there are no decoders to set
 * up and initialising always succeeds.
 */
package io.vov.vitamio;

import android.content.Context;

public class Vitamio {

    public static boolean initialize(Context context, int rawId) {
        return true;
    }
}
