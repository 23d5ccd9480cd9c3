/*
 * Dispatches a UI method call, chosen by its name, to the matching method on a LynxJSONViewer and
 * passes the params map and callback through unchanged.
 */
package com.mimenix.lynx.kit.view.json

import com.lynx.react.bridge.Callback
import com.lynx.react.bridge.ReadableMap
import com.lynx.tasm.behavior.utils.LynxUIMethodInvoker

open class `LynxJSONViewer$$MethodInvoker` : LynxUIMethodInvoker<LynxJSONViewer> {
    public override fun invoke(
        viewer: LynxJSONViewer?,
        method: String,
        params: ReadableMap?,
        callback: Callback?
    ) {
        // setData takes only the params map and never uses the callback, while every other known
        // name forwards both; any unmatched name invokes the callback with 3 instead.
        when (method) {
            "setData" -> viewer!!.setData(params!!)
            "boundingClientRect" -> viewer!!.boundingClientRect(params, callback)
            "requestUIInfo" -> viewer!!.requestUIInfo(params, callback)
            "innerText" -> viewer!!.innerText(params, callback)
            "fetchAccessibilityTargets" -> viewer!!.fetchAccessibilityTargets(params, callback)
            "requestAccessibilityFocus" -> viewer!!.requestAccessibilityFocus(params, callback)
            "takeScreenshot" -> viewer!!.takeScreenshot(params, callback)
            "scrollIntoView" -> viewer!!.scrollIntoView(params, callback)
            else -> callback!!.invoke(3)
        }
    }
}
