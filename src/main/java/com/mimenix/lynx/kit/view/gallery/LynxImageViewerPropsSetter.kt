/*
 * Applies changed props to a LynxImageViewer by name: each known key reads its typed value from
 * the diff map and calls the matching @LynxProp setter, while other names go to the base LynxUI
 * setter.
 */
package com.mimenix.lynx.kit.view.gallery

import com.lynx.tasm.behavior.StylesDiffMap
import com.lynx.tasm.behavior.ui.LynxBaseUI
import com.lynx.tasm.behavior.ui.`LynxUI$$PropsSetter`

public open class `LynxImageViewer$$PropsSetter` : `LynxUI$$PropsSetter`() {
   public override fun setProperty(ui: LynxBaseUI, name: String, value: StylesDiffMap) {
      val viewer: LynxImageViewer = ui as LynxImageViewer

      // Absent numbers and booleans default to 0 and false, so an unset min-zoom arrives as 0.0F.
      when (name) {
         "image-list" -> viewer.setImageList(value.getArray(name))
         "min-zoom" -> viewer.setMinZoom(value.getFloat(name, 0.0F))
         "initial-index" -> viewer.setInitialIndex(value.getInt(name, 0))
         "retriable" -> viewer.retriable(value.getBoolean(name, false))
         "loading-theme" -> viewer.setTheme(value.getString(name))
         "items" -> viewer.setItems(value.getArray(name))
         "max-zoom" -> viewer.setMaxZoom(value.getFloat(name, 0.0F))
         "log-extra" -> viewer.setLogExtra(value.getMap(name))
         else -> super.setProperty(ui, name, value)
      }
   }
}
