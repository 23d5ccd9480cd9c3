package com.bytedance.dreamina.generateimpl.record.attachplayer

import android.app.Activity
import android.view.TextureView
import android.view.View
import com.bytedance.dreamina.attachplay.AttachPlayParams
import com.bytedance.dreamina.attachplay.AttachPlayerProxy
import com.mimenix.libmedia.player.DreaminaVideoAudioPlayer
import com.mimenix.libmedia.player.strategy.PlayerOptions
import org.json.JSONObject

/**
 * Plays a list item's video in place: the URL under "key_play_video_url" (and an optional sound
 * track under "key_play_audio_url") from the params' extra or play data, looping, muted when the
 * params ask. It plays while the host is resumed.
 */
class RecordAttachPlayerProxy : AttachPlayerProxy<DreaminaVideoAudioPlayer>() {
    private var textureView: TextureView? = null

    override fun createPlayer(activity: Activity, params: AttachPlayParams): DreaminaVideoAudioPlayer {
        val data = params.getExtra() ?: params.getPlayData() ?: JSONObject()
        val videoUrl = data.optString("key_play_video_url")
        val audioUrl = data.optString("key_play_audio_url").takeIf { it.isNotEmpty() }
        val view = TextureView(activity).also { textureView = it }
        return DreaminaVideoAudioPlayer(false, PlayerOptions(), PlayerOptions()).apply {
            bindView(view, hasAudio = audioUrl != null)
            setMute(params.isMute())
            if (videoUrl.isNotEmpty()) {
                setDataSource(videoUrl = videoUrl, audioUrl = audioUrl)
                setLoop(true)
                prepare()
            }
        }
    }

    override fun getPlayerView(): View? = textureView

    override fun onResume() {
        if (getPlayer()?.getPlayUrl() != null) getPlayer()?.play()
    }

    override fun onPause() {
        getPlayer()?.pause()
    }

    override fun onRelease() {
        getPlayer()?.destroy()
    }
}
