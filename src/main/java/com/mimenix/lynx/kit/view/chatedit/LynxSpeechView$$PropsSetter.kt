/*
 * Passes the "speech-config" prop's map to LynxSpeechView.setMediaConfig, which builds a speech
 * config, and gives other keys to the base setter.
 */
package com.mimenix.lynx.kit.view.chatedit

import com.lynx.tasm.behavior.StylesDiffMap
import com.lynx.tasm.behavior.ui.LynxBaseUI
import com.lynx.tasm.behavior.ui.view.`UISimpleView$$PropsSetter`

class `LynxSpeechView$$PropsSetter` : `UISimpleView$$PropsSetter`() {
  override fun setProperty(
    ui: LynxBaseUI,
    propKey: String,
    value: StylesDiffMap
  ) {
    // The cast throws ClassCastException for any other UI type.
    val view = ui as LynxSpeechView
    when (propKey) {
      "speech-config" -> {
        view.setMediaConfig(
          value.getMap(propKey)
        )
      }

      else -> super.setProperty(ui, propKey, value)
    }
  }
}
