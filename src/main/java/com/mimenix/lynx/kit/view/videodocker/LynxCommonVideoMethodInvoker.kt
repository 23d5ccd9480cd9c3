/*
 * Routes UI method calls by name onto LynxCommonVideo. General element queries and accessibility
 * requests go to the base UI methods, and playback names go to the video's own methods. Anything
 * unrecognized is answered through the callback.
 */
package com.mimenix.lynx.kit.view.videodocker

import com.lynx.react.bridge.Callback
import com.lynx.react.bridge.ReadableMap
import com.lynx.tasm.behavior.utils.LynxUIMethodInvoker

open class `LynxCommonVideo$$MethodInvoker` : LynxUIMethodInvoker<LynxCommonVideo> {

  override fun invoke(
    video: LynxCommonVideo,
    method: String,
    params: ReadableMap?,
    callback: Callback?,
  ) {
    // "seek" needs non-null params, because the !! throws on null. Unknown names invoke the
    // callback with 3, which also requires a callback to be present.
    when (method) {
      "boundingClientRect" -> video.boundingClientRect(params, callback)
      "scrollIntoView" -> video.scrollIntoView(params, callback)
      "innerText" -> video.innerText(params, callback)
      "requestAccessibilityFocus" -> video.requestAccessibilityFocus(
        params,
        callback
      )

      "fetchAccessibilityTargets" -> video.fetchAccessibilityTargets(
        params,
        callback
      )

      "takeScreenshot" -> video.takeScreenshot(params, callback)
      "requestUIInfo" -> video.requestUIInfo(params, callback)
      "play" -> video.play()
      "pause" -> video.pause()
      "replay" -> video.replay()
      "stop" -> video.stop()
      "releasePlayer" -> video.releasePlayer()
      "seek" -> video.seek(params!!)
      "getCurrentPlayTime" -> video.getCurrentPlayTime(callback)
      else -> callback!!.invoke(3)
    }
  }
}
