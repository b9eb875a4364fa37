/*
 * Checks which player GotoCommand.openActivity starts for a course Branch, reading the class of
 * the next activity Robolectric saw started. branch() builds a "Content" branch whose content is a
 * path, URL or HTML, with resources carrying the given file paths. open() also asserts that
 * GotoCommand.currentBranch holds the branch just opened. The cases show the choice follows the
 * content's extension, the resource count, resourceType and courseWareType.
 */
package elearning.base.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import config.Resource;

import elearning.GalleryPlayer;
import elearning.HtmlPlayer;
import elearning.SlidePlayer;
import elearning.base.course.courseware.Branch;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GotoCommandTest {

    private Activity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private static Branch branch(String content, String... files) {
        Branch branch = new Branch();
        branch.id = "B1";
        branch.title = "第一讲";
        branch.resourceType = "Content";
        branch.content = content;
        branch.resources = new Resource[files.length];
        for (int i = 0; i < files.length; i++) {
            branch.resources[i] = new Resource();
            branch.resources[i].content = files[i];
        }
        return branch;
    }

    private String open(Branch branch) {
        GotoCommand.openActivity(activity, branch, true);
        // Checked on every open, so each case also shows currentBranch is replaced by the latest
        // branch.
        assertSame(branch, GotoCommand.currentBranch);
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void pagesSinglePicturesAndInlineHtmlOpenInTheHtmlPlayer() {
        assertEquals(HtmlPlayer.class.getName(), open(branch("/sdcard/ELearning/C101/files/courseware/lesson1/index.html")));
        // One picture with one resource goes to the HTML player, unlike the four-resource set that
        // opens the gallery.
        assertEquals(HtmlPlayer.class.getName(), open(branch("/sdcard/ELearning/C101/p1.png", "/sdcard/ELearning/C101/p1.png")));
        // The content ends in .png, yet resourceType Content_Html still sends it to the HTML
        // player.
        Branch inline = branch("<p>a.png</p>.png");
        inline.resourceType = "Content_Html";
        assertEquals(HtmlPlayer.class.getName(), open(inline));
    }

    @Test
    public void audioVideoAndOnlineVideosOpenInTheSlidePlayer() {
        // The extension is upper case here and a query follows .mp4 in the next case; both still
        // reach the slide player.
        assertEquals(SlidePlayer.class.getName(), open(branch("/sdcard/ELearning/C101/lesson.WAV")));
        assertEquals(SlidePlayer.class.getName(), open(branch("http://127.0.0.1:18080/files/v.mp4?t=1")));
        // A path without an extension is routed by courseWareType "online" rather than by its
        // name.
        Branch online = branch("/sdcard/ELearning/video/C101/0cc175b9c0f1b6a831c399e269772661");
        online.courseWareType = "online";
        assertEquals(SlidePlayer.class.getName(), open(online));
    }

    @Test
    public void aSetOfPicturesOpensInTheGalleryPlayer() {
        assertEquals(GalleryPlayer.class.getName(),
                open(branch("/sdcard/p1.png", "/sdcard/p1.png", "/sdcard/p2.jpg", "/sdcard/p3.png")));
    }
}
