/*
 * Exposes a feed ad view to Lynx. The view comes from the feed ad provider in FeedAdInitializer's
 * local config, called with the FEED scene. The item_data and item_id properties both end in
 * emitEvent on that view with an item id, and item_info passes its whole map to updateProps.
 */
package com.mimenix.lynx.kit.view.ad

import android.content.Context
import android.view.ViewGroup
import com.lynx.react.bridge.ReadableMap
import com.lynx.tasm.behavior.LynxContext
import com.lynx.tasm.behavior.LynxProp
import com.lynx.tasm.behavior.LynxUIMethod
import com.lynx.tasm.behavior.ui.view.UISimpleView

class LynxFeedAd(context: LynxContext, isNativeAd: Boolean = false) : UISimpleView<CommonFeedAdView>(context, isNativeAd) {

    private inner class InternalAdEventEmitter : IFeedAdEventEmitter

    @LynxProp(name = "item_data")
    fun setItemData(itemData: ReadableMap) {
        val itemId = itemData.getString("item_id")
        // When the key is absent, the default false is used.
        mView.disableGromore = itemData.getBoolean("disable_gromore", false)
        mView.emitEvent(itemId)
    }

    @LynxProp(name = "item_id")
    fun setItemId(id: String) {
        println("LynxFeedAd- item_id -> $id")
        mView.emitEvent(id)
    }

    @LynxProp(name = "item_info")
    fun setItemInfo(itemInfo: ReadableMap) {
        mView.updateProps(itemInfo)
    }

    @LynxUIMethod
    fun getAd() {
        mView.getAd()
    }

    override fun createView(context: Context): CommonFeedAdView {
        // Passing false means setNativeAd receives false == true, which is false.
        return createView(context, false)
    }

    override fun createView(context: Context, nativeAd: Any?): CommonFeedAdView {
        val invoke = FeedAdInitializer.getInstance().localConfig.feedAdProvider.invoke(
            context,
            LynxAdScene.FEED
        )

        // The cast throws if the provider returns anything other than a CommonFeedAdView.
        return (invoke as CommonFeedAdView).apply {
            // Only a Boolean true gives true; null or any other value gives false.
            setNativeAd(nativeAd == true)
            reporter = InternalAdEventEmitter()
            // -2 is WRAP_CONTENT for width and height.
            layoutParams = ViewGroup.LayoutParams(-2, -2)
        }
    }
}
