package elearning.player.component;

import android.media.MediaPlayer;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.MediaController;
import android.widget.VideoView;

import com.obrario.elearningmain.R;

import config.Resource;
import config.ResourceFactory;

import elearning.SlidePlayer;
import elearning.base.course.courseware.Branch;
import elearning.base.util.ToastUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Plays the audio and video files of a branch one after another in a VideoView (Android's own
 * media classes). The list of them (showDraw) lets the user pick one.
 */
public class Controler {

    private SlidePlayer player;
    private Resource resource;
    private List<SlideNode> nodes = new ArrayList<SlideNode>();
    private int current;
    // Where playback stood when the player was paused.
    private int position;
    private boolean titleShown = true;
    private VideoView videoView;
    private ListView catalog;

    public Controler(SlidePlayer player) {
        this.player = player;
    }

    /**
     * Collects the branch's audio and video files that exist (its children, or the branch itself
     * when it has none); false when there is none. Looks at the disk: call it on a worker thread.
     */
    public boolean checkResources(Resource resource) {
        this.resource = resource;
        nodes.clear();
        if (resource == null) {
            return false;
        }
        // The online course's videos may be saved without an extension.
        boolean online = resource instanceof Branch && "online".equals(((Branch) resource).courseWareType);
        Resource[] files = resource.resources != null && resource.resources.length > 0
                ? resource.resources : new Resource[] {resource};
        for (Resource file : files) {
            String path = player.getPath(file.content);
            if (path == null) {
                continue;
            }
            SlideNode.ContentType type = online ? SlideNode.ContentType.VIDEO : SlideManager.getContentType(path);
            if ((type == SlideNode.ContentType.AUDIO || type == SlideNode.ContentType.VIDEO) && exists(path)) {
                nodes.add(new SlideNode(file.title, path, type));
            }
        }
        return !nodes.isEmpty();
    }

    private boolean exists(String path) {
        if (path.startsWith("http://") || path.startsWith("https://")) {
            return true;
        }
        int msf = path.indexOf(".msf/");
        // An entry of a course container is there when the container is.
        return new File(msf < 0 ? path : path.substring(0, msf + ".msf".length())).exists();
    }

    /**
     * Lays out the player and loads the first file; onResume starts it.
     */
    public void init() {
        player.setContentView(R.layout.player_slide);
        player.updateTitleBarStyle(resource.title);
        videoView = (VideoView) player.findViewById(R.id.videoview);
        videoView.setMediaController(new MediaController(player));
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                if (current + 1 < nodes.size()) {
                    select(current + 1);
                    videoView.start();
                }
            }
        });
        videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                ToastUtil.toast(player, "无法播放该文件");
                return true;
            }
        });
        // A touch on the picture shows or hides the title bar (the controls come with it).
        videoView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    titleShown = !titleShown;
                    player.showTilteBar(titleShown);
                }
                return false;
            }
        });
        catalog = (ListView) player.findViewById(R.id.catalog);
        List<String> titles = new ArrayList<String>();
        for (SlideNode node : nodes) {
            titles.add(node.title != null ? node.title : new File(node.path).getName());
        }
        catalog.setAdapter(new ArrayAdapter<String>(player, android.R.layout.simple_list_item_1, titles));
        catalog.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int i, long id) {
                catalog.setVisibility(View.GONE);
                select(i);
                videoView.start();
            }
        });
        select(0);
    }

    private void select(int index) {
        current = index;
        position = 0;
        String path = nodes.get(index).path;
        String url = path.startsWith("http://") || path.startsWith("https://") ? path : ResourceFactory.getHost(path);
        videoView.setVideoURI(Uri.parse(url));
    }

    public void onResume() {
        if (position > 0) {
            videoView.seekTo(position);
        }
        videoView.start();
    }

    public void onPause() {
        position = videoView.getCurrentPosition();
        videoView.pause();
    }

    public void onFinish() {
        videoView.stopPlayback();
    }

    /**
     * Full screen: no status bar and no title bar until the picture is touched.
     */
    public void fullScreen() {
        player.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        titleShown = false;
        player.showTilteBar(false);
    }

    /**
     * Shows or hides the list of the branch's files.
     */
    public void showDraw() {
        catalog.setVisibility(catalog.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
    }
}
