package ui;

import android.view.MotionEvent;
import android.view.View;

/**
 * Callback receiving a View and the MotionEvent delivered for it.
 */
public interface OnViewTouchListener {
    void onViewTouch(View view, MotionEvent mEvent);
}
