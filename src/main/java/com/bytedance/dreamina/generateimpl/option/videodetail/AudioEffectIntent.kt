/*
 * Declares the closed set of MVI UI intents for the audio effect detail; each subclass carries its
 * own payload, such as a record id, an index or an artifact list.
 */
package com.bytedance.dreamina.generateimpl.option.videodetail

import com.bytedance.dreamina.streamprotocol.MixAudioVideoArtifact
import com.bytedance.dreamina.utils.mvi.MviUiIntent

sealed class AudioEffectIntent : MviUiIntent {
    data class Init(val recordId: String) : AudioEffectIntent()
    data class SetCurrentAudioIndex(val index: Int) : AudioEffectIntent()
    data class UpdateMixAudioVideoArtifactList(val list: List<MixAudioVideoArtifact>) : AudioEffectIntent()

    /**
     * Unlike Init, this intent takes an item id along with the record id.
     */
    data class UpdateVideoDefaultBGM(val recordId: String, val itemId: String) : AudioEffectIntent()
}
