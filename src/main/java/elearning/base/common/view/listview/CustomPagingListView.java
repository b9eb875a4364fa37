/*
 * A ListView with one header row for pull-down refresh and one footer row for loading more. Touch
 * events move the header through pull, release and refreshing states, and a release past the
 * threshold calls onUpdateLast. Scrolling calls onUpdateMore as the bottom comes into view. The
 * listener owner must end each load with onUpdateLastComplete or onUpdateMoreComplete, or no
 * further load of that kind starts.
 */
package elearning.base.common.view.listview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

/**
 * A list with pull-down refresh (one header row, so data rows start at position 1) and load-more
 * when the bottom comes into view (one footer row). The page ends each load with
 * onUpdateLastComplete / onUpdateMoreComplete.
 */
public class CustomPagingListView extends ListView {

    public interface OnUpdateListener {
        void onUpdateMore();

        void onUpdateLast();
    }

    private static final int STATE_NORMAL = 0;
    private static final int STATE_PULL = 1;
    private static final int STATE_RELEASE = 2;
    private static final int STATE_REFRESHING = 3;

    private OnUpdateListener listener;
    private TextView headerText;
    private TextView footerText;
    /**
     * While REFRESHING, pulls are ignored and no load-more starts.
     */
    private int headerState = STATE_NORMAL;
    private boolean isLoadingMore = false;
    /**
     * Holds the previous bottom check, so only a change from not-bottom to bottom starts a load.
     */
    private boolean atBottom = false;
    /**
     * The y position where the pull began, or -1 when no pull is being tracked.
     */
    private float downY = -1;

    public CustomPagingListView(Context context) {
        this(context, null);
    }

    public CustomPagingListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        headerText = addRow(context, true);
        footerText = addRow(context, false);
        setOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Loads more once each time the footer comes into view.
                boolean bottom = visibleItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount;
                // totalItemCount includes the header and footer. For example, first 8 and visible
                // 5 give 13, which is at least a total of 13, so the list is at the bottom. With
                // no data, the two extra rows fill the view and the first onScroll already fires a
                // load-more.
                if (bottom && !atBottom && !isLoadingMore && headerState != STATE_REFRESHING && listener != null) {
                    isLoadingMore = true;
                    showRow(footerText, "正在加载...");
                    listener.onUpdateMore();
                }
                atBottom = bottom;
            }
        });
    }

    public void setOnRefreshListener(OnUpdateListener listener) {
        this.listener = listener;
    }

    /**
     * Shows the refreshing header for a reload the page starts itself.
     */
    public void updateLastState() {
        headerState = STATE_REFRESHING;
        showRow(headerText, "正在刷新...");
    }

    public void onUpdateLastComplete() {
        headerState = STATE_NORMAL;
        headerText.setVisibility(GONE);
    }

    public void onUpdateMoreComplete() {
        isLoadingMore = false;
        footerText.setVisibility(GONE);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A pull is only tracked when the gesture starts with the first row in view.
                downY = getFirstVisiblePosition() == 0 ? ev.getY() : -1;
                break;
            case MotionEvent.ACTION_MOVE:
                if (downY < 0 && getFirstVisiblePosition() == 0) {
                    // Covers a gesture that scrolls back to the top and then keeps pulling: the
                    // pull is measured from there.
                    downY = ev.getY();
                }
                if (downY >= 0 && headerState != STATE_REFRESHING) {
                    float distance = ev.getY() - downY;
                    // The threshold is a fifth of the view's height in integer division. For
                    // example, a 1000 px list gives 200 px, so a 250 px drag shows release and a
                    // 120 px drag shows pull.
                    if (distance > getHeight() / 5) {
                        headerState = STATE_RELEASE;
                        showRow(headerText, "松开刷新");
                    } else if (distance > 0) {
                        headerState = STATE_PULL;
                        showRow(headerText, "下拉刷新");
                    } else if (headerState != STATE_NORMAL) {
                        // Dragging back above the start point hides the header again.
                        onUpdateLastComplete();
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                downY = -1;
                if (headerState == STATE_RELEASE && listener != null) {
                    updateLastState();
                    listener.onUpdateLast();
                } else if (headerState == STATE_PULL) {
                    // A pull released before the threshold is dropped without a refresh.
                    onUpdateLastComplete();
                }
                break;
        }
        // Always passed on, so normal scrolling and item clicks keep working during a pull.
        return super.onTouchEvent(ev);
    }

    private TextView addRow(Context context, boolean header) {
        LinearLayout row = new LinearLayout(context);
        TextView text = new TextView(context);
        text.setGravity(Gravity.CENTER);
        text.setTextColor(Color.GRAY);
        text.setPadding(0, 24, 0, 24);
        text.setVisibility(GONE);
        row.addView(text, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        if (header) {
            // Added in the constructor, before any adapter is set. The header is not selectable
            // but still takes position 0 in item clicks.
            addHeaderView(row, null, false);
        } else {
            addFooterView(row, null, false);
        }
        return text;
    }

    private void showRow(TextView text, String msg) {
        text.setText(msg);
        text.setVisibility(View.VISIBLE);
    }
}
