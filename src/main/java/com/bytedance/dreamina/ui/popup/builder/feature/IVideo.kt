package com.bytedance.dreamina.ui.popup.builder.feature

import android.view.View
import androidx.lifecycle.LifecycleOwner
import com.bytedance.dreamina.ui.widget.DreaminaPlayerView

/**
 * A popup's looping video over its cover. It plays in the player view at the size of the media
 * box, follows the owner's lifecycle, and starts from videoPosition (ms) when that is set.
 */
interface IVideo<T> {
    val videoUri: String? get() = null
    val videoPosition: Int get() = 0

    fun hasVideo(): Boolean = !videoUri.isNullOrEmpty()

    fun bindVideo(
        owner: LifecycleOwner,
        playerVideo: DreaminaPlayerView,
        listener: DreaminaPlayerView.DreaminaPlayerListenerAdapter
    ): Boolean {
        val uri = videoUri
        if (uri.isNullOrEmpty()) {
            playerVideo.visibility = View.GONE
            return false
        }
        playerVideo.visibility = View.VISIBLE
        val box = playerVideo.parent as? View ?: playerVideo
        val position = videoPosition
        playerVideo.setPlayerListener(object : DreaminaPlayerView.DreaminaPlayerListenerAdapter by listener {
            override fun onPrepare() {
                if (position > 0) playerVideo.player.seekTo(position)
                listener.onPrepare()
            }
        })
        playerVideo.setupPlayer(0, owner, false)
        playerVideo.loadData(videoUrl = uri, videoWidth = box.width, videoHeight = box.height)
        return true
    }
}
