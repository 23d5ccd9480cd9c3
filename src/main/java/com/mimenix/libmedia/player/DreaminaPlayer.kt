/*
 * Wraps one TTVideoEngine as a player that a view or caller drives: init attaches a TextureView
 * surface, or records that there is none, and wires engine callbacks to a weakly held
 * PlayerListener. Then setVideoUrl, prepare2 and start are called in that order. Prepare, play,
 * stop and release run as coroutines on a single-thread executor, and prepare and start first wait
 * on surfaceDeferred. surfaceDeferred completes when the first surface is set or when init gets no
 * TextureView. Playback is further gated by disablePlayTag, by the hasRequestStart flag that
 * pause3 clears, and by audio focus unless muted. playerCount is shared by all instances.
 */
package com.mimenix.libmedia.player

import android.graphics.SurfaceTexture
import android.view.Surface
import android.view.TextureView
import com.bytedance.android.broker.Broker
import com.bytedance.dreamina.utils.ext.isNotNullOrEmpty
import com.bytedance.dreamina.utils.log.BLog
import com.bytedance.services.apm.api.EnsureManager
import com.ss.ttvideoengine.SeekCompletionListener
import com.ss.ttvideoengine.TTVideoEngine
import com.ss.ttvideoengine.VideoEngineCallback
import com.ss.ttvideoengine.VideoEngineInfos
import com.ss.ttvideoengine.model.VideoModel
import com.ss.ttvideoengine.utils.Error
import com.mimenix.libmedia.AbstractAudioManager
import com.mimenix.libmedia.IMediaService
import com.mimenix.libmedia.player.strategy.PlayerOptions
import com.bytedance.dreamina.utils.base.ModuleCommon
import java.lang.ref.WeakReference
import java.util.Collections
import java.util.concurrent.Executors
import java.util.concurrent.ExecutorService
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class DreaminaPlayer(
    debug: Boolean,
    private val playerConfig: PlayerOptions,
) : SeekCompletionListener {

    /**
     * Prefix for every log line; setTagPrefix replaces it, and only later logs use the new value.
     */
    private var tag = "DreaminaPlayer"
    /**
     * Used only by startProgressPolling; release2 cancels it, which ends any polling loop at its
     * next delay.
     */
    private val scope = CoroutineScope(Dispatchers.Default)
    /**
     * Built on first access, so the first caller of any engine-backed member pays for creating the
     * engine.
     */
    val videoEngine: TTVideoEngine by lazy { createVideoEngine(debug) }
    private var surface: Surface? = null
    /**
     * Lazy, and shut down by releaseEngine as the last step of engine release.
     */
    val executor: ExecutorService by lazy { createExecutor() }
    val executeScope: CoroutineScope by lazy { CoroutineScope(executor.asCoroutineDispatcher()) }

    // surface是否准备好
    private val surfaceDeferred = CompletableDeferred<Surface?>()
    /**
     * Held weakly so the player does not keep the listener alive; every event goes through get()
     * and is dropped silently once the listener is collected.
     */
    private var listenerRef: WeakReference<PlayerListener>? = null
    /**
     * While any tag is present, start returns without doing anything; add or remove tags through
     * setDisablePlayTag.
     */
    val disablePlayTag: MutableSet<String> by lazy { createDisablePlayTags() }
    /**
     * Set by start and cleared by pause3; the queued start work, onFocusRequested and setMute all
     * read it to decide whether playing is still wanted.
     */
    private val hasRequestStart = AtomicBoolean(false)
    val audioManager: AbstractAudioManager by lazy { createAudioManager() }
    /**
     * Read only by the focus callback in setMute, where true makes a focus loss pause playback.
     */
    private var autoPlay = true

    /**
     * Each call launches its own loop that reads the position every 400 ms and hands it to the
     * listener on the main thread. The loop ends at the first check where the engine is no longer
     * playing.
     */
    fun startProgressPolling() {
        scope.launch {
            while (isPlaying) {
                val currentPosition = videoEngine.currentPlaybackTime
                withContext(Dispatchers.Main) {
                    listenerRef?.get()?.onProgress(currentPosition)
                }
                delay(400)
            }
        }
    }

    /**
     * Runs on the executor, so it takes effect only after earlier queued engine work; any
     * exception from stop or focus release is swallowed.
     */
    fun stop2() {
        executeScope.launch {
            runCatching {
                videoEngine.stop()
                audioManager.releaseFocus()
            }
        }

    }

    fun getCurrentPosition(): Long {
        return videoEngine.currentPlaybackTime.toLong()
    }

    fun getDuration2(): Long {
        return videoEngine.duration.toLong()
    }

    /**
     * True when engine long option 64 reads as anything other than -1.
     */
    val isOptionSet: Boolean
        get() = videoEngine.getLongOption(64) != -1L

    val isMute2: Boolean
        get() = videoEngine.isMute

    val isPlaying: Boolean
        get() = videoEngine.getPlaybackState() == TTVideoEngine.PLAYBACK_STATE_PLAYING

    /**
     * Unlike stop2, this pauses on the caller's thread immediately rather than queuing on the
     * executor.
     */
    fun pause3() {
        BLog.error(tag, "pause play, isPlaying: $isPlaying")
        hasRequestStart.set(false)
        videoEngine.pause()
        audioManager.releaseFocus()
    }

    /**
     * The surface is released on the caller's thread while engine release is still queued.
     * Cancelling scope stops progress polling.
     */
    fun release2() {
        BLog.error(tag, "release")
        playerCount--
        releaseEngine()
        // 释放surface
        surface?.release()
        surface = null
        scope.cancel()
    }

    /**
     * Does nothing when a disable tag is set; otherwise the play decision happens later on the
     * executor.
     */
    fun start() {
        if (disablePlayTag.isNotEmpty()) {
            BLog.error(tag, "play intercept by had disable tag: $disablePlayTag")
            return
        }
        // Set before launching, so that a pause3() before the launched work runs or while it waits
        // on the surface clears it, and the checks below then skip play().
        hasRequestStart.set(true)
        executeScope.launch {
            // Suspends until setSurface2 or init without a view completes the deferred, so play
            // never runs before a surface decision exists.
            surfaceDeferred.await()
            BLog.error(tag, "start play, hasRequestStart: $hasRequestStart")
            runCatching {
                // Muted playback needs no audio focus, so it plays straight away if start is still
                // requested.
                if (videoEngine.isMute && hasRequestStart.get()) {
                    videoEngine.play()
                } else {
                    // If focus is not granted here, play is skipped, and only the callback path
                    // can start it.
                    val requestFocus = audioManager.requestFocusWithCallback { onFocusRequested() }
                    if (requestFocus && hasRequestStart.get()) {
                        videoEngine.play()
                    }
                }
            }.onFailure {
                BLog.warn(tag, "init video play fail $it")
                // 捕获，避免崩溃
                EnsureManager.ensureNotReachHere(it)
            }
        }
    }

    /**
     * Focus callback passed by start; plays only if the engine is muted by now and no pause3 came
     * in between.
     */
    private fun onFocusRequested() {
        if (videoEngine.isMute && hasRequestStart.get()) {
            videoEngine.play()
        }
    }

    /**
     * Callbacks are detached synchronously, so no listener events arrive after this returns.
     * Engine release, focus release and executor shutdown are queued behind any pending engine
     * work, and shutdown comes last so that queued work still runs.
     */
    fun releaseEngine() {
        runCatching {
            videoEngine.setVideoEngineCallback(null)
            videoEngine.setVideoEngineInfoListener(null)
            executeScope.launch {
                runCatching {
                    videoEngine.release()
                    audioManager.releaseFocus()
                    executor.shutdown()
                }.onFailure {
                    BLog.printStackTrace(tag, it)
                }
            }
        }.onFailure {
            BLog.printStackTrace(tag, it)
        }
    }

    fun setAutoPlay(autoPlay: Boolean) {
        this.autoPlay = autoPlay
    }

    fun setPlayerListener(listener: PlayerListener) {
        this.listenerRef = WeakReference(listener)
    }

    fun setLooping2(looping: Boolean) {
        videoEngine.setLooping(looping)
    }

    /**
     * Releases the previous surface before swapping. CompletableDeferred completes only once, so
     * later surfaces replace the engine's surface but do not signal again.
     */
    fun setSurface2(surface: Surface?) {
        BLog.error(tag, "setSurfaceTexture")
        this.surface?.release()
        this.surface = surface
        videoEngine.setSurface(this.surface)
        surfaceDeferred.complete(this.surface)
    }

    fun setTagPrefix(tagPrefix: String) {
        tag = "${tagPrefix}_DreaminaPlayer"
    }

    /**
     * Seek callback for seekTo2; the success flag is ignored and the listener always gets
     * onSeekComplete.
     */
    override fun onCompletion(success: Boolean) {
        listenerRef?.get()?.onSeekComplete()
    }

    /**
     * Maps true to value 0 and false to value 1 of int option 596.
     */
    fun setDecodeOption(avcDecode: Boolean) {
        if (avcDecode) {
            videoEngine.setIntOption(596, 0)
        } else {
            videoEngine.setIntOption(596, 1)
        }
    }

    /**
     * The listener hears the change before focus is requested. Unmuting while a start is requested
     * asks for focus, and its callback pauses if autoPlay is true.
     */
    fun setMute(isMute: Boolean) {
        videoEngine.setIsMute(isMute)
        listenerRef?.get()?.onMuteChanged(isMute)
        if (!isMute) {
            if (hasRequestStart.get()) {
                audioManager.requestFocusWithCallback {
                    if (autoPlay) pause3()
                }
            }
        }
    }

    /**
     * Called from init after the surface setup; it also copies the shared request headers onto the
     * engine.
     */
    fun setupCallbacks(useGLRender: Boolean) {
        setDisplayMode(playerConfig.displayMode, useGLRender)
        videoEngine.setVideoInfoListener { model -> onFetchedVideoInfo(model) }
        videoEngine.setVideoEngineInfoListener { infos -> handleEngineInfo(infos) }
        videoEngine.setVideoEngineCallback(object : VideoEngineCallback {

            override fun onReadyForDisplay(engine: TTVideoEngine?) {
                super.onReadyForDisplay(engine)
                BLog.error(tag, "onReadyForDisplay")
                listenerRef?.get()?.onReadyForDisplay()
            }

            override fun onPlaybackStateChanged(engine: TTVideoEngine?, state: Int) {
                super.onPlaybackStateChanged(engine, state)
                // Only playing, paused and stopped are forwarded; any other state is ignored.
                when (state) {
                    TTVideoEngine.PLAYBACK_STATE_PLAYING -> {
                        BLog.error(tag, "onPlaying")
                        // 启动进度轮询
                        startProgressPolling()
                        listenerRef?.get()?.onPlaying()
                    }

                    TTVideoEngine.PLAYBACK_STATE_PAUSED -> {
                        BLog.error(tag, "onPaused")
                        listenerRef?.get()?.onPause()
                    }

                    TTVideoEngine.PLAYBACK_STATE_STOPPED -> {
                        BLog.error(tag, "onStopped")
                        listenerRef?.get()?.onStop()
                    }
                }
            }

            override fun onCompletion(engine: TTVideoEngine?) {
                super.onCompletion(engine)
                BLog.error(tag, "onCompletion")
                listenerRef?.get()?.onCompletion()
            }

            override fun onPrepared(engine: TTVideoEngine?) {
                super.onPrepared(engine)
                BLog.error(tag, "onPrepared")
                // Width and height come from the player's engine field, while duration comes from
                // the callback argument, giving 0 when that argument is null.
                listenerRef?.get()?.onPrepared(
                    videoEngine.videoWidth,
                    videoEngine.videoHeight,
                    engine?.duration ?: 0
                )
            }

            override fun onError(error: Error?) {
                super.onError(error)
                BLog.error(tag, "onError")
                listenerRef?.get()?.onError(error)
            }

            override fun onCurrentPlaybackTimeUpdate(engine: TTVideoEngine?, currentPlaybackTime: Int) {
                super.onCurrentPlaybackTimeUpdate(engine, currentPlaybackTime)
                BLog.verbose(tag, "onCurrentPlaybackTimeUpdate, currentPlaybackTime=$currentPlaybackTime")
                listenerRef?.get()?.onProgress(currentPlaybackTime)
            }

            override fun onBufferStart(reason: Int, detail: Int, extra: Int) {
                super.onBufferStart(reason, detail, extra)
                BLog.error(tag, "onBufferStart $reason --- $detail --- $extra")
                listenerRef?.get()?.onBufferStart(reason, detail, extra)
            }

            override fun onBufferEnd(code: Int) {
                super.onBufferEnd(code)
                BLog.error(tag, "onBufferEnd")
                listenerRef?.get()?.onBufferEnd()
            }

            override fun onRenderStart(videoEngine: TTVideoEngine?) {
                super.onRenderStart(videoEngine)
                // Int option 655 is read only for this log line; it is null when the callback
                // passes no engine.
                val audioEffectOpen = videoEngine?.getIntOption(655)
                BLog.error(tag, "onRenderStart, audio effect open: $audioEffectOpen")
                listenerRef?.get()?.onRenderStart()
            }
        })
        // Every header the injector holds is set on the engine, and a later header with the same
        // key overwrites an earlier one.
        VideoPlayerReqHeaderInjector.instance.headers.forEach {
            videoEngine.setCustomHeader(it.key, it.value)
        }
    }

    /**
     * The counter rises even if prepare later fails. The async path launches a task that launches
     * prepareInternal again, so both paths end up on the executor, and neither blocks the caller.
     */
    fun prepare2(isAsync: Boolean = false) {
        playerCount++
        BLog.error(tag, "current dreaminaPlayerCount is $playerCount")
        if (isAsync) {
            executeScope.launch { prepareInternal() }
            return
        }
        prepareInternal()
    }

    private fun prepareInternal() {
        executeScope.launch {
            surfaceDeferred.await()
            // Both options must be set before prepare, which is why they share one task; 500 *
            // 1024 is 512000.
            videoEngine.setIntOption(100, 0)
            videoEngine.setAutoRangeRead(2, 500 * 1024)
            videoEngine.prepare()
        }

    }

    /**
     * Passes this player as the seek listener, so completion reaches onCompletion(success) below.
     */
    fun seekTo2(time: Int) {
        BLog.error(tag, "seek to time $time and duration is ${videoEngine.duration}")
        videoEngine.seekTo(time, this)
    }

    /**
     * With GL rendering the option is set on the executor in order with other engine work;
     * otherwise it is set at once on the caller's thread.
     */
    fun setDisplayMode(mode: Int, useGLRender: Boolean) {
        if (useGLRender) {
            executeScope.launch {
                applyDisplayMode(mode)
            }
        } else {
            applyDisplayMode(mode)
        }

    }

    /**
     * remove true deletes the tag, false adds it; duplicates collapse because the set holds each
     * tag once.
     */
    fun setDisablePlayTag(tag: String, remove: Boolean) {
        if (remove) {
            disablePlayTag.remove(tag)
        } else {
            disablePlayTag.add(tag)
        }
    }

    /**
     * Turns the caller's mode into the engine's value through DisplayMode.resolveMode and writes
     * it to int option 4.
     */
    private fun DreaminaPlayer.applyDisplayMode(mode: Int) {
        videoEngine.setIntOption(
            4,
            DisplayMode.resolveMode(mode)
        )
    }

    /**
     * If the view is already available the surface is set now; the listener also covers later
     * availability. When the view is not available, prepare and start wait until
     * onSurfaceTextureAvailable fires.
     */
    fun init(
        textureView: TextureView? = null,
        useGLRender: Boolean = false,
        callback: TextureView.SurfaceTextureListener? = null,
    ) {
        if (textureView != null) {
            if (textureView.isAvailable) {
                setSurface2(Surface(textureView.surfaceTexture))
            }
            textureView.surfaceTextureListener = object : TextureView.SurfaceTextureListener {
                override fun onSurfaceTextureAvailable(
                    surface: SurfaceTexture,
                    width: Int,
                    height: Int,
                ) {
                    callback?.onSurfaceTextureAvailable(surface, width, height)
                    setSurface2(Surface(surface))
                }

                override fun onSurfaceTextureSizeChanged(
                    surface: SurfaceTexture,
                    width: Int,
                    height: Int,
                ) {
                    callback?.onSurfaceTextureSizeChanged(surface, width, height)
                }

                override fun onSurfaceTextureDestroyed(surface: SurfaceTexture): Boolean {
                    // With no callback this returns true, which tells TextureView to release the
                    // SurfaceTexture itself.
                    return (callback?.onSurfaceTextureDestroyed(surface)) ?: true
                }

                override fun onSurfaceTextureUpdated(surface: SurfaceTexture) {
                    callback?.onSurfaceTextureUpdated(surface)
                }
            }
        } else {
            // With no view there is no surface to wait for, so prepare and start proceed with a
            // null surface.
            surfaceDeferred.complete(null)
        }
        setupCallbacks(useGLRender)
    }

    /**
     * Key and videoId default to the URL's hashCode as a string, so for a URL hashing to 12345
     * both become "12345". The local branch ignores isAsync, preloading and decryptionKey.
     */
    fun setVideoUrl(
        isLocal: Boolean = false,
        videoUrl: String,
        key: String = videoUrl.hashCode().toString(),
        videoId: String = videoUrl.hashCode().toString(),
        decryptionKey: String? = null,
        isAsync: Boolean = false,
        isPreloadable: Boolean = true
    ) {
        if (isLocal) {
            videoEngine.setLocalURL(videoUrl)
        } else if (isAsync) {
            executeScope.launch {
                setVideoUrlDirect(
                    isPreloadable,
                    videoUrl,
                    key,
                    videoId,
                    decryptionKey
                )
            }
        } else {
            setVideoUrlDirect(
                isPreloadable,
                videoUrl,
                key,
                videoId,
                decryptionKey
            )
        }
    }

    /**
     * The preload is enqueued through the broker-provided IMediaService before the URL is handed
     * to the engine.
     */
    private fun DreaminaPlayer.setVideoUrlDirect(
        isPreloadable: Boolean,
        videoUrl: String,
        key: String,
        videoId: String,
        decryptionKey: String?
    ) {
        if (isPreloadable) {
            (Broker.get().with(IMediaService::class.java).get() as IMediaService).enqueuePreload(videoUrl, key, videoId)
        }
        BLog.error(tag, "setVideoUrl, videoUrl=$videoUrl")
        videoEngine.setDirectUrlUseDataLoader(videoUrl, key, videoId)
        // The key is applied only when it is neither null nor empty.
        if (decryptionKey.isNotNullOrEmpty()) {
            videoEngine.setDecryptionKey(decryptionKey)
        }
    }

    /**
     * Always returns true after forwarding the model, whether or not a listener is present.
     */
    private fun onFetchedVideoInfo(itInfo: VideoModel?): Boolean {
        listenerRef?.get()?.onFetchedVideoInfo(itInfo)
        return true
    }

    private fun handleEngineInfo(videoEngineInfos: VideoEngineInfos?) {
        // A null infos or key compares unequal, so only the renderSeekComplete key reaches the
        // listener, reported as onBufferEnd.
        if (videoEngineInfos?.getKey().equals("renderSeekComplete")) {
            listenerRef?.get()?.onBufferEnd()
        }
    }

    /**
     * Uses the application context, engine type 0 and an empty option map.
     */
    private fun createVideoEngine(debug: Boolean): TTVideoEngine =
        TTVideoEngine(ModuleCommon.getApplication(), 0, LinkedHashMap<String, Any>())

    // One thread, so engine calls run in the order they were made.
    private fun createExecutor(): ExecutorService = Executors.newSingleThreadExecutor()

    /**
     * A synchronized wrapper, because start, setDisablePlayTag and the start log may touch it from
     * different threads.
     */
    private fun createDisablePlayTags(): MutableSet<String> = Collections.synchronizedSet(HashSet())

    /**
     * Lazily created; start, pause3, stop2, setMute and engine release all use this one instance.
     */
    private fun createAudioManager(): AbstractAudioManager = AudioManagerInitializer()

    /**
     * Only onError and onPrepared must be implemented; every other event defaults to doing
     * nothing.
     */
    interface PlayerListener {
        fun onError(error: Error?)
        fun onCompletion() {}
        fun onFetchedVideoInfo(itInfo: VideoModel?) {}
        fun onPrepared(videoWidth: Int, videoHeight: Int, duration: Int)
        fun onBufferEnd() {}
        fun onSeekComplete() {}
        fun onReadyForDisplay() {}
        fun onRenderStart() {}
        fun onProgress(currentPosition: Int) {}
        fun onBufferStart(reason: Int, detail: Int, extra: Int) {}
        fun onMuteChanged(isMute: Boolean) {}
        fun onPlaying() {}
        fun onPause() {}
        fun onStop() {}
    }

    companion object {
        /**
         * Shared by all instances: prepare2 adds one and release2 subtracts one, so it counts
         * prepares minus releases.
         */
        var playerCount = 0
    }
}
