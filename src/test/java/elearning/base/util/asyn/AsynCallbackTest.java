/*
 * Checks AsynCallback's split between a worker and the handler's thread. doThread records that it
 * is off the test thread, sends what=7 with "size" and counts down a latch. The test waits on that
 * latch, then idles the main looper so the queued message reaches doUI. doUI records that it runs
 * on the test thread and what it received. The handler's own handleMessage must stay untouched.
 */
package elearning.base.util.asyn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AsynCallbackTest {

    /** doThread runs on a worker; what it sends reaches doUI on the handler's thread, not the handler's handleMessage. */
    @Test
    public void doThreadOnWorkerDoUIOnHandlerThread() throws Exception {
        // Robolectric runs the test on the main looper's thread, so this thread stands for the UI
        // thread.
        final Thread main = Thread.currentThread();
        final CountDownLatch sent = new CountDownLatch(1);
        final List<Object> seen = new ArrayList<Object>();
        // A one-element array lets the anonymous handler change the flag.
        final boolean[] handled = {false};
        Handler handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                handled[0] = true;
            }
        };
        new AsynCallback("AsynCallbackTest", handler) {
            @Override
            public void doThread() {
                seen.add(Thread.currentThread() != main);
                sendMessage(7, "size");
                sent.countDown();
            }

            @Override
            public void doUI(int what, Object obj, Bundle data) {
                seen.add(Thread.currentThread() == main);
                seen.add(what);
                seen.add(obj);
            }
        }.run();
        assertTrue(sent.await(5, TimeUnit.SECONDS));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(Arrays.<Object>asList(true, true, 7, "size"), seen);
        assertFalse(handled[0]);
    }
}
