/*
 * Checks DownloadUtil's resumable downloads from a SchoolServer for course C101.
 * DownloadTaskManager.init makes a DownloadTask from a URL and the local path LocalFileArchiver
 * derives under the course cache. DownloadUtil.getInstance gives a named downloader whose
 * downloadFile reports each state change to an IDownloadIndicator. tearDown destroys the
 * downloader and the course's archiver before stopping the server, so no download state reaches
 * the next test.
 */
package elearning.base.util.download;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import config.Course;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import schoolserver.SchoolServer;
import schoolserver.Store;

@RunWith(RobolectricTestRunner.class)
public class DownloadUtilTest {

    /**
     * Base URL of the server's file area; SchoolServer.PORT keeps it matched to the port the
     * server listens on.
     */
    private static final String FILES = "http://127.0.0.1:" + SchoolServer.PORT + "/files/";

    private SchoolServer server;
    private Application app;
    private Course course;

    @Before
    public void setUp() throws Exception {
        server = SchoolServer.start();
        app = RuntimeEnvironment.getApplication();
        course = new Course();
        course.id = "C101";
    }

    @After
    public void tearDown() {
        DownloadUtil.destory();
        LocalFileArchiver.destory(course.getCachePath());
        server.stop();
    }

    /** Runs a download to its end and gives the states it went through. */
    private List<DownloadIndicator.State> download(DownloadUtil util, final DownloadTask task, final boolean stopAtFirstBlock)
            throws InterruptedException {
        final List<DownloadIndicator.State> states = new ArrayList<DownloadIndicator.State>();
        final CountDownLatch end = new CountDownLatch(1);
        // A final copy so the anonymous indicator can call stopDownload on it.
        final DownloadUtil u = util;
        util.downloadFile(task, new IDownloadIndicator() {
            @Override
            public void onProgressChanged(DownloadIndicator indicator) {
                states.add(indicator.state);
                // On the first DOWNLOADING report the indicator asks the downloader to stop, which
                // is how the first test leaves a part-written file.
                if (stopAtFirstBlock && indicator.state == DownloadIndicator.State.DOWNLOADING) {
                    u.stopDownload(task);
                }
                // FINISHED, PAUSE and ERROR each end a run, so the latch releases on whichever
                // comes first.
                if (indicator.state == DownloadIndicator.State.FINISHED || indicator.state == DownloadIndicator.State.PAUSE
                        || indicator.state == DownloadIndicator.State.ERROR) {
                    end.countDown();
                }
            }
        });
        // Ten seconds is the limit for a run to reach an end state; past it the assertion fails
        // rather than the test hanging.
        assertTrue(end.await(10, TimeUnit.SECONDS));
        return states;
    }

    @Test
    public void aLessonFileStoppedPartWayGoesOnFromWhereItStoppedToTheWholeFile() throws Exception {
        String url = FILES + "courseware/audio/lesson.wav";
        byte[] original = Files.readAllBytes(new File(Store.dataDir(), "files/courseware/audio/lesson.wav").toPath());
        DownloadTask task = DownloadTaskManager.getInstance(app).init(url, LocalFileArchiver.getLocalPath(course.getCachePath(), url));
        // The local path is the course cache path plus the URL's path after host and port.
        assertEquals(course.getCachePath() + "/files/courseware/audio/lesson.wav", task.filePath);
        DownloadUtil util = DownloadUtil.getInstance("C101_test");

        List<DownloadIndicator.State> states = download(util, task, true);
        assertEquals(DownloadIndicator.State.PAUSE, states.get(states.size() - 1));
        assertFalse(util.isDownloading(task));
        // The partial length must lie strictly between 0 and the full size and equal
        // hasDownloadSize, so progress shows both on disk and in the task.
        long part = new File(task.filePath).length();
        assertTrue(part > 0 && part < original.length);
        assertEquals(part, task.hasDownloadSize);
        assertEquals(original.length, task.totalSize);
        assertTrue(task.getProgress() < 100);

        // A task made anew later sees the part on disk and the size kept for its key.
        DownloadTask again = DownloadTaskManager.getInstance(app).init(url, task.filePath);
        assertEquals(part, again.hasDownloadSize);
        assertEquals(original.length, again.totalSize);

        // The second run picks up from the part already written and must end with bytes equal to
        // the server's file.
        states = download(util, again, false);
        assertEquals(DownloadIndicator.State.FINISHED, states.get(states.size() - 1));
        assertEquals(100, again.getProgress());
        assertArrayEquals(original, Files.readAllBytes(new File(again.filePath).toPath()));
    }

    @Test
    public void aFileTheServerLacksEndsInAnErrorAndLeavesNothing() throws Exception {
        String url = FILES + "courseware/missing.html";
        DownloadTask task = DownloadTaskManager.getInstance(app).init(url, LocalFileArchiver.getLocalPath(course.getCachePath(), url));
        DownloadUtil util = DownloadUtil.getInstance("C101_test");
        final DownloadIndicator[] last = new DownloadIndicator[1];
        final CountDownLatch end = new CountDownLatch(1);
        util.downloadFile(task, new IDownloadIndicator() {
            @Override
            public void onProgressChanged(DownloadIndicator indicator) {
                last[0] = indicator;
                if (indicator.state == DownloadIndicator.State.ERROR) {
                    end.countDown();
                }
            }
        });
        assertTrue(end.await(10, TimeUnit.SECONDS));
        assertEquals("下载失败", last[0].stateStr);
        assertEquals("HTTP 404", last[0].errorStr);
        // The failed run leaves no file at the target path and no indicator registered with
        // DownloadUtil.
        assertFalse(new File(task.filePath).exists());
        assertFalse(DownloadUtil.hasDownloadIndicator());
        // getFileLength gives -1 for a URL the server answers with 404.
        assertEquals(-1, util.getFileLength(url));
    }
}
