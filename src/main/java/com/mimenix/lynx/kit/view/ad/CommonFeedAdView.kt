/*
 * Abstract feed ad view whose reporter is an IFeedAdEventEmitter; subclasses load the ad and may
 * override prop updates, which do nothing by default.
 */
package com.mimenix.lynx.kit.view.ad

import android.content.Context
import android.util.AttributeSet
import com.lynx.react.bridge.ReadableMap

abstract class CommonFeedAdView(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int
) :
    AbsLynxAdView<IFeedAdEventEmitter>(context, attrs, defStyleAttr) {
    private var nativeAd: Boolean = false
    var disableGromore: Boolean = false
    abstract fun getAd()

    fun setNativeAd(nativeAd: Boolean) {
        this.nativeAd = nativeAd
    }

    open fun updateProps(map: ReadableMap?) {

    }
}
