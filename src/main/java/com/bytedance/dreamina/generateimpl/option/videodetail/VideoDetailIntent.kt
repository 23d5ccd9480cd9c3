/*
 * Defines the MVI intents for the video detail screen. Init opens it with a record id, an optional
 * cover URL and optional report data. Most other intents carry a single boolean flag for player,
 * playback, drag, immersive, mute, audio or audio-switch state. One intent passes a list of audio
 * effect results.
 */
package com.bytedance.dreamina.generateimpl.option.videodetail

import com.bytedance.dreamina.generateapi.model.GenerateReportData
import com.bytedance.dreamina.streamprotocol.VideoAudioEffectResult
import com.bytedance.dreamina.utils.mvi.MviUiIntent

sealed class VideoDetailIntent : MviUiIntent {
    data class Init(val recordId: String, val defaultCoverUrl: String?, val reportData: GenerateReportData?) : VideoDetailIntent()

    data class SetPlayerState(val isReady: Boolean) : VideoDetailIntent()

    data class SetPlayingState(val isPlaying: Boolean) : VideoDetailIntent()

    data class SetProgressBarState(val isDragging: Boolean) : VideoDetailIntent()

    data class SetImmersiveState(val isImmersive: Boolean): VideoDetailIntent()

    data class SetMuteState(val mute: Boolean): VideoDetailIntent()

    data class SetHasAudioState(val hasAudio: Boolean): VideoDetailIntent()
    /**
     * Carries isPause for a play-button press, in the same shape as the boolean Set intents.
     */
    data class OnPlayBtnPress(val isPause: Boolean) : VideoDetailIntent()
    data class SetSwitchAudioState(val isSwitchAudio: Boolean): VideoDetailIntent()

    data class UpdateEffectItemAudioResult(val list: List<VideoAudioEffectResult>): VideoDetailIntent()

}
