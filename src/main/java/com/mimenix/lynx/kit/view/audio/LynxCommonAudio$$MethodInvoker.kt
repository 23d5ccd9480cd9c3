/*
 * Routes UI method calls that arrive by name from the Lynx bridge to the matching method on a
 * LynxCommonAudio instance. The playback commands (load, play, stop, pause, playMusic) take no
 * arguments and never touch the callback. The element-query and accessibility methods receive both
 * the parameter map and the callback, and answer through the callback themselves. Names outside
 * the list fall to the else branch, which answers the callback at once with code 3.
 */
package com.mimenix.lynx.kit.view.audio

import com.lynx.react.bridge.Callback
import com.lynx.react.bridge.ReadableMap
import com.lynx.tasm.behavior.utils.LynxUIMethodInvoker

class `LynxCommonAudio$$MethodInvoker` : LynxUIMethodInvoker<LynxCommonAudio> {
    override fun invoke(
        lynxCommonAudio: LynxCommonAudio,
        s: String,
        readableMap: ReadableMap?,
        callback: Callback
    ) {
        // Matching is by exact, case-sensitive string, so a new @LynxUIMethod on LynxCommonAudio
        // cannot be reached until a branch with its name is added here.
        when (s) {
            "load" -> {
                lynxCommonAudio.load()
            }
            
            "play" -> {
                lynxCommonAudio.play()
            }
            
            "stop" -> {
                lynxCommonAudio.stop()
            }
            
            "pause" -> {
                lynxCommonAudio.pause()
            }
            
            "playMusic" -> {
                lynxCommonAudio.playMusic()
            }
            
            "innerText" -> {
                lynxCommonAudio.innerText(readableMap, callback)
            }
            
            "boundingClientRect" -> {
                lynxCommonAudio.boundingClientRect(readableMap, callback)
            }
            
            "scrollIntoView" -> {
                lynxCommonAudio.scrollIntoView(readableMap, callback)
            }
            
            "takeScreenshot" -> {
                lynxCommonAudio.takeScreenshot(readableMap, callback)
            }
            
            "fetchAccessibilityTargets" -> {
                lynxCommonAudio.fetchAccessibilityTargets(readableMap, callback)
            }
            
            "requestAccessibilityFocus" -> {
                lynxCommonAudio.requestAccessibilityFocus(readableMap, callback)
            }
            
            "requestUIInfo" -> {
                lynxCommonAudio.requestUIInfo(readableMap, callback)
            }
            
            // unknown method name
            else -> callback.invoke(3)
        }
    }
}
