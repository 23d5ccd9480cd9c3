/*
 * Puts a VideoController behind a FrameLayout. The data source and engine callbacks are kept in
 * fields and also forwarded to the current controller, so they carry over when setVideoItem
 * replaces it. Mute, loop and speed go only to the current controller and are not passed to one
 * made later. Playback calls just forward. The view is the controller's delegate, and its delegate
 * callbacks are empty here so subclasses may override them.
 */
package com.bytedance.lynx.media.view

import android.content.Context
import android.widget.FrameLayout
import com.bytedance.lynx.media.controller.IEngineSetter
import com.bytedance.lynx.media.controller.VideoController
import com.bytedance.lynx.media.data.VideoItem
import com.bytedance.lynx.media.listener.IMediaVideoEngineCallback
import com.ss.ttvideoengine.DataSource
import com.ss.ttvideoengine.VideoEngineCallback
import com.ss.ttvideoengine.VideoEngineInfoListener

/**
 * A view that plays one VideoItem through a VideoController. Calls before an item is set do
 * nothing; callbacks and a data source set earlier are handed to each new controller.
 */
open class BaseMediaView(context: Context) : FrameLayout(context), VideoController.Delegate {
    protected var controller: VideoController? = null
    private var dataSource: DataSource? = null
    private var engineCallback: VideoEngineCallback? = null
    private var infoListener: VideoEngineInfoListener? = null
    private var mediaCallback: IMediaVideoEngineCallback? = null

    fun setVideoItem(videoItem: VideoItem, engineSetter: IEngineSetter?) {
        // On the first call controller is null and nothing is released.
        controller?.release()
        // The new controller gets the engine setter, this view as delegate, and the stored
        // callbacks. The data source is passed only when one was set earlier.
        controller = VideoController(context, videoItem).also {
            it.setEngineSetter(engineSetter)
            it.setDelegate(this)
            it.setEngineCallback(engineCallback)
            it.setEngineInfoListener(infoListener)
            dataSource?.let(it::setDataSource)
        }
    }

    fun setDataSource(dataSource: DataSource) {
        this.dataSource = dataSource
        controller?.setDataSource(dataSource)
    }

    fun setVideoEngineCallback(callback: VideoEngineCallback) {
        engineCallback = callback
        controller?.setEngineCallback(callback)
    }

    fun setVideoEngineInfoListener(listener: VideoEngineInfoListener) {
        infoListener = listener
        controller?.setEngineInfoListener(listener)
    }

    /**
     * Kept only in this view; no controller is given it.
     */
    fun setMediaVideoEngineCallback(callback: IMediaVideoEngineCallback) {
        mediaCallback = callback
    }

    fun prepare() {
        controller?.prepare(false)
    }

    fun play() {
        controller?.play()
    }

    fun pause() {
        controller?.pausePlayback()
    }

    fun stop() {
        controller?.stopPlayback()
    }

    fun release() {
        controller?.release()
    }

    fun seekTo(timeMs: Int) {
        controller?.seekTo(timeMs)
    }

    fun setMute(mute: Boolean) {
        controller?.setMute(mute)
    }

    fun setLoop(loop: Boolean) {
        controller?.setLooping(loop)
    }

    fun setSpeed(speed: Float) {
        controller?.setSpeed(speed)
    }

    /**
     * False when no item has been set.
     */
    fun isPrepared(): Boolean = controller?.isPrepared() == true

    /**
     * 0 when no item has been set.
     */
    fun getDuration(): Int = controller?.getDuration() ?: 0

    /**
     * These four delegate callbacks do nothing in the base view; subclasses override them to react
     * to seeks, prepare, playback start and size changes.
     */
    override fun onSeekComplete() {}

    override fun onPrepareTriggered() {}

    override fun onPlaying() {}

    override fun onVideoSizeChanged(videoWidth: Int, videoHeight: Int) {}
}
