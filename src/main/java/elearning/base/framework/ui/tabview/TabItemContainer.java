package elearning.base.framework.ui.tabview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import elearning.base.common.config.features.model.ImgTextBtnInfo;

/**
 * The bottom tab bar of MainActivity: one button per config tab (icon above text). A tab's id is
 * its PageId, a MainActivity flag.
 */
public class TabItemContainer extends LinearLayout {

    public interface OnTabChangedListener {
        void changed(int tabItemId);
    }

    private OnTabChangedListener listener;

    public TabItemContainer(Context context) {
        this(context, null);
    }

    public TabItemContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setBackgroundColor(Color.parseColor("#FFF5F5F5"));
    }

    public void setOnTabChangedListener(OnTabChangedListener listener) {
        this.listener = listener;
    }

    /**
     * Builds the tabs and selects the first one, which opens it.
     */
    public void init(ImgTextBtnInfo[] items) {
        removeAllViews();
        for (final ImgTextBtnInfo item : items) {
            TextView tab = new TextView(getContext());
            tab.setTag(item.PageId);
            tab.setText(item.Text);
            tab.setTextSize(12);
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(0, 8, 0, 8);
            tab.setCompoundDrawablesWithIntrinsicBounds(0, item.resIcon, 0, 0);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    setPressed(item.PageId);
                }
            });
            addView(tab, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        if (items.length > 0) {
            setPressed(items[0].PageId);
        }
    }

    /**
     * Marks the tab with this id as selected and tells the listener, which opens it. An id with no
     * tab (a push opening the notifications) is still passed on.
     */
    public void setPressed(int tabItemId) {
        for (int i = 0; i < getChildCount(); i++) {
            TextView tab = (TextView) getChildAt(i);
            boolean selected = Integer.valueOf(tabItemId).equals(tab.getTag());
            tab.setTextColor(selected ? Color.parseColor("#FF1E88E5") : Color.DKGRAY);
        }
        if (listener != null) {
            listener.changed(tabItemId);
        }
    }
}
