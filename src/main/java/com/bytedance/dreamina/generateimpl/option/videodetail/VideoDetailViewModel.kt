package com.bytedance.dreamina.generateimpl.option.videodetail

import com.bytedance.dreamina.utils.mvi.BaseMviViewModel
import com.bytedance.dreamina.utils.mvi.MviUiEvent

/** The video detail page's player states, set by the page's player and its buttons. */
class VideoDetailViewModel : BaseMviViewModel<VideoDetailState, VideoDetailIntent, MviUiEvent>() {

    override fun createInitialState() = VideoDetailState()

    override fun handleIntent(uiIntent: VideoDetailIntent) {
        when (uiIntent) {
            is VideoDetailIntent.Init -> setState { copy(recordId = uiIntent.recordId, coverUrl = uiIntent.defaultCoverUrl) }
            is VideoDetailIntent.SetPlayerState -> setState { copy(isPlayerReady = uiIntent.isReady) }
            is VideoDetailIntent.SetPlayingState -> setState { copy(isPlaying = uiIntent.isPlaying) }
            is VideoDetailIntent.OnPlayBtnPress -> setState { copy(isPlaying = !uiIntent.isPause) }
            is VideoDetailIntent.SetMuteState -> setState { copy(isMute = uiIntent.mute) }
            is VideoDetailIntent.SetHasAudioState -> setState { copy(hasAudio = uiIntent.hasAudio) }
            // the page has no progress drag, immersive mode or separate audio track to report
            is VideoDetailIntent.SetProgressBarState, is VideoDetailIntent.SetImmersiveState,
            is VideoDetailIntent.SetSwitchAudioState, is VideoDetailIntent.UpdateEffectItemAudioResult -> Unit
        }
    }
}
