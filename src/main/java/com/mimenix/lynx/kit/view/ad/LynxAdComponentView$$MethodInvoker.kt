/*
 * Routes UI method calls from Lynx to a LynxAdComponentView by matching the method name against a
 * fixed set of names. Each match is forwarded, with its argument map and callback, to the view
 * method of the same name.
 */
package com.mimenix.lynx.kit.view.ad

import com.lynx.react.bridge.Callback
import com.lynx.react.bridge.ReadableMap
import com.lynx.tasm.behavior.utils.LynxUIMethodInvoker

class `LynxAdComponentView$$MethodInvoker` : LynxUIMethodInvoker<LynxAdComponentView> {
    override fun invoke(
        view: LynxAdComponentView, methodName: String, map: ReadableMap, callback: Callback
    ) {
        // A name outside this list reaches no view method; the callback is invoked with the code 3
        // instead.
        when (methodName) {
            "scrollIntoView" -> view.scrollIntoView(map, callback)
            "innerText" -> view.innerText(map, callback)
            "boundingClientRect" -> view.boundingClientRect(map, callback)
            "takeScreenshot" -> view.takeScreenshot(map, callback)
            "fetchAccessibilityTargets" -> view.fetchAccessibilityTargets(map, callback)
            "requestUIInfo" -> view.requestUIInfo(map, callback)
            "requestAccessibilityFocus" -> view.requestAccessibilityFocus(map, callback)
            else -> callback.invoke(3)
        }
    }
}
