/*
 * Dispatches UI method calls by name to the list element UIList2Hooker. Most names forward both
 * the params map and the callback. removeStickyView and initCache take neither, while
 * getScrollInfo and getVisibleCells take only the callback. An unmatched name invokes the callback
 * with 3.
 */
package com.mimenix.lynx.kit.view.list

import com.lynx.react.bridge.Callback
import com.lynx.react.bridge.ReadableMap
import com.lynx.tasm.behavior.utils.LynxUIMethodInvoker

open class `UIList2Hooker$$MethodInvoker` : LynxUIMethodInvoker<UIList2Hooker> {
    public override fun invoke(
        viewer: UIList2Hooker?,
        method: String,
        params: ReadableMap?,
        callback: Callback?
    ) {
        // Names match exactly, including case, and a null viewer throws a NullPointerException for
        // any matched name.
        when (method) {
            "scrollToPosition" -> viewer!!.scrollToPosition(params, callback)
            "autoScroll" -> viewer!!.autoScroll(params, callback)
            "boundingClientRect" -> viewer!!.boundingClientRect(params, callback)
            "innerText" -> viewer!!.innerText(params, callback)
            "scrollBy" -> viewer!!.scrollBy(params, callback)
            "removeStickyView" -> viewer!!.removeStickyView()
            "initCache" -> viewer!!.initCache()
            "takeScreenshot" -> viewer!!.takeScreenshot(params, callback)
            "fetchAccessibilityTargets" -> viewer!!.fetchAccessibilityTargets(params, callback)
            "getScrollInfo" -> viewer!!.getScrollInfo(callback)
            "getVisibleCells" -> viewer!!.getVisibleCells(callback)
            "requestUIInfo" -> viewer!!.requestUIInfo(params, callback)
            "requestAccessibilityFocus" -> viewer!!.requestAccessibilityFocus(params, callback)
            "scrollIntoView" -> viewer!!.scrollIntoView(params, callback)
            else -> callback!!.invoke(3)
        }
    }
}
