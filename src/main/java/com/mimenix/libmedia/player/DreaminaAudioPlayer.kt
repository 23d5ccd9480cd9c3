/*
 * Plays audio through a TTVideoEngine while holding audio focus from an AbstractAudioManager; both
 * are created lazily on first access through their getters. A caller runs prepare, then startPlay,
 * and later pause2, stop or release. startPlay sets the shared playing flag and plays only while
 * that flag is still set, and pause2 clears it. The engine's prepared event reaches listener
 * through VideoEngineInitializer. Each method first offers the call to PatchProxy through the
 * shared quickRedirect and returns early when the call is handled.
 */
package com.mimenix.libmedia.player

import com.bytedance.dreamina.utils.log.BLog
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.services.apm.api.EnsureManager
import com.ss.ttvideoengine.TTVideoEngine
import com.mimenix.libmedia.AbstractAudioManager
import java.util.concurrent.atomic.AtomicBoolean

class DreaminaAudioPlayer(
    initPause: Boolean,
    tag: String
) {
    private val audioManager = lazy(AudioManagerInitializer)
    /**
     * The initializer gets this player so the engine callback can read listener later; the engine
     * is built only on the first getVideoEngine call.
     */
    private val videoEngine = lazy(VideoEngineInitializer(this))
    /**
     * When true, the focus callback pauses playback as soon as it runs.
     */
    private val pauseOnReady = initPause
    private val tag = tag
    /**
     * Atomic because pause2 and the focus callback may change it while startPlay checks it.
     */
    private val playing = AtomicBoolean(false)
    /**
     * Read when onPrepared fires, so it must be set before preparation completes to receive the
     * event.
     */
    var listener: PlayerListener? = null

    suspend fun prepare() {
        // A handled redirect skips all engine setup below.
        DreaminaAudioPlayer.quickRedirect?.let { _ ->
            if (PatchProxy.proxy(
                    arrayOf<Any>(), this, DreaminaAudioPlayer.quickRedirect, false,
                    7907
                ).isSupported
            ) {
                return
            }
        }
        getVideoEngine().setIntOption(100, 0)
        getVideoEngine().setAutoRangeRead(2, 512_000)
        getVideoEngine().prepare()
    }

    suspend fun release() {
        DreaminaAudioPlayer.quickRedirect?.let { _ ->
            if (PatchProxy.proxy(
                    arrayOf<Any>(), this, DreaminaAudioPlayer.quickRedirect, false,
                    7911
                ).isSupported
            ) {
                return
            }
        }
        // If engine release throws, focus is not released, and the failure is only logged.
        kotlin.runCatching {
            getVideoEngine().release()
            getAudioManager().releaseFocus()
        }.onFailure {
            BLog.printStackTrace(tag, it)
        }
    }

    suspend fun startPlay() {
        DreaminaAudioPlayer.quickRedirect?.let { _ ->
            if (PatchProxy.proxy(
                    arrayOf<Any>(), this, DreaminaAudioPlayer.quickRedirect, false,
                    7917
                ).isSupported
            ) {
                return
            }
        }
        playing.set(true)
        kotlin.runCatching {
            // Playback starts only when audio focus is granted and play was not cancelled meanwhile
            if (getAudioManager().requestFocusWithCallback {
                    DreaminaAudioPlayer.quickRedirect?.let { _ ->
                        if (PatchProxy.proxy(
                                arrayOf<Any>(), null,
                                DreaminaAudioPlayer.quickRedirect, false, 7914
                            ).isSupported
                        ) {
                            return@requestFocusWithCallback
                        }
                    }
                    // When this callback runs depends on the AbstractAudioManager; pause2 here
                    // clears playing, so the check below then skips play().
                    if (pauseOnReady) {
                        pause2()
                    }
                }) {
                // If pause2 ran before this point, playing is false and the engine is not started
                // even though focus was granted.
                if (playing.get()) {
                    getVideoEngine().play()
                }
            }
        }.onFailure {
            // Failures are logged and also reported through EnsureManager, because startPlay is
            // not expected to throw.
            BLog.error(tag, "init video play fail $it")
            EnsureManager.ensureNotReachHere(it)
        }
    }

    fun getAudioManager(): AbstractAudioManager {
        DreaminaAudioPlayer.quickRedirect?.let { _ ->
            val proxy = PatchProxy.proxy(
                arrayOf<Any>(), this,
                DreaminaAudioPlayer.quickRedirect, false, 7933
            )
            if (proxy.isSupported) {
                return proxy.result as AbstractAudioManager
            }
        }
        // The first access creates the manager through AudioManagerInitializer; later calls return
        // the same instance.
        return audioManager.value
    }

    fun pause2() {
        DreaminaAudioPlayer.quickRedirect?.let { _ ->
            if (PatchProxy.proxy(
                    arrayOf<Any>(), this, DreaminaAudioPlayer.quickRedirect, false,
                    7938
                ).isSupported
            ) {
                return
            }
        }
        // Clearing the flag first stops a pending startPlay from calling play() once focus
        // arrives.
        playing.set(false)
        getVideoEngine().pause()
        getAudioManager().releaseFocus()
    }

    suspend fun stop() {
        DreaminaAudioPlayer.quickRedirect?.let { _ ->
            if (PatchProxy.proxy(
                    arrayOf<Any>(), this, DreaminaAudioPlayer.quickRedirect, false,
                    7921
                ).isSupported
            ) {
                return
            }
        }
        // Errors are dropped without logging; if stop() throws, focus is kept.
        kotlin.runCatching {
            getVideoEngine().stop()
            getAudioManager().releaseFocus()
        }
    }

    fun getVideoEngine(): TTVideoEngine {
        DreaminaAudioPlayer.quickRedirect?.let { _ ->
            val proxy = PatchProxy.proxy(
                arrayOf<Any>(), this,
                DreaminaAudioPlayer.quickRedirect, false,
                7932
            )
            if (proxy.isSupported) {
                return proxy.result as TTVideoEngine
            }
        }
        // The first access builds and configures the engine through VideoEngineInitializer.
        return videoEngine.value
    }

    interface PlayerListener {
        fun onPrepared()
    }

    companion object {
        /**
         * A single redirect shared by all players, exposed as a static field.
         */
        @JvmField
        var quickRedirect: ChangeQuickRedirect? = null
    }
}
