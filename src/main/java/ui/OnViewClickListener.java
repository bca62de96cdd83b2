package ui;

import android.view.View;

/**
 * Single-method callback receiving the clicked View.
 */
public interface OnViewClickListener {
    void onViewClick(View view);
}
