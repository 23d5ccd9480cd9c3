/*
 * Abstract FrameLayout base for a live-room preview that also implements IOpenLiveController;
 * callers assign its lifecycle owner and event reporter, and subclasses supply room binding.
 */
package com.mimenix.lynx.kit.view.videodocker

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.lifecycle.LifecycleOwner

abstract class CommonOpenLivePreviewBox : FrameLayout, IOpenLiveController {

    var lifecycleOwner: LifecycleOwner? = null

    var reporter: ((eventName: String, params: Map<String, Any>) -> Unit)? = null

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
            context, attrs, defStyleAttr
    )

    abstract fun setRoom(roomId: String)

    open fun start() {}

    /** Called after the element's props are updated. */
    open fun onPropsUpdated() {}

    open fun destroy() {}

    /**
     * Empty override, so subclasses replace stop only when they need it.
     */
    override fun stop() {}
}
