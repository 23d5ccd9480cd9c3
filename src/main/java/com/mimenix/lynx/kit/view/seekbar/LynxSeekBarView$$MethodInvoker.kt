/*
 * Routes UI method calls that arrive by name from Lynx to the matching method on a
 * LynxSeekBarView, passing the argument map and callback through unchanged.
 */
package com.mimenix.lynx.kit.view.seekbar

import com.lynx.react.bridge.Callback
import com.lynx.react.bridge.ReadableMap
import com.lynx.tasm.behavior.utils.LynxUIMethodInvoker

class `LynxSeekBarView$$MethodInvoker` : LynxUIMethodInvoker<LynxSeekBarView?> {
    override fun invoke(lynxSeekBarView: LynxSeekBarView?, methodName: String, readableMap: ReadableMap?, callback: Callback?) {
        // Every known name dereferences the view with !!, so a null view throws. Only the fallback
        // branch touches the callback itself, and a null callback throws there.
        when (methodName) {
            "scrollIntoView" -> lynxSeekBarView!!.scrollIntoView(readableMap, callback)
            "boundingClientRect" -> lynxSeekBarView!!.boundingClientRect(readableMap, callback)
            "innerText" -> lynxSeekBarView!!.innerText(readableMap, callback)
            "requestUIInfo" -> lynxSeekBarView!!.requestUIInfo(readableMap, callback)
            "fetchAccessibilityTargets" -> lynxSeekBarView!!.fetchAccessibilityTargets(readableMap, callback)
            "requestAccessibilityFocus" -> lynxSeekBarView!!.requestAccessibilityFocus(readableMap, callback)
            "takeScreenshot" -> lynxSeekBarView!!.takeScreenshot(readableMap, callback)
            // Unknown method name
            else -> callback!!.invoke(3)
        }
    }
}
