/*
 * Hosts an ad inside a Lynx UI element. The "ad-id" property looks up an ad object in the Lynx
 * context's shared data, and the "type" property decides how that object is shown. Both setters
 * call bindItem, which acts only once both values are set, so the two properties may arrive in
 * either order. For INTERACTION the component registers itself as the interaction and video
 * listener, while VIDEO and LOGO add a child view made by the ad object. Listeners are cleared on
 * destroy and when the ad object is replaced.
 */
package com.mimenix.lynx.kit.view.ad

import android.content.Context
import com.lynx.tasm.behavior.LynxContext
import com.lynx.tasm.behavior.LynxProp
import com.lynx.tasm.behavior.ui.view.UISimpleView
import com.mimenix.lynx.kit.YxLynxModule
import com.mimenix.lynx.kit.ability.HLog
import com.mimenix.lynx.kit.internal.EmptyAdComponentView

class LynxAdComponentView(context: LynxContext) : UISimpleView<AdComponentView>(context),
    AdComponentView.VideoAdListener, AdComponentView.AdInteractionListener {

    private var adType: AdComponentView.Type? = null

    private var adObject: AdComponentView.IAdObject? = null

    private fun bindItem() {
        HLog.debug(TAG, "bindItem: $adType")
        val ad = adObject ?: return
        val type = adType ?: return
        // Clears earlier children so that rebinding after a new ad-id does not stack views.
        mView.removeAllViews()

        when (type) {
            AdComponentView.Type.INTERACTION -> {
                ad.setAdInteractionListener(this)
                ad.setVideoAdListener(this)
            }
            // -1 is MATCH_PARENT for width and height; if the ad object gives no video view,
            // bindItem returns here and the container is not bound.
            AdComponentView.Type.VIDEO -> mView.addView(
                ad.createVideoView(mView.context) ?: return, -1, -1
            )
            AdComponentView.Type.LOGO -> {
                mView.addView(ad.createLogoView(mView.context), -1, -1)
            }
        }
        mView.bind(ad, type)
    }

    override fun createView(context: Context): AdComponentView {
        return YxLynxModule.ctx.adFactory.createAdView(context) ?: EmptyAdComponentView(context)
    }

    @LynxProp(name = "ad-id")
    fun setAdId(id: String) {
        HLog.debug(TAG, "setAdId: $id")
        // A missing id or an entry that is not an IAdObject gives null, so bindItem returns early.
        val newAd = lynxContext.getSharedData(id) as? AdComponentView.IAdObject
        // Listeners are cleared only on a replaced object, so setting the same id again keeps
        // them.
        if (adObject !== newAd) {
            adObject?.setAdInteractionListener(null)
            adObject?.setVideoAdListener(null)
        }
        adObject = newAd
        bindItem()
    }

    override fun destroy() {
        super.destroy()
        mView.removeAllViews()
        adObject?.setAdInteractionListener(null)
        adObject?.setVideoAdListener(null)
    }

    @LynxProp(name = "type")
    fun setType(typeName: String) {
        HLog.debug(TAG, "setType: $typeName")
        // The first recognized type wins; later changes are ignored.
        if (adType != null) return

        val type = when (typeName) {
            AdComponentView.Type.VIDEO.type -> AdComponentView.Type.VIDEO
            AdComponentView.Type.INTERACTION.type -> AdComponentView.Type.INTERACTION
            AdComponentView.Type.LOGO.type -> AdComponentView.Type.LOGO
            else -> return
        }
        adType = type

        bindItem()
    }

    companion object {
        private const val TAG = "LynxAdComponentView"
    }
}
