/*
 * Plays one URL through a MediaPlayer and shows the picture on this TextureView. setDataSource
 * starts preparing in the background, and the surface arrives separately through the texture
 * callbacks, so the two can finish in either order. The listener hears the prepared and completion
 * events and decides when to call start. release frees the player and the surface, and the view
 * cannot play again after that.
 */
package com.weltatra.common

import android.content.Context
import android.graphics.SurfaceTexture
import android.media.MediaPlayer
import android.view.Surface
import android.view.TextureView

/**
 * A TextureView that plays one URL through MediaPlayer. Preparing starts with the data source, and
 * the picture goes to the texture once it is available.
 */
class TextureVideoView(context: Context) : TextureView(context), TextureView.SurfaceTextureListener {

    interface MediaPlayerListener {
        fun onVideoPrepared()
        fun onVideoEnd()
    }

    private val mediaPlayer = MediaPlayer()
    private var surface: Surface? = null
    private var listener: MediaPlayerListener? = null

    init {
        surfaceTextureListener = this
        // The listener field is read only when an event fires, so a listener set after
        // setDataSource still hears the prepared event.
        mediaPlayer.setOnPreparedListener { listener?.onVideoPrepared() }
        mediaPlayer.setOnCompletionListener { listener?.onVideoEnd() }
    }

    fun setListener(listener: MediaPlayerListener) {
        this.listener = listener
    }

    fun setDataSource(url: String) {
        mediaPlayer.setDataSource(url)
        mediaPlayer.prepareAsync()
    }

    fun start() = mediaPlayer.start()

    fun seekTo(positionMs: Int) = mediaPlayer.seekTo(positionMs)

    fun release() {
        mediaPlayer.release()
        surface?.release()
        surface = null
    }

    override fun onSurfaceTextureAvailable(texture: SurfaceTexture, width: Int, height: Int) {
        surface = Surface(texture).also { mediaPlayer.setSurface(it) }
    }

    override fun onSurfaceTextureSizeChanged(texture: SurfaceTexture, width: Int, height: Int) {}

    override fun onSurfaceTextureDestroyed(texture: SurfaceTexture): Boolean {
        mediaPlayer.setSurface(null)
        surface?.release()
        surface = null
        // Returning true tells TextureView that this class is done with the texture, so
        // TextureView releases it.
        return true
    }

    override fun onSurfaceTextureUpdated(texture: SurfaceTexture) {}
}
