/*
 * Tests two schedulers that drop work instead of queueing it: ThreadProvider drops a tagged task
 * while one with the same tag is busy, and WorkerTaskWipeRepeat drops tasks until done() is
 * called. Every task reports through a CountDownLatch. Each wait is bounded at a few seconds, so a
 * task that never runs fails an assertion instead of hanging the build.
 */
package elearning.base.util.thread;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;

public class ThreadProviderTest {

    /**
     * Builds a task whose only effect is to count the latch down, so a test can await the latch to
     * learn that the task ran on a worker thread.
     */
    private static WorkerTask countDown(final CountDownLatch latch) {
        return new WorkerTask() {
            @Override
            public void run() {
                latch.countDown();
            }
        };
    }

    /** A tagged task is dropped while one with the same tag is busy; other tags and untagged tasks run; the tag is free again afterwards. */
    @Test
    public void repeatedTagRunsOnce() throws Exception {
        ThreadProvider provider = ThreadProvider.getInstance();
        final CountDownLatch release = new CountDownLatch(1);
        final AtomicInteger runs = new AtomicInteger();
        WorkerTask busy = new WorkerTask() {
            @Override
            public void run() {
                runs.incrementAndGet();
                try {
                    // Keeps the "submit" tag busy until release is counted down. The 5 s bound
                    // lets the worker thread finish even if an assertion fails before the release.
                    release.await(5, TimeUnit.SECONDS);
                } catch (InterruptedException e) {
                }
            }
        };
        provider.scheduleTask("submit", busy);
        // Scheduled while the first "submit" task is still held, so the closing check that runs is
        // 1 relies on this call being dropped.
        provider.scheduleTask("submit", busy);
        CountDownLatch others = new CountDownLatch(2);
        provider.scheduleTask("other", countDown(others));
        provider.scheduleTask(countDown(others));
        // Both the "other" task and the untagged task must run while "submit" is still held, which
        // shows that a busy tag blocks only its own tag.
        assertTrue(others.await(5, TimeUnit.SECONDS));
        release.countDown();

        CountDownLatch again = new CountDownLatch(1);
        // The tag becomes free only after the busy task returns on another thread, at a time the
        // test cannot know. Up to 100 tries with 50 ms waits (about 5 s in all) cover that gap,
        // and any try that is dropped while the tag is still held changes nothing.
        for (int i = 0; i < 100 && again.getCount() > 0; i++) {
            provider.scheduleTask("submit", countDown(again));
            again.await(50, TimeUnit.MILLISECONDS);
        }
        assertEquals(0, again.getCount());
        // runs counts only the busy task, so 1 means the second "submit" was dropped rather than
        // run later.
        assertEquals(1, runs.get());
    }

    /** WorkerTaskWipeRepeat drops tasks until the running one calls done(). */
    @Test
    public void wipeRepeatWaitsForDone() throws Exception {
        WorkerTaskWipeRepeat wipeRepeat = new WorkerTaskWipeRepeat();
        CountDownLatch first = new CountDownLatch(1);
        CountDownLatch second = new CountDownLatch(1);
        wipeRepeat.scheduleWorkerTask(countDown(first));
        assertTrue(first.await(5, TimeUnit.SECONDS));
        // No done() has been called since the first task, so this task is expected to be dropped
        // and second should stay at 1.
        wipeRepeat.scheduleWorkerTask(countDown(second));
        assertEquals(1, second.getCount());

        // done() releases WorkerTaskWipeRepeat, so the same latch can now be counted down by the
        // next task.
        wipeRepeat.done();
        wipeRepeat.scheduleWorkerTask(countDown(second));
        assertTrue(second.await(5, TimeUnit.SECONDS));
    }
}
