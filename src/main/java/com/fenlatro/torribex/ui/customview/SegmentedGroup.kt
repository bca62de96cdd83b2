package com.fenlatro.torribex.ui.customview

import android.content.Context
import android.util.AttributeSet
import android.widget.RadioGroup

/**
 * Row of radio buttons shown as one segmented control (gender on the profile screens).
 */
class SegmentedGroup @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : RadioGroup(context, attrs)
