/*
 * Routes a method name sent by the Lynx runtime to the matching call on a LynxSpeechView. Each of
 * the seven handled names passes both params and the callback through unchanged. No
 * speech-specific method is routed here.
 */
package com.mimenix.lynx.kit.view.chatedit

import com.lynx.react.bridge.Callback
import com.lynx.react.bridge.ReadableMap
import com.lynx.tasm.behavior.utils.LynxUIMethodInvoker

class `LynxSpeechView$$MethodInvoker` : LynxUIMethodInvoker<LynxSpeechView> {
  override fun invoke(
    view: LynxSpeechView,
    method: String,
    params: ReadableMap?,
    callback: Callback
  ) {
    // The match is an exact string comparison, so a name that differs only in letter case falls to
    // else.
    when (method) {
      "innerText" -> {
        view.innerText(params, callback)
      }

      "boundingClientRect" -> {
        view.boundingClientRect(params, callback)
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
