/*
 * Base for ad views: a FrameLayout that holds an optional typed reporter and requires subclasses
 * to emit named events.
 */
package com.mimenix.lynx.kit.view.ad

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

abstract class AbsLynxAdView<T : ILynxAdEventEmitter>(
    context: Context, attrs: AttributeSet?, defStyleAttr: Int
) :
    FrameLayout(context, attrs, defStyleAttr) {

    var reporter: T? = null

    abstract fun emitEvent(eventName: String)
}
