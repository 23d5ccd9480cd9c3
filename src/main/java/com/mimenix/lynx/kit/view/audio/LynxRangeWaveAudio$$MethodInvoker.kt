/*
 * Routes UI method calls by name to a LynxRangeWaveAudio. setCurrentTime takes only the parameter
 * map, the query and accessibility methods take the map and the callback, and any other name
 * answers the callback with code 3.
 */
package com.mimenix.lynx.kit.view.audio

import com.lynx.react.bridge.Callback
import com.lynx.react.bridge.ReadableMap
import com.lynx.tasm.behavior.utils.LynxUIMethodInvoker

class `LynxRangeWaveAudio$$MethodInvoker` : LynxUIMethodInvoker<LynxRangeWaveAudio> {
    override fun invoke(
        lynxRangeWaveAudio: LynxRangeWaveAudio,
        s: String,
        readableMap: ReadableMap?,
        callback: Callback
    ) {
        when (s) {
            "setCurrentTime" -> {
                // The callback is never invoked on this path, even when setCurrentTime rejects the
                // map, so the caller gets no reply.
                lynxRangeWaveAudio.setCurrentTime(readableMap)
            }

            "innerText" -> {
                lynxRangeWaveAudio.innerText(readableMap, callback)
            }

            "boundingClientRect" -> {
                lynxRangeWaveAudio.boundingClientRect(readableMap, callback)
            }

            "scrollIntoView" -> {
                lynxRangeWaveAudio.scrollIntoView(readableMap, callback)
            }

            "takeScreenshot" -> {
                lynxRangeWaveAudio.takeScreenshot(readableMap, callback)
            }

            "fetchAccessibilityTargets" -> {
                lynxRangeWaveAudio.fetchAccessibilityTargets(readableMap, callback)
            }

            "requestAccessibilityFocus" -> {
                lynxRangeWaveAudio.requestAccessibilityFocus(readableMap, callback)
            }

            "requestUIInfo" -> {
                lynxRangeWaveAudio.requestUIInfo(readableMap, callback)
            }

            // unknown method name
            else -> callback.invoke(3)
        }
    }
}
