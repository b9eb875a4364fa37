/*
 * Checks that a picture lesson whose files were downloaded beforehand opens in GalleryPlayer on
 * its first picture. The test fetches three PNGs from the local SchoolServer through the app's
 * download manager into the course cache. It then builds a Branch whose resources point at those
 * local files and opens it with GotoCommand. Finally it builds GalleryPlayer from the recorded
 * intent and inspects the counter and the first image. tearDown releases the downloader and
 * deletes the cache before it stops the server.
 */
package elearning;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.TextView;

import com.obrario.elearningmain.R;

import config.Course;
import config.Resource;

import elearning.base.course.courseware.Branch;
import elearning.base.util.GotoCommand;
import elearning.base.util.download.DownloadIndicator;
import elearning.base.util.download.DownloadTask;
import elearning.base.util.download.DownloadTaskManager;
import elearning.base.util.download.DownloadUtil;
import elearning.base.util.download.IDownloadIndicator;
import elearning.base.util.download.LocalFileArchiver;
import elearning.player.component.GalleryPlayerContent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import schoolserver.SchoolServer;

@RunWith(RobolectricTestRunner.class)
public class GalleryPlayerTest {

    private SchoolServer server;
    private Course course;

    @Before
    public void setUp() throws Exception {
        server = SchoolServer.start();
        course = new Course();
        // This course's getCachePath() is both where the downloads are written and what tearDown
        // deletes.
        course.id = "C101";
    }

    @After
    public void tearDown() {
        DownloadUtil.destory();
        LocalFileArchiver.destory(course.getCachePath());
        server.stop();
    }

    @Test
    public void aDownloadedPictureLessonShowsItsFirstPictureOfThree() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Branch lesson = new Branch();
        lesson.title = "图片课件";
        lesson.resourceType = "Content";
        lesson.resources = new Resource[3];
        // Counted down once for each download that reaches FINISHED, so await returns true only
        // when all three are done. A download that never finishes leaves the latch short, and the
        // assert fails after 10 seconds.
        final CountDownLatch done = new CountDownLatch(3);
        for (int i = 0; i < 3; i++) {
            String url = "http://127.0.0.1:" + SchoolServer.PORT + "/files/courseware/pictures/p" + (i + 1) + ".png";
            DownloadTask task = DownloadTaskManager.getInstance(activity).init(url, LocalFileArchiver.getLocalPath(course.getCachePath(), url));
            DownloadUtil.getInstance("C101_pictures").downloadFile(task, new IDownloadIndicator() {
                @Override
                public void onProgressChanged(DownloadIndicator indicator) {
                    if (indicator.state == DownloadIndicator.State.FINISHED) {
                        done.countDown();
                    }
                }
            });
            lesson.resources[i] = new Resource();
            // The lesson refers to the downloaded files on disk, not to the URLs.
            lesson.resources[i].content = task.filePath;
        }
        assertTrue(done.await(10, TimeUnit.SECONDS));
        // The lesson's own content is the first picture, which is why the counter should read 1/3:
        // index 0 of three.
        lesson.content = lesson.resources[0].content;

        GotoCommand.openActivity(activity, lesson, true);
        // Under Robolectric openActivity only records the intent, so the player is built here from
        // that intent.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        GalleryPlayer player = Robolectric.buildActivity(GalleryPlayer.class, intent).setup().get();

        assertEquals("1/3", ((TextView) player.findViewById(R.id.gallery_player_tips)).getText().toString());
        GalleryPlayerContent content = (GalleryPlayerContent) player.findViewById(R.id.gallery_player_content);
        BitmapDrawable picture = (BitmapDrawable) ((ImageView) content.getChildAt(0)).getDrawable();
        assertNotNull(picture.getBitmap());
        assertEquals(8, picture.getBitmap().getWidth());
    }
}
