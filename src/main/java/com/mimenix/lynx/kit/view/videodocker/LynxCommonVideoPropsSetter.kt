/*
 * Applies changed props to a LynxCommonVideo by key. It reads each value from the StylesDiffMap
 * with the matching getter and default, then calls the corresponding setter. Keys not handled here
 * fall through to the UISimpleView setter, so base view props such as layout and background still
 * take effect. The "__control" key carries playback commands in the same way as ordinary props.
 */
package com.mimenix.lynx.kit.view.videodocker

import com.lynx.tasm.behavior.StylesDiffMap
import com.lynx.tasm.behavior.ui.LynxBaseUI
import com.lynx.tasm.behavior.ui.view.`UISimpleView$$PropsSetter`

public open class `LynxCommonVideo$$PropsSetter` : `UISimpleView$$PropsSetter`() {

  override fun setProperty(ui: LynxBaseUI, key: String, styles: StylesDiffMap) {
    // The cast assumes this setter is only registered for LynxCommonVideo; any other UI type
    // throws a ClassCastException here.
    val video = ui as LynxCommonVideo

    // When a value is missing, booleans default to false, ints to 0 and floats to 0.0f, so an
    // absent "autoplay" or "speed" is applied as false or 0 rather than skipped. String, map and
    // array getters pass through whatever they return, and each setter handles that value itself.
    when (key) {
      "url" -> video.setUrl(styles.getString(key))
      "url-with-key" -> video.setUrlWithKey(styles.getMap(key))
      "poster" -> video.setPosterUrl(styles.getString(key))
      "autoplay" -> video.setAutoPlay(styles.getBoolean(key, false))
      "repeat" -> video.setRepeat(styles.getBoolean(key, false))
      "dynamic-cover-id" -> video.setDynamicCoverId(styles.getString(key))
      "reuse-player" -> video.setReusePlayer(styles.getBoolean(key, false))
      "enter-from" -> video.setEnterFrom(styles.getString(key))
      "scene-id" -> video.setSceneId(styles.getString(key))
      "loading-white" -> video.loadingWhite(styles.getBoolean(key, false))
      "background-color" -> video.setBackGroundColor(styles.getInt(key, 0))
      "autolifecycle" -> video.setAutoLifecycle(styles.getBoolean(key, false))
      "fullscreen" -> video.setFullScreen(styles.getBoolean(key, false))
      "with-credentials" -> video.setWithCredentials(styles.getBoolean(key, false))
      "muted" -> video.setMuted(styles.getBoolean(key, false))
      "withcache" -> video.setWithCache(styles.getBoolean(key, false))
      "inittime" -> video.setInitTime(styles.getInt(key, 0))
      "accent-color" -> video.setAccentColor(styles.getString(key))
      "initprogress" -> video.setInitProgress(styles.getFloat(key, 0.0f))
      "disable-loading" -> video.disableLoading(styles.getBoolean(key, false))
      "enabled" -> video.setPlayerEnabled(styles.getBoolean(key, false))
      "preempt" -> video.setPreempt(styles.getBoolean(key, false))
      "is-playtime-callback-enable" -> video.setCallbackPlaytimeEnabled(styles.getBoolean(key, false))
      "speed" -> video.setSpeed(styles.getFloat(key, 0.0f))
      "show-main-play-icon" -> video.setMainPlayIconVisibility(styles.getBoolean(key, false))
      "full-screen-icon-mode" -> video.setFullScreenIconMode(styles.getString(key))
      "show-full-screen-icon" -> video.setFullScreenVisibility(styles.getBoolean(key, false))
      "show-speed-icon" -> video.setSpeedVisibility(styles.getBoolean(key, false))
      "show-seekbar" -> video.setSeekBarVisibility(styles.getBoolean(key, false))
      "show-bottom-play-icon" -> video.setBottomPlayIconVisibility(styles.getBoolean(key, false))
      "ctrlbar-mode" -> video.setControlBarMode(styles.getString(key))
      "video-uuid" -> video.setVideoUuid(styles.getString(key))
      "preload-list" -> video.setPreloadList(styles.getArray(key))
      "video-model" -> video.setVideoModel(styles.getString(key))
      "__control" -> video.setControl(styles.getString(key))
      else -> super.setProperty(ui, key, styles)
    }
  }
}
