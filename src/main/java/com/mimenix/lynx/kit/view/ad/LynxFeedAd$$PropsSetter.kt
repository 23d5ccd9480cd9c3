/*
 * Applies Lynx properties to a LynxFeedAd. "item_info" and "item_data" are read as maps, "item_id"
 * is read as a string, and any other name falls through to the UISimpleView setter.
 */
package com.mimenix.lynx.kit.view.ad

import com.lynx.tasm.behavior.StylesDiffMap
import com.lynx.tasm.behavior.ui.LynxBaseUI
import com.lynx.tasm.behavior.ui.view.`UISimpleView$$PropsSetter`

class `LynxFeedAd$$PropsSetter` : `UISimpleView$$PropsSetter`() {
    override fun setProperty(ui: LynxBaseUI, name: String, value: StylesDiffMap) {
        // The `as` cast throws ClassCastException for any other UI class.
        val ad = ui as LynxFeedAd
        when (name) {
            "item_info" -> ad.setItemInfo(value.getMap(name))
            "item_data" -> ad.setItemData(value.getMap(name))
            "item_id" -> ad.setItemId(value.getString(name))
            else -> super.setProperty(ui, name, value)
        }
    }
}
