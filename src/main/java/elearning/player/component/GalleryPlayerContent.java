/*
 * Touches go through a GestureDetector, and its horizontal flings call show with the neighbouring
 * index. show is the only path that changes position and the child, so nothing shows and no fling
 * has effect until setAdapter runs.
 */
package elearning.player.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;

/**
 * Shows one picture of the adapter at a time, centred; a swipe goes to the next or the previous.
 * Each picture's view is asked anew, so the adapter can tell which one shows.
 */
public class GalleryPlayerContent extends RelativeLayout {

    private BaseAdapter adapter;
    private int position;
    private GestureDetector detector;

    public GalleryPlayerContent(Context context, AttributeSet attrs) {
        super(context, attrs);
        detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Claiming the down event keeps the detector receiving the rest of the gesture,
                // without which onFling would never fire.
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // Only mostly horizontal flings count; a negative velocityX (finger moving left)
                // goes forward, e.g. at position 2 it asks for 3.
                if (Math.abs(velocityX) > Math.abs(velocityY)) {
                    show(velocityX < 0 ? position + 1 : position - 1);
                    return true;
                }
                return false;
            }
        });
    }

    public void setAdapter(BaseAdapter adapter) {
        this.adapter = adapter;
        show(0);
    }

    private void show(int index) {
        // Out-of-range indexes are ignored, so flinging past the first or last picture keeps the
        // current one.
        if (adapter == null || index < 0 || index >= adapter.getCount()) {
            return;
        }
        position = index;
        removeAllViews();
        // A null convertView makes the adapter build a fresh view, since the old child was just
        // removed.
        View view = adapter.getView(index, null, this);
        // The centring rule is added only when the view already carries RelativeLayout params;
        // otherwise addView gives it default params without the rule.
        if (view.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
            ((RelativeLayout.LayoutParams) view.getLayoutParams()).addRule(CENTER_HORIZONTAL);
        }
        addView(view);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The detector sees every event first; only what it leaves unconsumed falls to the
        // layout's own handling.
        return detector.onTouchEvent(event) || super.onTouchEvent(event);
    }
}
