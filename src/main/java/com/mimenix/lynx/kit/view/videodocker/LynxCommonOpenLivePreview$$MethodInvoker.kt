/*
 * Routes a named Lynx UI method call to the matching method on a LynxCommonOpenLivePreview,
 * matching the name exactly. Names that aren't recognised are answered through the callback with
 * code 3 instead of raising an error.
 */
package com.mimenix.lynx.kit.view.videodocker

import com.lynx.react.bridge.Callback
import com.lynx.react.bridge.ReadableMap
import com.lynx.tasm.behavior.utils.LynxUIMethodInvoker

/**
 * Dispatches Lynx UI method calls by name to [LynxCommonOpenLivePreview].
 */
class `LynxCommonOpenLivePreview$$MethodInvoker` :
    LynxUIMethodInvoker<LynxCommonOpenLivePreview> {
    override fun invoke(
        element: LynxCommonOpenLivePreview,
        method: String,
        params: ReadableMap?,
        callback: Callback
    ) {
        when (method) {
            "stop" -> {
                // The "stop" and "play" branches ignore params and never invoke the callback. A
                // caller waiting on a result for these names gets nothing back from this method.
                element.stop()
            }
            "play" -> {
                element.play()
            }
            "scrollIntoView" -> {
                element.scrollIntoView(params, callback)
            }
            "takeScreenshot" -> {
                element.takeScreenshot(params, callback)
            }
            "innerText" -> {
                element.innerText(params, callback)
            }
            "fetchAccessibilityTargets" -> {
                element.fetchAccessibilityTargets(params, callback)
            }
            "boundingClientRect" -> {
                element.boundingClientRect(params, callback)
            }
            "requestAccessibilityFocus" -> {
                element.requestAccessibilityFocus(params, callback)
            }
            "requestUIInfo" -> {
                element.requestUIInfo(params, callback)
            }
            else -> {
                // Any unlisted name falls through to here, including a case variant such as
                // "Play".
                callback.invoke(3)
            }
        }
    }

}
