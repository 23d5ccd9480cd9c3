// Stand-in for the ad SDK's ad view (an ad service, not rebuilt): it keeps the ad object and type it
// is bound to and shows the views the page's element adds; no ad is ever fetched or served.
package com.mimenix.lynx.kit.view.ad

import android.content.Context
import android.view.View
import android.widget.FrameLayout

open class AdComponentView(context: Context) : FrameLayout(context) {
    /** What part of an ad the view shows, by the name a page gives it. */
    enum class Type(val type: String) {
        VIDEO("video"),
        INTERACTION("interaction"),
        LOGO("logo"),
    }

    /** An ad the host has loaded. */
    interface IAdObject {
        fun setAdInteractionListener(listener: AdInteractionListener?)

        fun setVideoAdListener(listener: VideoAdListener?)

        /** The ad's video, or null when it has none. */
        fun createVideoView(context: Context): View?

        fun createLogoView(context: Context): View
    }

    interface VideoAdListener

    interface AdInteractionListener

    var boundAd: IAdObject? = null
        private set
    var boundType: Type? = null
        private set

    open fun bind(ad: IAdObject, type: Type) {
        boundAd = ad
        boundType = type
    }
}
