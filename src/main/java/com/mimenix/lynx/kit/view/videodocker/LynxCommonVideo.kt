/*
 * Bridges a Lynx video element to a native CommonVideoPlayBoxView. createView builds that view
 * from a provider in VideoDockerInitializer's guiConfig. Lynx props and UI methods are forwarded
 * to it, and playback callbacks come back through InternalVideoEventEmitter as custom events
 * tagged with this UI's sign. The view is attached in initialize and its cover is unregistered in
 * destroy. Playback commands can arrive either as UI methods or encoded in the "__control" string
 * prop.
 */
package com.mimenix.lynx.kit.view.videodocker

import android.content.Context
import androidx.lifecycle.LifecycleOwner
import com.lynx.react.bridge.Callback
import com.lynx.react.bridge.ReadableArray
import com.lynx.react.bridge.ReadableMap
import com.lynx.tasm.behavior.LynxContext
import com.lynx.tasm.behavior.LynxProp
import com.lynx.tasm.behavior.LynxUIMethod
import com.lynx.tasm.behavior.ui.view.UISimpleView
import com.lynx.tasm.event.LynxDetailEvent
import com.mimenix.lynx.kit.ability.HLog
import org.json.JSONObject

class LynxCommonVideo(context: LynxContext?, sign: String?) :
  UISimpleView<CommonVideoPlayBoxView>(context, sign), IVideoController {

  /**
   * Last radius pushed to the view; it starts at 0, so a first update of 0 is not forwarded.
   */
  private var borderRadius: Float = 0f

  override fun onLayoutUpdated() {
    super.onLayoutUpdated()
    HLog.debug(TAG, "onLayoutUpdated")
  }

  override fun destroy() {
    super.destroy()
    HLog.debug(TAG, "destroy")
    // Runs after the base teardown and makes the same view call as releasePlayer.
    mView.unregisterCover()
  }

  override fun initialize() {
    super.initialize()
    HLog.debug(TAG, "initialize")
    // Attaches the view only after the base initialization has finished.
    mView.attach()
  }


  override fun onPropsUpdated() {
    super.onPropsUpdated()
    HLog.debug(TAG, "onPropsUpdated")
  }

  @LynxUIMethod
  fun play() {
    HLog.debug(TAG, "LynxUIMethod: play")
    mView.play()
  }

  @LynxUIMethod
  fun pause() {
    HLog.debug(TAG, "LynxUIMethod: pause")
    mView.pause()
  }

  @LynxUIMethod
  override fun stop() {
    HLog.debug(TAG, "LynxUIMethod: stop")
    // Stop has no separate view call: it resets the view, exactly as reset() does, but also logs
    // and is exposed as a UI method.
    mView.reset()
  }

  override fun reset() {
    mView.reset()
  }

  @LynxUIMethod
  fun replay() {
    HLog.debug(TAG, "LynxUIMethod: replay")
    // Seeking to 0 before play makes replay start from the beginning even when the video is paused
    // midway or has ended.
    mView.seekTo(0)
    mView.play()
  }

  @LynxUIMethod
  fun releasePlayer() {
    HLog.debug(TAG, "releasePlayer")
    mView.unregisterCover()
  }
  @LynxUIMethod
  fun seek(params: ReadableMap) {
    HLog.debug(TAG, "LynxUIMethod: seek")
    // A map without "time" is ignored; otherwise the value is read as an Int and goes through
    // seekTo, so the base seekTo runs before the view seeks.
    if (params.hasKey("time")) {
      seekTo(params.getInt("time"))
    }
  }

  @LynxProp(name = "url")
  fun setUrl(url: String?) {
    HLog.debug(TAG, "setUrl: $url")
    // A null url is passed to the view as an empty string rather than null.
    mView.setUrl(url.orEmpty())
  }

  @LynxProp(name = "url-with-key")
  fun setUrlWithKey(config: ReadableMap?) {
    HLog.debug(TAG, "setUrlWithKey: $config")
    // A null config returns early, so the view keeps whatever it had before.
    mView.setUrlWithKey(config ?: return)
  }

  @LynxProp(name = "poster")
  fun setPosterUrl(url: String?) {
    HLog.debug(TAG, "setPosterUrl: $url")
    // As with url, a null poster reaches the view as an empty string.
    mView.setPosterUrl(url.orEmpty())
  }

  @LynxProp(name = "autolifecycle")
  fun setAutoLifecycle(enable: Boolean) {
    HLog.debug(TAG, "setAutoLifecycle: $enable")
    mView.setAutoLifecycle(enable)
  }

  @LynxProp(name = "autoplay")
  fun setAutoPlay(autoPlay: Boolean) {
    HLog.debug(TAG, "setAutoPlay: $autoPlay")
    mView.setAutoPlay(autoPlay)
  }

  @LynxProp(name = "background-color")
  fun setBackGroundColor(color: Int) {
    HLog.debug(TAG, "backGroundColor: $color")
    mView.setBackGroundColor(color)
  }

  @LynxProp(name = "with-credentials")
  fun setWithCredentials(withCredentials: Boolean) {
    HLog.debug(TAG, "setWithCredentials: $withCredentials")
    mView.setWithCredentials(withCredentials)
  }

  @LynxProp(name = "muted")
  fun setMuted(muted: Boolean) {
    HLog.debug(TAG, "setMuted: $muted")
    mView.setMuted(muted)
  }

  @LynxProp(name = "fullscreen")
  fun setFullScreen(isFullScreen: Boolean) {
    HLog.debug(TAG, "setFullScreen: $isFullScreen")
    mView.setFullScreen(isFullScreen)
  }

  @LynxProp(name = "initprogress")
  fun setInitProgress(progress: Float) {
    HLog.debug(TAG, "setInitProgress $progress")
    mView.setInitProgress(progress)
  }

  @LynxProp(name = "accent-color")
  fun setAccentColor(color: String?) {
    HLog.debug(TAG, "setAccentColor: $color")
    mView.setAccentColor(color.orEmpty())
  }

  @LynxProp(name = "withcache")
  fun setWithCache(withcache: Boolean) {
    HLog.debug(TAG, "setWithCache: $withcache")
    mView.setWithCache(withcache)
  }

  @LynxProp(name = "inittime")
  fun setInitTime(time: Int) {
    HLog.debug(TAG, "setInitTime: $time")
    mView.setInitTime(time)
  }

  @LynxProp(name = "disable-loading")
  override fun disableLoading(hide: Boolean) {
    HLog.debug(TAG, "disableLoading: $hide")
    mView.disableLoading(hide)
  }

  @LynxProp(name = "enabled")
  fun setPlayerEnabled(enabled: Boolean) {
    // Unlike the other setters, this one does not log.
    mView.setPlayerEnabled(enabled)
  }

  @LynxProp(name = "preempt")
  fun setPreempt(preempt: Boolean) {
    HLog.debug(TAG, "setPreempt: $preempt")
    mView.setPreempt(preempt)
  }

  @LynxProp(name = "is-playtime-callback-enable")
  fun setCallbackPlaytimeEnabled(enable: Boolean) {
    HLog.debug(TAG, "setCallbackPlaytimeEnabled: $enable")
    mView.setCallbackPlaytimeEnabled(enable)
  }

  @LynxProp(name = "speed")
  fun setSpeed(speed: Float) {
    HLog.debug(TAG, "setSpeed: $speed")
    mView.setSpeed(speed)
  }

  @LynxProp(name = "show-main-play-icon")
  fun setMainPlayIconVisibility(visible: Boolean) {
    HLog.debug(TAG, "setMainPlayIconVisibility: $visible")
    mView.setMainPlayIconVisibility(visible)
  }

  @LynxProp(name = "full-screen-icon-mode")
  fun setFullScreenIconMode(mode: String) {
    HLog.debug(TAG, "setFullScreenIconMode: $mode")
    mView.setFullScreenIconMode(mode)
  }

  @LynxProp(name = "show-full-screen-icon")
  fun setFullScreenVisibility(visible: Boolean) {
    HLog.debug(TAG, "setFullScreenVisibility: $visible")
    mView.setFullScreenVisibility(visible)
  }

  @LynxProp(name = "show-speed-icon")
  fun setSpeedVisibility(visible: Boolean) {
    HLog.debug(TAG, "setSpeedVisibility: $visible")
    mView.setSpeedVisibility(visible)
  }

  @LynxProp(name = "show-seekbar")
  fun setSeekBarVisibility(visible: Boolean) {
    HLog.debug(TAG, "setSeekBarVisibility: $visible")
    mView.setSeekBarVisibility(visible)
  }

  @LynxProp(name = "show-bottom-play-icon")
  fun setBottomPlayIconVisibility(visible: Boolean) {
    HLog.debug(TAG, "setBottomPlayIconVisibility: $visible")
    mView.setBottomPlayIconVisibility(visible)
  }

  @LynxProp(name = "ctrlbar-mode")
  fun setControlBarMode(mode: String?) {
    HLog.debug(TAG, "setControlBarMode: $mode")
    mView.setControlBarMode(mode.orEmpty())
  }

  @LynxProp(name = "repeat")
  fun setRepeat(repeat: Boolean) {
    HLog.debug(TAG, "setRepeat: $repeat")
    mView.setRepeat(repeat)
  }

  @LynxProp(name = "dynamic-cover-id")
  fun setDynamicCoverId(id: String?) {
    HLog.debug(TAG, "setDynamicCoverId: $id")
    // The id is forwarded as-is, including null.
    mView.setDynamicCoverId(id)
  }

  @LynxProp(name = "reuse-player")
  fun setReusePlayer(reuse: Boolean) {
    HLog.debug(TAG, "setReusePlayer: $reuse")
    mView.setReusePlayer(reuse)
  }

  @LynxProp(name = "enter-from")
  fun setEnterFrom(enterFrom: String) {
    HLog.debug(TAG, "setEnterFrom: $enterFrom")
    mView.setEnterFrom(enterFrom)
  }

  @LynxProp(name = "scene-id")
  fun setSceneId(sceneId: String) {
    HLog.debug(TAG, "setSceneId: $sceneId")
    mView.setSceneId(sceneId)
  }

  @LynxProp(name = "loading-white")
  override fun loadingWhite(white: Boolean) {
    HLog.debug(TAG, "loadingWhite: $white")
    mView.loadingWhite(white)
  }

  @LynxProp(name = "preload-list")
  fun setPreloadList(list: ReadableArray) {
    HLog.debug(TAG, "setPreloadList: ${list.size()}")
    mView.setPreloadList(list)
  }

  @LynxProp(name = "video-uuid")
  fun setVideoUuid(uuid: String?) {
    HLog.debug(TAG, "setVideoUuid: $uuid")
    // Null uuid and model values reach the view as empty strings.
    mView.setVideoUuid(uuid.orEmpty())
  }

  @LynxProp(name = "video-model")
  fun setVideoModel(model: String?) {
    HLog.debug(TAG, "setVideoModel: $model")
    mView.setVideoModel(model.orEmpty())
  }

  fun applyBorderRadius(radius: Float) {
    HLog.debug(TAG, "setBorderRadius: $radius")
    // Skips the view call when the radius is unchanged; for example, applying 8f twice pushes 8f
    // once and the second call only logs.
    if (borderRadius != radius) {
      borderRadius = radius
      mView.setBorderRadius(radius)
    }
  }

  override fun createView(context: Context): CommonVideoPlayBoxView {
    HLog.debug(TAG, "createView")
    return VideoDockerInitializer.getInstance()
      .guiConfig
      .commonVideoPlayBoxViewProvider
      .invoke(context)
      .apply {
        // The lifecycle owner is set only when the Lynx context's Android context implements
        // LifecycleOwner; otherwise it is null.
        lifecycleOwner = this@LynxCommonVideo.lynxContext.context as? LifecycleOwner
        // Each created view gets its own emitter, bound to this UI instance so its events carry
        // this UI's sign.
        reporter = InternalVideoEventEmitter()
      }
  }

  override fun onBorderRadiusUpdated(index: Int) {
    super.onBorderRadiusUpdated(index)
    HLog.debug(TAG, "onBorderRadiusUpdated: $index")
    lynxBackground?.let {
      // Only the first entry of the border radius array is used; if the background, its radius or
      // the first entry is missing, nothing is applied.
      val radius = it.borderRadius?.array?.getOrNull(0) ?: return
      applyBorderRadius(radius)
    }
  }

  @LynxProp(name = "__control")
  fun setControl(control: String) {
    HLog.debug(TAG, "setControl: $control")
    // Expects three "_*_"-separated parts: the action first, then JSON params used by "seek".
    runCatching {
      val params = control.split("_*_")
      if (params.size != 3) return@runCatching
      when (params[0]) {
        "play" -> this.play()
        "pause" -> this.pause()
        "replay" -> this.replay()
        "stop" -> this.stop()
        "seek" -> {
          val json = JSONObject(params[1])
          // optInt yields 0 when "time" is absent, so such a command seeks to the start.
          val seekTime = json.optInt("time")
          this.seekTo(seekTime)
        }
      }
    }
  }

  override fun createView(context: Context, param: Any?): CommonVideoPlayBoxView {
    HLog.debug(TAG, "createView with param = $param")
    // Only "lv-simple-video" selects the simple provider; "lv-video", "lm-video", null and any
    // other value all get the common play box, built the same way in both branches.
    val isLegacy = param == "lv-video" || param == "lm-video"
    return if (isLegacy) {
      VideoDockerInitializer.getInstance()
        .guiConfig
        .commonVideoPlayBoxViewProvider
        .invoke(context)
        .apply {
          lifecycleOwner = this@LynxCommonVideo.lynxContext.context as? LifecycleOwner
          reporter = InternalVideoEventEmitter()
        }
    } else {
      if (param == "lv-simple-video") {
        VideoDockerInitializer.getInstance()
          .guiConfig
          .commonSimplePlayBoxViewProvider
          .invoke(context)
          .apply {
            // The simple view is given a reporter but no lifecycle owner.
            reporter = InternalVideoEventEmitter()
          }
      } else {
        VideoDockerInitializer.getInstance()
          .guiConfig
          .commonVideoPlayBoxViewProvider
          .invoke(context)
          .apply {
            lifecycleOwner = this@LynxCommonVideo.lynxContext.context as? LifecycleOwner
            reporter = InternalVideoEventEmitter()
          }
      }
    }
  }

  override fun seekTo(time: Int) {
    // The interface's own seekTo runs before the view seeks.
    super.seekTo(time)
    mView.seekTo(time)
  }

  @LynxUIMethod
  override fun getCurrentPlayTime(callback: Callback?) {
    HLog.debug(TAG, "getCurrentPlayTime")
    // The callback goes straight to the view, which is responsible for answering it.
    mView.getCurrentPlayTime(callback)
  }

  /**
   * An inner class, so it can reach the outer UI's sign and lynxContext when building events.
   */
  inner class InternalVideoEventEmitter : IVideoEventEmitter {
    override fun onPlayEnded() {
      sendEvent("ended")
    }

    override fun onVideoTap() {
      sendEvent("videotap")
    }

    override fun onAudioDetect(hasAudio: Int) {
      // The Int audio flag is sent unchanged as the "hasAudio" detail.
      sendEvent("audiodetect", mapOf("hasAudio" to hasAudio))
    }

    override fun onPlay(isAuto: Boolean) {
      sendEvent("play", mapOf("manual" to isAuto))
    }

    override fun onPause(isAuto: Boolean) {
      sendEvent("pause", mapOf("manual" to isAuto))
    }

    override fun onPlayTime(playTime: Long) {
      sendEvent("playtime", mapOf("play_time" to playTime))
    }

    override fun onLoading(state: String) {
      sendEvent("loading", mapOf("state" to state))
    }

    override fun onError(errorCode: Int?, errorMsg: String?) {
      // Null codes or messages are still added as detail entries.
      sendEvent("error", mapOf("error_code" to errorCode, "error_msg" to errorMsg))
    }

    fun sendEvent(eventName: String, eventData: Map<String, Any?>? = null) {
      HLog.debug(TAG, "eventEmitter: $eventName  $eventData")
      // If lynxContext or its eventEmitter is null, the event is silently dropped. Otherwise it
      // targets this UI's sign, and each map entry becomes one detail; a null map sends the event
      // with no details.
      lynxContext?.eventEmitter?.sendCustomEvent(
        LynxDetailEvent(sign, eventName).apply {
          eventData?.forEach { (key, value) -> addDetail(key, value) }
        }
      )
    }
  }

  companion object {
    private const val TAG = "LynxCommonVideo"
  }

}
