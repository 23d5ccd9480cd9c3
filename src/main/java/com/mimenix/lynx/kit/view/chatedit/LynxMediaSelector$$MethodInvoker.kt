/*
 * Routes a method name sent by the Lynx runtime to the matching call on a LynxMediaSelector,
 * comparing it as an exact string. Most branches pass both params and the callback through. The
 * unchecked, select and reset branches never use the callback, so they report nothing back through
 * it.
 */
package com.mimenix.lynx.kit.view.chatedit

import com.lynx.react.bridge.Callback
import com.lynx.react.bridge.ReadableMap
import com.lynx.tasm.behavior.utils.LynxUIMethodInvoker

class `LynxMediaSelector$$MethodInvoker` : LynxUIMethodInvoker<LynxMediaSelector> {
  override fun invoke(
    view: LynxMediaSelector,
    method: String,
    params: ReadableMap?,
    callback: Callback
  ) {
    // Only the ten names below are handled, and any other name falls through to the else branch.
    when (method) {
      "unchecked" -> {
        view.unchecked(params)
      }

      "select" -> {
        view.select(params)
      }

      "innerText" -> {
        view.innerText(params, callback)
      }

      "boundingClientRect" -> {
        view.boundingClientRect(params, callback)
      }

      "reset" -> {
        view.reset()
      }

      "takeScreenshot" -> {
        view.takeScreenshot(params, callback)
      }

      "fetchAccessibilityTargets" -> {
        view.fetchAccessibilityTargets(params, callback)
      }

      "requestUIInfo" -> {
        view.requestUIInfo(params, callback)
      }

      "requestAccessibilityFocus" -> {
        view.requestAccessibilityFocus(params, callback)
      }

      "scrollIntoView" -> {
        view.scrollIntoView(params, callback)
      }

      // Reports an unhandled method name back to the caller
      else -> callback.invoke(3)
    }
  }
}
