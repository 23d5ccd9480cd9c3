/*
 * Backs the Lynx banner element with the view that the host's feed-ad provider builds for the
 * BANNER scene.
 */
package com.mimenix.lynx.kit.view.ad.banner

import android.content.Context
import com.mimenix.lynx.kit.view.ad.AbsLynxAdView
import com.mimenix.lynx.kit.view.ad.FeedAdInitializer
import com.mimenix.lynx.kit.view.ad.LynxAdScene
import com.lynx.tasm.behavior.LynxContext
import com.lynx.tasm.behavior.ui.view.UISimpleView

/** The banner_ad_view element: shows the host's ad view for a banner. */
class LynxCutSameBannerAd(context: LynxContext) : UISimpleView<AbsLynxAdView<*>>(context) {
    /**
     * Lynx calls this to create the element's view, and the provider's result is returned
     * unchanged.
     */
    override fun createView(context: Context): AbsLynxAdView<*> =
        FeedAdInitializer.getInstance().localConfig.feedAdProvider(context, LynxAdScene.BANNER)
}
