package com.bytedance.dreamina.generateimpl.option.videodetail

import androidx.lifecycle.viewModelScope
import com.bytedance.dreamina.database.helper.AigcDataProxy
import com.bytedance.dreamina.generateimpl.manager.AudioEffectMixPollManager
import com.bytedance.dreamina.repository.ext.findEffectItem
import com.bytedance.dreamina.repository.ext.getEffectItem
import com.bytedance.dreamina.repository.ext.isGenerating
import com.bytedance.dreamina.streamprotocol.AigcData
import com.bytedance.dreamina.utils.mvi.BaseMviViewModel
import com.bytedance.dreamina.utils.mvi.MviUiEvent

/**
 * The video detail page's audio effects: the audios made for the record's video, the one chosen
 * and the mixes of each into the video. A record whose mixes are still running is polled until the
 * server has them.
 */
class AudioEffectViewModel : BaseMviViewModel<AudioEffectState, AudioEffectIntent, MviUiEvent>() {

    private var recordId: String? = null

    override fun createInitialState() = AudioEffectState()

    override fun handleIntent(uiIntent: AudioEffectIntent) {
        when (uiIntent) {
            is AudioEffectIntent.Init -> init(uiIntent.recordId)
            is AudioEffectIntent.SetCurrentAudioIndex -> setState { copy(currentAudioIndex = uiIntent.index) }
            is AudioEffectIntent.UpdateMixAudioVideoArtifactList -> setState { copy(mixAudioVideoArtifactList = uiIntent.list) }
            is AudioEffectIntent.UpdateVideoDefaultBGM -> {
                val effect = AigcDataProxy.findProxy(uiIntent.recordId)?.value?.findEffectItem(uiIntent.itemId)?.videoAudioEffect
                setState { copy(currentAudioIndex = effect?.defaultAudioIdx ?: 0) }
            }
        }
    }

    private fun init(recordId: String) {
        val first = this.recordId == null
        this.recordId = recordId
        val aigcData = AigcDataProxy.findProxy(recordId)?.value ?: return
        update(aigcData)
        setState { copy(currentAudioIndex = aigcData.getEffectItem(0)?.videoAudioEffect?.defaultAudioIdx ?: 0) }
        if (aigcData.isGenerating()) {
            AudioEffectMixPollManager.addToMixPollList(recordId, "video_detail")
            AudioEffectMixPollManager.startPollAudioEffectMixTask()
        }
        if (first) {
            AudioEffectMixPollManager.onEach(viewModelScope) { result ->
                result.needUpdateMixStateDataList.firstOrNull { it.historyRecordId == this.recordId }?.let { update(it) }
            }
        }
    }

    private fun update(aigcData: AigcData) {
        val results = aigcData.getEffectItem(0)?.videoAudioEffect?.resultList.orEmpty()
        setState {
            copy(
                resultList = results,
                audioUrlList = results.mapNotNull { it.audio?.originAudio?.url },
                audioVidList = results.mapNotNull { it.audio?.vid },
                mixAudioVideoArtifactList = results.mapNotNull { it.mixedVideo },
            )
        }
    }
}
