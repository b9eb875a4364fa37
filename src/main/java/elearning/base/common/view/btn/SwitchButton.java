/*
 * Wraps the platform Switch so that a listener receives this SwitchButton and its new checked
 * state.
 */
package elearning.base.common.view.btn;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CompoundButton;
import android.widget.Switch;

/**
 * An on/off switch that reports each change by the user or by setChecked.
 */
public class SwitchButton extends Switch {

    public interface OnChangeListener {
        void onChange(SwitchButton sb, boolean state);
    }

    public SwitchButton(Context context) {
        super(context);
    }

    public SwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * A CompoundButton holds one checked-change listener, so each call replaces the previous one.
     * It fires only when the state actually changes, whether by a tap or by setChecked.
     */
    public void setOnChangeListener(final OnChangeListener listener) {
        setOnCheckedChangeListener(new OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                listener.onChange(SwitchButton.this, isChecked);
            }
        });
    }
}
