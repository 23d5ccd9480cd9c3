/*
 * Wraps an Android MediaPlayer in a coroutine-driven state machine, exposing its lifecycle as a
 * StateFlow of State and playback progress as a StateFlow of Float. Public calls launch coroutines
 * that check the current state before acting on the player. MediaPlayer listeners push PREPARED,
 * STOPPED or ERROR into the same flow. A collector launched in init reacts to each new state: it
 * clears or reads the duration and size, performs a deferred start, and runs or cancels the
 * progress poller. A start made while IDLE or PREPARING is remembered until PREPARED is reached.
 */
package com.bytedance.dreamina.libmedia

import android.media.MediaPlayer

import com.bytedance.dreamina.utils.coroutine.createCoroutineScope
import com.bytedance.dreamina.utils.coroutine.launchRepeating
import com.bytedance.dreamina.utils.log.BLog

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

class DreaminaMediaPlayer : CoroutineScope {
    companion object {
        private const val TAG = "DreaminaMediaPlayer"
    }

    /**
     * Every launch below, including the state collector, runs in this context.
     */
    override val coroutineContext = createCoroutineScope().coroutineContext

    private val mediaPlayer = MediaPlayer()

    enum class State {
        IDLE, PREPARING, PREPARED, PLAYING, PAUSED, STOPPED, RELEASED, ERROR;
    }

    /**
     * Written by the public calls, by the listeners and by the collector itself.
     */
    private val state = MutableStateFlow(State.IDLE)

    /**
     * Read only when PLAYING is entered, so a new value takes effect at the next start.
     */
    @Volatile
    private var positionUpdateIntervalMs = 300L

    fun getState(): StateFlow<State> {
        return this.state
    }

    private val progress = MutableStateFlow(0F)

    fun getProgress(): StateFlow<Float> {
        return this.progress
    }

    /**
     * Taken from mediaPlayer.duration on PREPARED and zeroed on IDLE or PREPARING; while it is
     * zero, progress reports 0.
     */
    private var durationMs = 0L

    private var videoWidth = 0
    private var videoHeight = 0

    private var positionJob: Job? = null

    /**
     * Set by start when the player is not ready yet. Consumed on PREPARED and cleared by pause,
     * stop, release and reset.
     */
    private var pendingStart = false

    // True after [stop], when the player must be prepared again before it can start.
    private var stoppedByCall = false

    init {
        mediaPlayer.setOnPreparedListener {
            videoWidth = mediaPlayer.videoWidth
            videoHeight = mediaPlayer.videoHeight
            state.value = State.PREPARED
        }

        // Reaching the end also yields STOPPED but leaves stoppedByCall false, so start then calls
        // mediaPlayer.start() directly instead of preparing again.
        mediaPlayer.setOnCompletionListener {
            state.value = State.STOPPED
        }

        mediaPlayer.setOnErrorListener { _, what, extra ->
            BLog.error(TAG, "[setOnErrorListener] what: $what, extra: $extra")
            state.value = State.ERROR
            // Returning true marks the error as handled, so MediaPlayer does not also invoke the
            // completion listener.
            true
        }

        launch {
            state.collect {
                when (it) {
                    State.IDLE, State.PREPARING -> {
                        // Clearing these keeps progress from being computed against the previous
                        // source's duration.
                        durationMs = 0
                        videoWidth = 0
                        videoHeight = 0
                    }

                    State.PREPARED -> {
                        durationMs = mediaPlayer.duration.toLong()

                        // start playing, if [start] was called before the player was prepared
                        if (pendingStart) {
                            pendingStart = false
                            mediaPlayer.start()
                            state.value = State.PLAYING
                        }
                    }

                    State.PLAYING -> {
                        // The previous poller is cancelled first so that only one runs. Progress
                        // is position over duration: 1500 ms of 3000 ms gives 0.5.
                        positionJob?.cancel()
                        positionJob = launchRepeating(this, positionUpdateIntervalMs, 0) {
                            // An exception from reading the position is swallowed, so the
                            // repeating job keeps going.
                            runCatching {
                                progress.value = if (durationMs == 0L) {
                                    0F
                                } else {
                                    mediaPlayer.currentPosition.toFloat() / durationMs
                                }
                            }
                        }
                    }

                    State.PAUSED, State.STOPPED, State.RELEASED, State.ERROR -> {
                        // Only polling stops; progress keeps its last value.
                        positionJob?.cancel()
                    }
                }
            }
        }
    }

    fun prepareAsync() {
        BLog.debug(TAG, "[prepareAsync]")
        launch {
            // Cleared on every prepare so that the next stop is tracked afresh.
            stoppedByCall = false
            state.value = State.PREPARING
            runCatching {
                mediaPlayer.prepareAsync()
            }.onFailure {
                BLog.error(TAG, "[prepareAsync] e: $it")
                state.value = State.ERROR
            }
        }
    }

    fun start() {
        launch {
            val s = state.value
            BLog.debug(TAG, "[start] state: $s")
            // PLAYING, RELEASED and ERROR ignore the call.
            when (s) {
                State.PREPARED, State.PAUSED, State.STOPPED -> {
                    // After stop(), MediaPlayer must be prepared again, so playback is deferred
                    // until the new PREPARED state.
                    if (s == State.STOPPED && stoppedByCall) {
                        pendingStart = true
                        prepareAsync()
                        return@launch
                    }
                    mediaPlayer.start()
                    state.value = State.PLAYING
                }

                State.PREPARING, State.IDLE -> {
                    // In IDLE the request waits for a separate prepareAsync call; nothing here
                    // prepares the player.
                    pendingStart = true
                }

                else -> {}
            }
        }
    }

    fun pause() {
        launch {
            // Clearing this cancels a start that was requested before preparation finished.
            pendingStart = false

            val s = state.value
            BLog.debug(TAG, "[pause] state: $s")
            if (s == State.PLAYING) {
                mediaPlayer.pause()
                state.value = State.PAUSED
            }
        }
    }

    fun stop() {
        launch {
            pendingStart = false

            val s = state.value
            BLog.debug(TAG, "[stop] state: $s")
            when (s) {
                State.PLAYING, State.PAUSED -> {
                    mediaPlayer.stop()
                    stoppedByCall = true
                    state.value = State.STOPPED
                }

                else -> {}
            }
        }
    }

    fun release() {
        launch {
            pendingStart = false

            val s = state.value
            BLog.debug(TAG, "[release] state: $s")
            // A playing or paused player is stopped first; every other state except RELEASED is
            // released directly, so a second release changes nothing.
            when (s) {
                State.PLAYING, State.PAUSED -> {
                    mediaPlayer.stop()
                    mediaPlayer.release()
                    state.value = State.RELEASED
                }

                State.IDLE, State.PREPARING, State.PREPARED, State.STOPPED, State.ERROR -> {
                    mediaPlayer.release()
                    state.value = State.RELEASED
                }

                else -> {}
            }
            cancel()
        }
    }

    /**
     * Unlike the other public calls, this runs synchronously on the caller's thread; setDataSource
     * calls it from inside its own coroutine.
     */
    fun reset() {
        val s = state.value
        if (s == State.IDLE) {
            // already reset
            return
        }

        if (s == State.RELEASED) {
            throw IllegalStateException("MediaPlayer is released")
        }

        pendingStart = false
        stoppedByCall = false

        // Active playback is stopped before the underlying reset.
        if (s in arrayOf(State.PLAYING, State.PAUSED)) {
            mediaPlayer.stop()
        }

        mediaPlayer.reset()
        state.value = State.IDLE
    }

    /**
     * Each new source first resets the player to IDLE, which drops any pending start; a failure
     * while setting the source moves the state to ERROR.
     */
    fun setDataSource(path: String) {
        BLog.debug(TAG, "[setDataSource] path: $path")
        launch {
            reset()
            runCatching {
                mediaPlayer.setDataSource(path)
            }.onFailure {
                BLog.error(TAG, "[setDataSource] path: $path, e: $it")
                state.value = State.ERROR
            }
        }
    }
}
