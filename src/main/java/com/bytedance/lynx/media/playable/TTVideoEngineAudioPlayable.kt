/*
 * Adapts an audio-only view to the playable interface: the constructor builds an AudioMediaView,
 * and attachMediaView hands it to the base class so that shared calls such as pause, stop and
 * destroy reach it. applyParams either sends a lone playback option straight to the view, or
 * builds a VideoItem from the source keys, copies the other settings onto it and passes it to the
 * view with an IEngineSetter. When the view later calls setupEngine, the engine reference is
 * stored and any pending play options are applied. Play and seekTo answer with code 7 until the
 * view reports that it is prepared, and full-screen requests are refused.
 */
package com.bytedance.lynx.media.playable

import android.content.Context
import android.widget.FrameLayout
import com.bytedance.lynx.media.controller.IEngineSetter
import com.bytedance.lynx.media.data.VideoItem
import com.bytedance.lynx.media.view.AudioMediaView
import com.lynx.react.bridge.ReadableMap
import com.lynx.tasm.base.LLog
import com.ss.ttm.player.PlaybackParams
import com.ss.ttvideoengine.TTVideoEngine
import java.lang.ref.WeakReference

/**
 * Audio 类型 MediaPlayable
 */
class TTVideoEngineAudioPlayable: TTVideoEngineBasePlayable {
    companion object {
        private const val TAG = "TTVideoEngineAudioPlayable"
    }

    /**
     * Created once per instance in the constructor, and every override here drives this view
     * directly rather than going through the nullable mediaView.
     */
    val audioView: AudioMediaView

    constructor(context: Context): super(context) {
         audioView = AudioMediaView(context)
    }

    /**
     * Until this runs, the base class mediaView is null and its forwarding calls do nothing.
     */
    override fun attachMediaView() {
        bindMediaView(audioView)
    }

    /**
     * Each full-screen request only replies through the callback with code 3 and a message; the
     * view is left unchanged.
     */
    override fun requestPortraitFullScreen(callback: IVideoEnginePlayable.IVideoEnginePlayableInvocationCallback?) {
        callback?.onResult(3, null, 0, "requestPortraitFullScreen not supported")
    }

    override fun exitFullScreen(callback: IVideoEnginePlayable.IVideoEnginePlayableInvocationCallback?) {
        callback?.onResult(3, null, 0, "exitFullScreen not supported")
    }

    override fun enterFullScreen(callback: IVideoEnginePlayable.IVideoEnginePlayableInvocationCallback?) {
        callback?.onResult(3, null, 0, "enterFullScreen not supported")
    }

    /**
     * Success is reported as soon as audioView.prepare returns, without waiting for the view to
     * become prepared.
     */
    override fun prepare(callback: IVideoEnginePlayable.IVideoEnginePlayableInvocationCallback?) {
        audioView.prepare()
        callback?.onResult(0, null, 0, null)
        LLog.i(TAG, "Trigger prepare in MediaPlayable instance")
    }

    /**
     * While the view is not prepared this refuses with code 7 and -1, so callers should prepare
     * first.
     */
    override fun play(callback: IVideoEnginePlayable.IVideoEnginePlayableInvocationCallback?) {
        if (!audioView.isPrepared()) {
            callback?.onResult(7, null, -1, "player is not prepared")
            return
        }
        audioView.play()
        callback?.onResult(0, null, 0, null)
    }

    override fun applyParams(params: Map<String, Any>) {
        // Only a map holding exactly one of muted, loop or speed takes this path, which changes
        // the view and leaves videoItem untouched; for example {"muted": true} calls setMute(true)
        // and returns.
        if (isSingleOption(params)) {
            if (params.containsKey("muted")) {
                audioView.setMute(params["muted"] as? Boolean ?: false)
            }
            if (params.containsKey("loop")) {
                audioView.setLoop(params["loop"] as? Boolean ?: false)
            }
            if (params.containsKey("speed")) {
                // A speed that is not a Float, such as a Double, falls back to 1.0f.
                audioView.setSpeed(params["speed"] as? Float ?: 1.0f)
            }
            return
        }
        // This is read before the branches so the setter below can map it; only "light" changes
        // the player type.
        val playerType = params["player-type"] as? String ?: "default"
        // Source keys are checked in the order video_model, video_id, play_url, and the first one
        // found replaces videoItem. If none is present, the previous item stays and the settings
        // below update it.
        if (params.containsKey("video_model")) {
            videoItem = VideoItem(
                null,
                params["video_model"] as? String,
                null,
                null,
                null,
                null,
                null
            )
        } else if (params.containsKey("video_id")) {
            videoItem = VideoItem(
                params["video_id"] as? String,
                null,
                params["token"] as? String,
                params["domain"] as? String,
                null,
                null,
                null
            )
        } else if (params.containsKey("play_url")) {
            // A missing preload key becomes an empty string, which selects the branch that builds
            // the item without a cache key.
            val preloadKey = params["preload-key"] as? String ?: ""
            val playUrl = params["play_url"] as? String ?: ""
            // An http or https URL goes in the sixth argument, and when the preload key is
            // non-empty it also goes in the fifth argument and becomes the cache key. Any other
            // string, such as a local path, goes in the seventh argument.
            if (isHttpUrl(playUrl)) {
                if (preloadKey.isNotEmpty()) {
                    videoItem = VideoItem(
                        null,
                        null,
                        null,
                        null,
                        preloadKey,
                        playUrl,
                        null
                    ).apply {
                        setCacheKey(getPreloadKey())
                    }
                } else {
                    videoItem = VideoItem(null, null, null, null, null, playUrl, null)
                }
            } else {
                videoItem = VideoItem(null, null, null, null, null, null, playUrl)
            }
        }
        // The defaults here are chosen so that setupEngine skips them: a non-Int inittime gives -1
        // and a non-Float volume gives -1f, and both fall outside the ranges checked there.
        videoItem?.let { videoItem ->
            // 后续params的更新是init后的VideoItem更新，调用setter方法
            if (params.containsKey("muted")) {
                videoItem.getPlaySettings().setMuted(params["muted"] as? Boolean ?: false)
            }
            if (params.containsKey("loop")) {
                videoItem.getPlaySettings().setLoop(params["loop"] as? Boolean ?: false)
            }
            if (params.containsKey("inittime")) {
                videoItem.setInitTime(params["inittime"] as? Int ?: -1)
            }
            if (params.containsKey("headers")) {
                videoItem.getPlaySettings().setHeaders(params["headers"] as? ReadableMap)
            }
            if (params.containsKey("volume")) {
                videoItem.getPlaySettings().setVolume(params["volume"] as? Float ?: -1f)
            }
            if (params.containsKey("speed")) {
                videoItem.getPlaySettings().setSpeed(params["speed"] as? Float ?: 1.0f)
            }
            if (params.containsKey("tag")) {
                videoItem.setTag(params["tag"] as? String ?: "")
            }
            if (params.containsKey("sub_tag")) {
                videoItem.setSubTag(params["sub_tag"] as? String ?: "")
            }
            if (params.containsKey("cache-size")) {
                videoItem.setCacheSize(params["cache-size"] as? Int ?: 0)
            }
            if (params.containsKey("progress_update_interval")) {
                videoItem.getPlaySettings().setProgressUpdateInterval(params["progress_update_interval"] as? Int ?: 0)
            }
        }
        // The item is handed to the view again after each full update, so the setter always sees
        // the latest settings.
        videoItem?.let { videoItem ->
            audioView.setVideoItem(videoItem, object : IEngineSetter.Stub() {
                override fun getPlayerType(): Int {
                    // Maps "light" to 2 and every other value, including the "default" fallback,
                    // to 0.
                    return if ("light" == playerType) {
                        2
                    } else {
                        0
                    }
                }

                // Copies the item's settings onto the engine, and also records the engine weakly
                // so that setPlayOptions can reach it later without keeping it alive.
                override fun setupEngine(engine: TTVideoEngine, videoItem: VideoItem): Boolean {
                    engineRef = WeakReference(engine)
                    if (!videoItem.getTag().isNullOrEmpty()) {
                        engine.setTag(videoItem.getTag())
                    }
                    if (!videoItem.getSubTag().isNullOrEmpty()) {
                        engine.setSubTag(videoItem.getSubTag())
                    }
                    engine.setIsMute(videoItem.getPlaySettings().isMuted())
                    engine.setLooping(videoItem.getPlaySettings().isLoop())
                    // Volume is set only within 0.0 to 1.0, so the -1f default leaves the engine
                    // volume alone; the same value is used for both channels.
                    if (videoItem.getPlaySettings().getVolume() in 0.0..1.0) {
                        engine.setIntOption(415, 1)
                        engine.setVolume(videoItem.getPlaySettings().getVolume(), videoItem.getPlaySettings().getVolume())
                    }
                    val playbackParams = PlaybackParams().apply {
                        setSpeed(videoItem.getPlaySettings().getSpeed())
                    }
                    engine.setPlaybackParams(playbackParams)

                    // 设置 Header
                    val headers = videoItem.getPlaySettings().getHeaders()
                    headers?.let {
                        val it = headers.keySetIterator()
                        while (it.hasNextKey()) {
                            val key = it.nextKey()
                            val value: String = headers.getString(key, "")
                            // Keys whose value is missing or empty are skipped, because getString
                            // falls back to an empty string.
                            if (value.isNotEmpty()) {
                                engine.setCustomHeader(key, value)
                            }
                        }
                    }
                    // 设置开始播放时间
                    if (videoItem.getInitTime() > 0) {
                        engine.setStartTime(videoItem.getInitTime())
                    }
                    // 设置Cache大小
                    if (videoItem.getCacheSize() > 0) {
                        engine.setIntOption(161, videoItem.getCacheSize())
                    }
                    // 创建Player实例后调用使用setPlayOptions设置的属性
                    pendingOptions?.let {
                        applyPlayOptions(it)
                    }
                    pendingOptions = null
                    return false
                }
            })
        }
    }

    override fun setParentLayout(parentLayout: FrameLayout) {
    }

    /**
     * Requires a prepared view. The position is narrowed with toInt, so values beyond the Int
     * range wrap, and the view ends up playing or paused according to autoPlay.
     */
    override fun seekTo(
        timeMs: Long,
        autoPlay: Boolean,
        callback: IVideoEnginePlayable.IVideoEnginePlayableInvocationCallback?
    ) {
        if (audioView.isPrepared() == false) {
            callback?.onResult(7, null, -1, "player is not prepared")
            return
        }
        audioView.seekTo(timeMs.toInt())
        if(autoPlay) {
            audioView.play()
        }else {
            audioView.pause()
        }
        callback?.onResult(0, null, 0, null)
    }
}
