package com.mimenix.lynx.kit.view.asset

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * The host's asset view that the asset element shows.
 */
abstract class AbsAssetView(context: Context, attrs: AttributeSet?, defStyleAttr: Int) :
    FrameLayout(context, attrs, defStyleAttr)
