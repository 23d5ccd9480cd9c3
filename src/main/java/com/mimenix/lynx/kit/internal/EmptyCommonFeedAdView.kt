/*
 * Overrides the ad fetch and event emission of CommonFeedAdView with empty bodies, so no ad is
 * loaded and no event is emitted.
 */
package com.mimenix.lynx.kit.internal

import android.content.Context
import android.util.AttributeSet
import com.mimenix.lynx.kit.view.ad.CommonFeedAdView

class EmptyCommonFeedAdView(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0): CommonFeedAdView(context, attrs, defStyleAttr) {
    override fun getAd() {
    }

    override fun emitEvent(id: String) {
    }
}
