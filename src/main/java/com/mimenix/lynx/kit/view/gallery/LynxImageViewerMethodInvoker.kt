/*
 * Routes UI method calls by name to LynxImageViewer's inherited LynxUI handlers, passing params
 * and the callback through unchanged; this viewer adds no methods of its own here.
 */
package com.mimenix.lynx.kit.view.gallery

import com.lynx.react.bridge.Callback
import com.lynx.react.bridge.ReadableMap
import com.lynx.tasm.behavior.utils.LynxUIMethodInvoker

public open class `LynxImageViewer$$MethodInvoker` : LynxUIMethodInvoker<LynxImageViewer> {
   public override fun invoke(ui: LynxImageViewer, method: String, params: ReadableMap?, promise: Callback?) {
      // An unrecognized name invokes the callback with code 3, and this branch needs a non-null
      // callback because of the !!.
      when (method) {
         "innerText" -> ui.innerText(params, promise)
         "boundingClientRect" -> ui.boundingClientRect(params, promise)
         "takeScreenshot" -> ui.takeScreenshot(params, promise)
         "fetchAccessibilityTargets" -> ui.fetchAccessibilityTargets(params, promise)
         "requestUIInfo" -> ui.requestUIInfo(params, promise)
         "requestAccessibilityFocus" -> ui.requestAccessibilityFocus(params, promise)
         "scrollIntoView" -> ui.scrollIntoView(params, promise)
         // Unknown method name
         else -> promise!!.invoke(3)
      }
   }
}
