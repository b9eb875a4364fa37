/*
 * Builds a three-slot bar once in the constructor and later repaints it from a TitleBarStyle
 * through updateTitleBar. The left and right slots pass clicks to the one ElementPressedListener
 * given to setElementPressedListener; the centre slot only shows text. Each style change only
 * switches text and visibility on the same three views. Every size goes through dp, so the bar
 * keeps its physical size on any screen density.
 */
package elearning.base.framework.ui.titlebar;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * The bar at the top of a screen: a back button on the left, the title in the middle and an
 * action button on the right, drawn as TitleBarStyle says. Presses go to the listener.
 */
public class TitleBar extends RelativeLayout {

    /**
     * dropPressed and editChanged belong to element styles (a drop-down, an edit box) that no
     * screen of this build uses.
     */
    public interface ElementPressedListener {
        void leftPressed();

        void rightPressed();

        void dropPressed();

        void editChanged(CharSequence s);
    }

    private TextView left;
    private TextView center;
    private TextView right;
    private ElementPressedListener listener;

    public TitleBar(Context context) {
        this(context, null);
    }

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.parseColor("#FF1E88E5"));
        // The minimum height matches the 48 dp height of each slot, so the bar keeps that height
        // even when a slot is gone.
        setMinimumHeight(dp(48));

        left = newElement(context, 18);
        left.setText("返回");
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, dp(48));
        lp.addRule(ALIGN_PARENT_LEFT);
        addView(left, lp);

        right = newElement(context, 16);
        lp = new LayoutParams(LayoutParams.WRAP_CONTENT, dp(48));
        lp.addRule(ALIGN_PARENT_RIGHT);
        addView(right, lp);

        center = newElement(context, 18);
        center.setSingleLine(true);
        center.setEllipsize(TextUtils.TruncateAt.END);
        lp = new LayoutParams(LayoutParams.WRAP_CONTENT, dp(48));
        lp.addRule(CENTER_IN_PARENT);
        // The 64 dp side margins keep the centred title clear of the left and right buttons. With
        // a single line and an end ellipsis, a long title is cut short instead of wrapping.
        lp.leftMargin = dp(64);
        lp.rightMargin = dp(64);
        addView(center, lp);

        left.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A click that comes before any listener is set is ignored.
                if (listener != null) {
                    listener.leftPressed();
                }
            }
        });
        right.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.rightPressed();
                }
            }
        });
    }

    public void setElementPressedListener(ElementPressedListener listener) {
        this.listener = listener;
    }

    public void updateTitleBar(TitleBarStyle style) {
        if (style == null) {
            return;
        }
        // Only style 4 shows the back button; any other value, 5 included, hides it, and
        // leftElementBody is not read.
        left.setVisibility(style.leftElementStyle == 4 ? VISIBLE : GONE);
        center.setText(style.centerElementBody);
        // The right button is shown only for a style that has a default word (7, 8, 9 or 11), and
        // its own non-empty body replaces that word. For example, style 8 with a null body shows
        // 提交, while style 5 with a body set stays hidden.
        String word = defaultRightText(style.rightElementStyle);
        right.setText(TextUtils.isEmpty(style.rightElementBody) ? word : style.rightElementBody);
        right.setVisibility(word == null ? GONE : VISIBLE);
    }

    private static String defaultRightText(int style) {
        switch (style) {
            case 7:
                return "新建";
            case 8:
                return "提交";
            case 9:
                return "刷新";
            case 11:
                return "同步";
            default:
                return null;
        }
    }

    private TextView newElement(Context context, int sp) {
        TextView view = new TextView(context);
        view.setTextColor(Color.WHITE);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        view.setGravity(Gravity.CENTER);
        view.setPadding(dp(12), 0, dp(12), 0);
        return view;
    }

    private int dp(int value) {
        // Rounds to the nearest pixel: 48 dp at density 1.5 gives 72 + 0.5, which the int cast
        // turns into 72.
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }
}
