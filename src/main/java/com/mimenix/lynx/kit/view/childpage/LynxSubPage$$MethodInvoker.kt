/*
 * Routes a UI method call by name to the matching LynxSubPage method, passing params and callback
 * through to every listed name except "reload".
 */
package com.mimenix.lynx.kit.view.childpage

import com.lynx.react.bridge.Callback
import com.lynx.react.bridge.ReadableMap
import com.lynx.tasm.behavior.utils.LynxUIMethodInvoker

class `LynxSubPage$$MethodInvoker` : LynxUIMethodInvoker<LynxSubPage> {

    override fun invoke(
        ui: LynxSubPage,
        method: String,
        params: ReadableMap?,
        callback: Callback?
    ) {
        when (method) {
            "reload" -> ui.reload()
            "innerText" -> ui.innerText(params, callback)
            "boundingClientRect" -> ui.boundingClientRect(params, callback)
            "scrollIntoView" -> ui.scrollIntoView(params, callback)
            "fetchAccessibilityTargets" -> ui.fetchAccessibilityTargets(params, callback)
            "requestAccessibilityFocus" -> ui.requestAccessibilityFocus(params, callback)
            "requestUIInfo" -> ui.requestUIInfo(params, callback)
            "takeScreenshot" -> ui.takeScreenshot(params, callback)
            "sendEvent" -> ui.sendEvent(params, callback)
            else -> {
                // Any name not matched above reaches this branch and is answered with code 3
                // alone, without calling anything on the page.
                callback!!.invoke(3)
            }
        }
    }
}
