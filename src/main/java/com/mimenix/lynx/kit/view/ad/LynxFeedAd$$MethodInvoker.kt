/*
 * Routes UI method calls from Lynx to a LynxFeedAd by method name. The standard UI methods are
 * forwarded with their argument map and callback, and "getAd" is added on top of them.
 */
package com.mimenix.lynx.kit.view.ad

import com.lynx.react.bridge.Callback
import com.lynx.react.bridge.ReadableMap
import com.lynx.tasm.behavior.utils.LynxUIMethodInvoker

class `LynxFeedAd$$MethodInvoker` : LynxUIMethodInvoker<LynxFeedAd> {
    override fun invoke(
        ad: LynxFeedAd,
        methodName: String,
        map: ReadableMap,
        callback: Callback
    ) {
        // getAd receives neither the map nor the callback, so the callback is never invoked for
        // it; an unknown name gets the code 3.
        when (methodName) {
            "scrollIntoView" -> ad.scrollIntoView(map, callback)
            "innerText" -> ad.innerText(map, callback)
            "boundingClientRect" -> ad.boundingClientRect(map, callback)
            "takeScreenshot" -> ad.takeScreenshot(map, callback)
            "fetchAccessibilityTargets" -> ad.fetchAccessibilityTargets(map, callback)
            "requestUIInfo" -> ad.requestUIInfo(map, callback)
            "requestAccessibilityFocus" -> ad.requestAccessibilityFocus(map, callback)
            "getAd" -> ad.getAd()
            else -> callback.invoke(3)
        }
    }
}
