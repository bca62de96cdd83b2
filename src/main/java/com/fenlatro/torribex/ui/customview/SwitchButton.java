package com.fenlatro.torribex.ui.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.SwitchCompat;

/**
 * On/off toggle of the settings and permission rows; its listener gets the button and the new state
 * of a toggle by the user (a tap or drag), not of a state set from code.
 */
public class SwitchButton extends SwitchCompat {

    private boolean byUser;

    public interface OnCheckedChangeListener {
        void onCheckedChanged(SwitchButton view, boolean isChecked);
    }

    public SwitchButton(Context context) {
        super(context);
    }

    public SwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnCheckedChangeListener(final OnCheckedChangeListener listener) {
        super.setOnCheckedChangeListener(listener == null ? null
                : (button, isChecked) -> { if (byUser) listener.onCheckedChanged(this, isChecked); });
    }

    @Override
    public void toggle() {
        byUser = true;
        try { super.toggle(); } finally { byUser = false; }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        byUser = true;
        try { return super.onTouchEvent(event); } finally { byUser = false; }
    }
}
