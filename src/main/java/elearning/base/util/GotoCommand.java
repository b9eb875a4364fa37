package elearning.base.util;

import android.content.Context;
import android.content.Intent;

import elearning.GalleryPlayer;
import elearning.HtmlPlayer;
import elearning.SlidePlayer;
import elearning.base.common.App;
import elearning.base.course.courseware.Branch;
import elearning.player.component.SlideManager;
import elearning.player.component.SlideNode;
import elearning.util.download.util.OpenFileUtil;

/**
 * Opens the player for a branch.
 */
public class GotoCommand {

    // The branch the player being opened shows; CustomPlayerFrame takes it in onCreate.
    public static Branch currentBranch;

    /**
     * Online videos and audio or video files go to SlidePlayer, a set of pictures to GalleryPlayer,
     * pages, single pictures and inline HTML to HtmlPlayer. A branch marked needRecord starts a
     * study record. Every caller passes local as true: the branch names files on the device.
     */
    public static void openActivity(Context context, Branch branch, boolean local) {
        Class<?> player = HtmlPlayer.class;
        if ("online".equals(branch.courseWareType)) {
            // The online course's videos may be saved without an extension.
            player = SlidePlayer.class;
        } else if (!"Content_Html".equals(branch.resourceType)) {
            SlideNode.ContentType type = SlideManager.getContentType(branch.content);
            if (type == SlideNode.ContentType.AUDIO || type == SlideNode.ContentType.VIDEO) {
                player = SlidePlayer.class;
            } else if (type == SlideNode.ContentType.IMG && branch.resources != null && branch.resources.length > 1) {
                player = GalleryPlayer.class;
            }
        }
        if (branch.needRecord && App.getStudyRecordAction() != null) {
            App.getStudyRecordAction().createRecord(branch);
        }
        currentBranch = branch;
        context.startActivity(new Intent(context, player));
    }

    /**
     * PDFs open in the viewer the system has.
     */
    public static void gotoPdfActivity(Context context, String path) {
        OpenFileUtil.openFile(context, path);
    }
}
