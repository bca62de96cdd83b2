package com.fenlatro.torribex.ui.customview.spinkit

import android.content.Context
import android.util.AttributeSet
import android.widget.ProgressBar

/**
 * The app's loading spinner: an indeterminate progress view shown while a request runs.
 */
class SpinKitView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.progressBarStyle
) : ProgressBar(context, attrs, defStyleAttr) {
    init {
        isIndeterminate = true
    }
}
