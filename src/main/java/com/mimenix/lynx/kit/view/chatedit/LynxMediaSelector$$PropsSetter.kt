/*
 * Passes the "media-config" prop's map to LynxMediaSelector.setMediaConfig and gives every other
 * key to the UISimpleView setter.
 */
package com.mimenix.lynx.kit.view.chatedit

import com.lynx.tasm.behavior.StylesDiffMap
import com.lynx.tasm.behavior.ui.LynxBaseUI
import com.lynx.tasm.behavior.ui.view.`UISimpleView$$PropsSetter`

class `LynxMediaSelector$$PropsSetter` : `UISimpleView$$PropsSetter`() {
  override fun setProperty(
    ui: LynxBaseUI,
    propKey: String,
    value: StylesDiffMap
  ) {
    // The cast throws ClassCastException if ui is not a LynxMediaSelector.
    val selector = ui as LynxMediaSelector
    when (propKey) {
      "media-config" -> {
        selector.setMediaConfig(
          value.getMap(propKey)
        )
      }

      else -> super.setProperty(ui, propKey, value)
    }
  }
}
