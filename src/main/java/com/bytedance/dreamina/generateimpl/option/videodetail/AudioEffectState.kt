/*
 * Holds the immutable MVI UI state for audio effects, with every field defaulting to zero or an
 * empty list.
 */
package com.bytedance.dreamina.generateimpl.option.videodetail

import com.bytedance.dreamina.streamprotocol.MixAudioVideoArtifact
import com.bytedance.dreamina.streamprotocol.VideoAudioEffectResult
import com.bytedance.dreamina.utils.mvi.MviUiState

/**
 * As a data class, it is updated through copy(), which keeps any fields not named in the call.
 */
data class AudioEffectState(
    val currentAudioIndex: Int = 0,
    val resultList: List<VideoAudioEffectResult> = listOf(),
    val audioUrlList:List<String> = listOf(),
    val audioVidList:List<String> = listOf(),
    val mixAudioVideoArtifactList:List<MixAudioVideoArtifact> = listOf()
) : MviUiState {

}
