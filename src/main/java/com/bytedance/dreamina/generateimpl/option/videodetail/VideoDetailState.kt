package com.bytedance.dreamina.generateimpl.option.videodetail

import com.bytedance.dreamina.utils.mvi.MviUiState

/**
 * The video detail page's player: the record's cover, shown until the first frame, ready once the
 * played video is prepared, playing unless the user paused it, muted by the user, and whether the
 * played video carries sound.
 */
data class VideoDetailState(
    val recordId: String = "",
    val coverUrl: String? = null,
    val isPlayerReady: Boolean = false,
    val isPlaying: Boolean = true,
    val isMute: Boolean = false,
    val hasAudio: Boolean = false,
) : MviUiState
