package ui;

import android.view.View;

/**
 * Single-method callback receiving the affected View.
 */
public interface OnViewActionListener {
    void onViewAction(View view);
}
