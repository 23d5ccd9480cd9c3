package com.mimenix.libmedia.player

import android.view.TextureView
import com.mimenix.libmedia.player.strategy.PlayerOptions
import com.ss.ttvideoengine.utils.Error

/**
 * A video with an optional separate sound track: the video plays through one DreaminaPlayer into
 * the bound TextureView, muted when a track is bound, and the track through a second one. Calls go
 * to both; the listener hears the video's events.
 */
class DreaminaVideoAudioPlayer(
    private val debug: Boolean,
    private val videoOptions: PlayerOptions,
    private val audioOptions: PlayerOptions,
) {
    interface VideoAudioPlayerListener {
        fun onPrepared(duration: Int)
        fun onError(error: Error)
        fun onProgressUpdate(position: Int, progress: Float) {}
        fun onPlaying() {}
        fun onPause() {}
        fun onStop() {}
        fun onCompletion() {}
        fun onReadyForDisplay() {}
        fun onRenderStart() {}
    }

    private var videoPlayer = DreaminaPlayer(debug, videoOptions)
    private var audioPlayerLazy = lazy { DreaminaPlayer(debug, audioOptions) }
    private val audioPlayer get() = audioPlayerLazy.value
    private var hasAudio = false
    private var playUrl: String? = null
    private var listener: VideoAudioPlayerListener? = null
    private var released = false

    // Held here because DreaminaPlayer keeps its listener only weakly.
    private val videoListener = object : DreaminaPlayer.PlayerListener {
        override fun onError(error: Error?) {
            listener?.onError(error ?: Error("DreaminaVideoAudioPlayer", -1))
        }

        override fun onPrepared(videoWidth: Int, videoHeight: Int, duration: Int) {
            listener?.onPrepared(duration)
        }

        override fun onProgress(currentPosition: Int) {
            val duration = videoPlayer.getDuration2()
            listener?.onProgressUpdate(currentPosition, if (duration > 0) currentPosition.toFloat() / duration else 0f)
        }

        override fun onPlaying() { listener?.onPlaying() }
        override fun onPause() { listener?.onPause() }
        override fun onStop() { listener?.onStop() }
        override fun onCompletion() { listener?.onCompletion() }
        override fun onReadyForDisplay() { listener?.onReadyForDisplay() }
        override fun onRenderStart() { listener?.onRenderStart() }
    }

    fun bindView(textureView: TextureView, hasAudio: Boolean) {
        // A view releases the player before each load and binds it again: fresh players take over.
        if (released) {
            videoPlayer = DreaminaPlayer(debug, videoOptions)
            audioPlayerLazy = lazy { DreaminaPlayer(debug, audioOptions) }
            released = false
        }
        this.hasAudio = hasAudio
        videoPlayer.setPlayerListener(videoListener)
        videoPlayer.init(textureView)
        if (hasAudio) {
            videoPlayer.setMute(true)
            audioPlayer.init()
        }
    }

    fun setListener(listener: VideoAudioPlayerListener) {
        this.listener = listener
    }

    fun setDataSource(videoUrl: String, audioUrl: String?) {
        playUrl = videoUrl
        videoPlayer.setVideoUrl(isLocal = !videoUrl.isRemote(), videoUrl = videoUrl)
        if (hasAudio && audioUrl != null) {
            audioPlayer.setVideoUrl(isLocal = !audioUrl.isRemote(), videoUrl = audioUrl)
        }
    }

    fun getPlayUrl(): String? = playUrl

    /** Silences the sound, whichever player carries it. */
    fun setMute(mute: Boolean) {
        videoPlayer.setMute(mute || hasAudio)
        if (hasAudio) audioPlayer.setMute(mute)
    }

    fun setLoop(loop: Boolean) {
        videoPlayer.setLooping2(loop)
        if (hasAudio) audioPlayer.setLooping2(loop)
    }

    fun prepare() {
        videoPlayer.prepare2()
        if (hasAudio) audioPlayer.prepare2()
    }

    fun play() {
        videoPlayer.start()
        if (hasAudio) audioPlayer.start()
    }

    fun pause() {
        videoPlayer.pause3()
        if (hasAudio) audioPlayer.pause3()
    }

    fun seekTo(positionMs: Int) {
        videoPlayer.seekTo2(positionMs)
        if (hasAudio) audioPlayer.seekTo2(positionMs)
    }

    fun isPlaying(): Boolean = videoPlayer.isPlaying

    fun getDuration(): Long = videoPlayer.getDuration2()

    /** Frees both players; later calls do nothing until the next bindView. */
    fun release() {
        if (released) return
        released = true
        videoPlayer.release2()
        if (hasAudio) audioPlayer.release2()
    }

    /** Releases the players and stops reporting to the listener. */
    fun destroy() {
        release()
        listener = null
    }

    private fun String.isRemote() = startsWith("http://") || startsWith("https://")
}
