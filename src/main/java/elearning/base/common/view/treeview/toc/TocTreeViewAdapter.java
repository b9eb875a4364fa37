/*
 * Builds a flat list of visible rows from a tree of Node objects, made once from the course's
 * Branch array, and turns taps into opening a chapter or stopping, starting or playing a lesson.
 * Each Node constructor builds its own children recursively. A lesson Node adds itself to the
 * shared lessons list and creates one DownloadTask per distinct http(s) URL among its content and
 * resources. refreshShown walks the roots depth-first, going only into open nodes, to rebuild
 * shown, which getView and onItemClick index by position. Download callbacks record the latest
 * state on the Node and post the indicator to a main-looper Handler that redraws the rows.
 */
package elearning.base.common.view.treeview.toc;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.obrario.elearningmain.R;

import config.Resource;

import elearning.base.course.courseware.Branch;
import elearning.base.util.GotoCommand;
import elearning.base.util.ToastUtil;
import elearning.base.util.download.DownloadIndicator;
import elearning.base.util.download.DownloadTask;
import elearning.base.util.download.DownloadTaskManager;
import elearning.base.util.download.FileUtil;
import elearning.base.util.download.IDownloadIndicator;
import elearning.base.util.download.LocalFileArchiver;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The rows of a TocTreeView: every branch whose chapters above are open, indented by its depth.
 * A lesson's files on the server (http contents of it and its children) are its download tasks,
 * kept under the course's cache path; a lesson without any is on the device already.
 */
public class TocTreeViewAdapter extends BaseAdapter {

    private TocTreeView treeView;
    /**
     * Top-level nodes, all at level 0; every other Node hangs below one of these.
     */
    private List<Node> roots = new ArrayList<Node>();
    /**
     * Every lesson node in the whole tree, open or not, in the depth-first order the Node
     * constructors run; refresh and getLessons read it.
     */
    private List<Node> lessons = new ArrayList<Node>();
    /**
     * The visible rows in display order; cleared and refilled by refreshShown, and indexed by
     * position in getView and onItemClick.
     */
    private List<Node> shown = new ArrayList<Node>();

    // Download reports come on the download thread; the rows are redrawn here.
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // msg.obj is the DownloadIndicator posted by a Node's download callback, which is the
            // only code here that sends to this handler.
            DownloadIndicator indicator = (DownloadIndicator) msg.obj;
            if (indicator.state == DownloadIndicator.State.ERROR) {
                ToastUtil.toast(treeView.getContext(), indicator.stateStr + " " + indicator.errorStr);
            }
            // Redraws every row, because the adapter keeps no map from a task to its row.
            notifyDataSetChanged();
            // A download began or ended: the title button follows (while the page is on screen).
            if (indicator.state != DownloadIndicator.State.DOWNLOADING) {
                treeView.updateTitleBar();
            }
        }
    };

    /**
     * Each Branch becomes a root Node whose constructor builds its whole subtree, so lessons is
     * complete before refreshShown runs; open starts false, so at first only the roots are shown.
     */
    public TocTreeViewAdapter(TocTreeView treeView, Branch[] branchs) {
        this.treeView = treeView;
        for (Branch branch : branchs) {
            roots.add(new Node(branch, 0));
        }
        refreshShown();
    }

    List<Node> getLessons() {
        return lessons;
    }

    /**
     * position indexes shown, so it must come from the list this adapter fills. The check order
     * matters: a running lesson is stopped even if some of its files are already complete.
     */
    void onItemClick(int position) {
        Node node = shown.get(position);
        if (!node.isLesson()) {
            // The open flag lives in the Node, so descendants keep their own flags when an
            // ancestor is closed and reopened.
            node.open = !node.open;
            refreshShown();
            notifyDataSetChanged();
        } else if (node.isDownloading()) {
            node.stop();
        } else if (node.isDownloaded()) {
            // A lesson with no tasks also reaches this branch, since isDownloaded is true over an
            // empty list, so content that is not http(s) opens at once.
            node.openPlayer();
        } else {
            treeView.download(node);
        }
    }

    /**
     * Re-reads the on-disk length of each file that is not downloading, so progress follows files
     * that were deleted or left partial. Running tasks are skipped so their in-progress count is
     * not overwritten.
     */
    void refresh() {
        for (Node lesson : lessons) {
            for (DownloadTask task : lesson.tasks) {
                if (!treeView.getUtil().isDownloading(task)) {
                    // File.length gives 0 for a missing file, so a deleted download reads as not
                    // downloaded.
                    task.hasDownloadSize = new File(task.filePath).length();
                }
            }
        }
        notifyDataSetChanged();
    }

    private void refreshShown() {
        shown.clear();
        addShown(roots);
    }

    /**
     * Pre-order: a node is added before its children, and a closed node hides its whole subtree
     * whatever its children's own flags say.
     */
    private void addShown(List<Node> nodes) {
        for (Node node : nodes) {
            shown.add(node);
            if (node.open) {
                addShown(node.children);
            }
        }
    }

    @Override
    public int getCount() {
        return shown.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the Branch behind the row, not the Node.
        return shown.get(position).branch;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.branchview, parent, false);
        }
        Node node = shown.get(position);
        // 20dp per level, in pixels. For example, at density 2 indent is 40, so a level-2 row gets
        // 40 * 2 + 20 = 100 px of left padding.
        int indent = (int) (20 * parent.getResources().getDisplayMetrics().density);
        // Only the left padding changes; the other three are read back from the recycled view, so
        // they stay as the layout set them.
        convertView.setPadding(indent * node.level + indent / 2, convertView.getPaddingTop(),
                convertView.getPaddingRight(), convertView.getPaddingBottom());
        ImageView switchView = (ImageView) convertView.findViewById(R.id.branchview_switch);
        TextView title = (TextView) convertView.findViewById(R.id.branchview_title);
        TextView progress = (TextView) convertView.findViewById(R.id.branchview_progress);
        ProgressBar bar = (ProgressBar) convertView.findViewById(R.id.branchview_download_progress);
        title.setText(node.branch.title);
        if (!node.isLesson()) {
            switchView.setVisibility(View.VISIBLE);
            switchView.setImageResource(node.open ? R.drawable.treeview_button_open : R.drawable.treeview_button_close);
            progress.setText("");
            bar.setVisibility(View.GONE);
        } else {
            // INVISIBLE rather than GONE keeps the switch's space, so lesson titles line up with
            // chapter titles.
            switchView.setVisibility(View.INVISIBLE);
            bar.setVisibility(node.isDownloading() ? View.VISIBLE : View.GONE);
            // Progress is set even when the bar is hidden, so it is already right when the bar
            // appears.
            bar.setProgress(node.getProgress());
            progress.setText(node.getProgressText());
        }
        return convertView;
    }

    /**
     * A branch of the tree: a chapter with its child nodes, or a lesson with its download tasks.
     */
    class Node {
        Branch branch;
        int level;
        /**
         * Only toggled for chapters; onItemClick never flips it for a lesson.
         */
        boolean open;
        List<Node> children = new ArrayList<Node>();
        /**
         * Empty for chapters; for a lesson, one task per distinct http(s) URL.
         */
        List<DownloadTask> tasks = new ArrayList<DownloadTask>();
        // The last report of the lesson's downloads, e.g. "等待下载".
        DownloadIndicator.State state;

        /**
         * A lesson adds itself to lessons before its tasks are made, so lessons follows tree
         * order. A chapter's resources are cast to Branch, so every one of them must be a Branch.
         */
        Node(Branch branch, int level) {
            this.branch = branch;
            this.level = level;
            if (isLesson()) {
                lessons.add(this);
                addTask(branch.content);
                if (branch.resources != null) {
                    for (Resource file : branch.resources) {
                        addTask(file.content);
                    }
                }
            } else if (branch.resources != null) {
                for (Resource child : branch.resources) {
                    children.add(new Node((Branch) child, level + 1));
                }
            }
        }

        /**
         * A branch is a lesson exactly when it has content. A branch with both content and
         * resources becomes a lesson, and its resources are treated as files, not child nodes.
         */
        boolean isLesson() {
            return branch.content != null;
        }

        /**
         * Skips null, non-http(s) and duplicate URLs; for example, content and a resource with the
         * same URL give a single task. The local file path comes from the course cache path and
         * the URL.
         */
        private void addTask(String url) {
            if (url == null || !(url.startsWith("http://") || url.startsWith("https://"))) {
                return;
            }
            for (DownloadTask task : tasks) {
                if (task.url.equals(url)) {
                    return;
                }
            }
            DownloadTask task = DownloadTaskManager.getInstance(treeView.getContext()).init(url,
                    LocalFileArchiver.getLocalPath(treeView.course.getCachePath(), url));
            task.courseId = treeView.course.id;
            tasks.add(task);
        }

        boolean isDownloading() {
            for (DownloadTask task : tasks) {
                if (treeView.getUtil().isDownloading(task)) {
                    return true;
                }
            }
            return false;
        }

        /**
         * True when every task reports 100 or more, and also when there are no tasks.
         */
        boolean isDownloaded() {
            for (DownloadTask task : tasks) {
                if (task.getProgress() < 100) {
                    return false;
                }
            }
            return true;
        }

        long getTotalSize() {
            long total = 0;
            for (DownloadTask task : tasks) {
                // Unknown sizes (0 or negative) count as 0, so the total only grows as sizes
                // become known.
                total += Math.max(task.totalSize, 0);
            }
            return total;
        }

        long getHasDownloadSize() {
            long done = 0;
            for (DownloadTask task : tasks) {
                done += task.hasDownloadSize;
            }
            return done;
        }

        int getProgress() {
            long total = getTotalSize();
            // Bytes done as a percentage, capped at 100, and 0 while no size is known. For
            // example, 3 MB of 4 MB gives 3 * 100 / 4 = 75. Multiplying before dividing keeps the
            // integer result exact enough.
            return total <= 0 ? 0 : (int) Math.min(100, getHasDownloadSize() * 100 / total);
        }

        /**
         * Checked in order: no tasks gives empty text; complete gives the total size; running
         * gives the waiting text if the last report was a queue report, else done/total; otherwise
         * the paused percentage if any bytes exist, else the not-downloaded text.
         */
        String getProgressText() {
            if (tasks.isEmpty()) {
                return "";
            }
            long total = getTotalSize();
            long done = getHasDownloadSize();
            if (isDownloaded()) {
                return FileUtil.formatSize(total);
            }
            if (isDownloading()) {
                return state == DownloadIndicator.State.ADD_TO_QUEUE ? "等待下载"
                        : FileUtil.formatSize(done) + "/" + FileUtil.formatSize(total);
            }
            return done > 0 ? "已暂停 " + getProgress() + "%" : "未下载";
        }

        // Bytes left; asks the server for sizes not known yet.
        long getRestSize() {
            // Each task's remainder is clamped at 0. A task with more bytes on disk than its known
            // size, or whose size still reads 0 after the lookup, adds nothing.
            long rest = 0;
            for (DownloadTask task : tasks) {
                if (task.totalSize <= 0) {
                    task.totalSize = treeView.getUtil().getFileLength(task.url);
                }
                rest += Math.max(task.totalSize - task.hasDownloadSize, 0);
            }
            return rest;
        }

        void download() {
            // One indicator serves all the lesson's tasks, so state holds whichever task reported
            // last. The callback only records state and hands the indicator to handler, which does
            // the UI work.
            IDownloadIndicator indicator = new IDownloadIndicator() {
                @Override
                public void onProgressChanged(DownloadIndicator downloadIndicator) {
                    state = downloadIndicator.state;
                    handler.obtainMessage(0, downloadIndicator).sendToTarget();
                }
            };
            for (DownloadTask task : tasks) {
                // Files already at 100 are not fetched again.
                if (task.getProgress() < 100) {
                    treeView.getUtil().downloadFile(task, indicator);
                }
            }
        }

        void stop() {
            for (DownloadTask task : tasks) {
                treeView.getUtil().stopDownload(task);
            }
        }

        /**
         * Opens the lesson in its player, its server files replaced by their downloaded copies.
         */
        void openPlayer() {
            // Builds a copy so the tree's Branch keeps its server URLs, which localPath and the
            // download checks still match against.
            Branch local = new Branch();
            local.id = branch.id;
            local.title = branch.title;
            local.content = localPath(branch.content);
            local.resourceType = branch.resourceType;
            local.referencePath = branch.referencePath;
            local.params = branch.params;
            local.needRecord = branch.needRecord;
            local.courseWareType = branch.courseWareType;
            if (branch.resources != null) {
                local.resources = new Resource[branch.resources.length];
                for (int i = 0; i < branch.resources.length; i++) {
                    Resource file = branch.resources[i];
                    Resource copy = new Resource();
                    copy.id = file.id;
                    copy.title = file.title;
                    copy.content = localPath(file.content);
                    copy.resourceType = file.resourceType;
                    copy.params = file.params;
                    local.resources[i] = copy;
                }
            }
            GotoCommand.openActivity(treeView.getContext(), local, true);
        }

        /**
         * Maps a URL to its task's local file by exact string match; anything without a task,
         * including null, is returned unchanged.
         */
        private String localPath(String content) {
            for (DownloadTask task : tasks) {
                if (task.url.equals(content)) {
                    return task.filePath;
                }
            }
            return content;
        }
    }
}
