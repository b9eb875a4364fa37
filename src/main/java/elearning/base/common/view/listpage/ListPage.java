package elearning.base.common.view.listpage;

import android.os.Handler;
import android.os.Looper;

import elearning.base.common.view.listpage.errmsg.ErrorMsgComponent;
import elearning.base.framework.ui.CustomActivity;
import elearning.base.framework.ui.page.Page;
import elearning.base.util.thread.ThreadProvider;
import elearning.base.util.thread.WorkerTask;

import java.util.List;

/**
 * A page that shows a list, with a message in its place when the list is empty. Subclasses assign
 * mErrComponent and say whether they hold data.
 */
public abstract class ListPage extends Page {

    protected ErrorMsgComponent mErrComponent;

    public ListPage(CustomActivity customActivity) {
        super(customActivity);
    }

    protected abstract boolean hasData();

    public void clearMsg() {
        mErrComponent.hide();
    }

    /**
     * After a load: the message goes when there is data and shows (empty or offline) when not.
     */
    private void updateMsg() {
        if (hasData()) {
            clearMsg();
        } else {
            mErrComponent.showEmptyList();
        }
    }

    /**
     * Loads the list page by page (index 0 first) into the bound list: update(true) reloads the
     * first page in place of the list, update(false) appends the next page, skipping items the list
     * already holds (counted by getRepeatNum). A failed load (null) leaves the list as it is.
     */
    public abstract class UpdateTask<T> {

        private List<T> target;
        private int nextPageIndex = 0;
        private int repeatNum = 0;
        private int generation = 0;
        private Handler handler = new Handler(Looper.getMainLooper());

        protected void bindData(List<T> target) {
            this.target = target;
        }

        public int getRepeatNum() {
            return repeatNum;
        }

        public void update(final boolean isUpdateLast) {
            final int pageIndex = isUpdateLast ? 0 : nextPageIndex;
            final int gen = isUpdateLast ? ++generation : generation;
            ThreadProvider.getInstance().scheduleTask(new WorkerTask() {
                @Override
                public void run() {
                    final List<T> result = getResourceList(pageIndex);
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (result != null && gen == generation) {
                                if (isUpdateLast) {
                                    target.clear();
                                    repeatNum = 0;
                                }
                                add(result);
                                nextPageIndex = pageIndex + 1;
                            }
                            refresh();
                            finishLoad();
                            updateMsg();
                        }
                    });
                }
            });
        }

        private void add(List<T> result) {
            for (T item : result) {
                if (contains(item)) {
                    repeatNum++;
                } else {
                    target.add(item);
                }
            }
        }

        private boolean contains(T item) {
            for (T t : target) {
                if (isSame(t, item)) {
                    return true;
                }
            }
            return false;
        }

        /**
         * Runs on a worker thread; null when the page could not be loaded.
         */
        protected abstract List<T> getResourceList(int pageIndex);

        protected abstract boolean isSame(T first, T second);

        /**
         * The bound list changed (UI thread).
         */
        protected abstract void refresh();

        /**
         * A load ended, with or without data (UI thread).
         */
        protected abstract void finishLoad();
    }
}
