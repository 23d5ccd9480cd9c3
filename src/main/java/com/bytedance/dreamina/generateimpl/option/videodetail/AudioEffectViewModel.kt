/*
 * Tracks a video record's audio-effect results. Init reads the cached record, fills the state's
 * lists and picks the first item's default audio. It starts polling when the record is still
 * generating or a mix is waiting or running. Picking an audio asks the server for a mix when that
 * audio has none or only a failed one. The returned artifacts are merged by audio vid, and polling
 * is requested again. Poll updates for the current record arrive through a callback registered on
 * the first Init and replace the results.
 */
package com.bytedance.dreamina.generateimpl.option.videodetail

import androidx.lifecycle.viewModelScope
import com.bytedance.dreamina.database.helper.AigcDataProxy
import com.bytedance.dreamina.generateimpl.manager.AudioEffectMixPollManager
import com.bytedance.dreamina.generateimpl.util.GenAIRequestUtil
import com.bytedance.dreamina.protocol.ProtocolApi
import com.bytedance.dreamina.protocol.api.MixAudioVideoInput
import com.bytedance.dreamina.protocol.api.MixAudioVideoReq
import com.bytedance.dreamina.repository.ext.findEffectItem
import com.bytedance.dreamina.repository.ext.getEffectItem
import com.bytedance.dreamina.repository.ext.isGenerating
import com.bytedance.dreamina.repository.network.request
import com.bytedance.dreamina.streamprotocol.AigcData
import com.bytedance.dreamina.streamprotocol.VideoAudioEffectResult
import com.bytedance.dreamina.utils.mvi.BaseMviViewModel
import com.bytedance.dreamina.utils.mvi.MviUiEvent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * The video detail page's audio effects: the audios made for the record's video, the one chosen
 * and the mixes of each into the video. A record whose mixes are still running is polled until the
 * server has them.
 */
class AudioEffectViewModel : BaseMviViewModel<AudioEffectState, AudioEffectIntent, MviUiEvent>() {

    /**
     * Null until the first Init. The poll callback reads it each time, so a later Init redirects
     * updates to the new record.
     */
    private var recordId: String? = null

    override fun createInitialState() = AudioEffectState()

    override fun handleIntent(uiIntent: AudioEffectIntent) {
        when (uiIntent) {
            is AudioEffectIntent.Init -> init(uiIntent.recordId)
            is AudioEffectIntent.SetCurrentAudioIndex -> {
                // The index is stored before mixIfNeeded runs; mixIfNeeded uses its own argument,
                // not the state.
                setState { copy(currentAudioIndex = uiIntent.index) }
                // May start a network mix for the newly picked audio.
                mixIfNeeded(uiIntent.index)
            }
            is AudioEffectIntent.UpdateMixAudioVideoArtifactList -> setResults(currentState().resultList.map { result ->
                uiIntent.list.firstOrNull { it.audioVid == result.audio?.vid }?.let { result.copy(mixedVideo = it) } ?: result
            })
            is AudioEffectIntent.UpdateVideoDefaultBGM -> {
                // Falls back to audio 0 when the record, the item or its effect is missing.
                val effect = AigcDataProxy.findProxy(uiIntent.recordId)?.value?.findEffectItem(uiIntent.itemId)?.videoAudioEffect
                // This only moves the selection; no mix is requested here.
                setState { copy(currentAudioIndex = effect?.defaultAudioIdx ?: 0) }
            }
        }
    }

    private fun init(recordId: String) {
        // Captured before the assignment, so the poll callback is registered once even when Init
        // arrives again.
        val first = this.recordId == null
        this.recordId = recordId
        // For an uncached record, the id is still stored, so later poll updates for it can still
        // fill the state.
        val aigcData = AigcDataProxy.findProxy(recordId)?.value ?: return
        update(aigcData)
        // The default audio of item 0 is chosen, or 0 when it is unknown.
        setState { copy(currentAudioIndex = aigcData.getEffectItem(0)?.videoAudioEffect?.defaultAudioIdx ?: 0) }
        // Example: mix statuses [3, 1] contain 1, so polling starts. A result with no mix has a
        // null status, which is not in the running list.
        if (aigcData.isGenerating() || currentState().resultList.any { it.mixedVideo?.status in MIX_RUNNING }) poll()
        if (first) {
            // Keeps only the update whose record id equals the current one.
            AudioEffectMixPollManager.onEach(viewModelScope) { result ->
                result.needUpdateMixStateDataList.firstOrNull { it.historyRecordId == this.recordId }?.let { update(it) }
            }
        }
    }

    private fun poll() {
        // Without a record id, nothing is polled.
        AudioEffectMixPollManager.addToMixPollList(recordId ?: return, "video_detail")
        AudioEffectMixPollManager.startPollAudioEffectMixTask()
    }

    /** Sends the audio at [index] to be mixed into the video when it has no mix, or a failed one, then polls the record. */
    private fun mixIfNeeded(index: Int) {
        // Example: a mix with status 2 is sent again, status 3 returns here, and no mix at all is
        // sent.
        val result = currentState().resultList.getOrNull(index) ?: return
        if (result.mixedVideo != null && result.mixedVideo.status != MIX_FAILED) return
        // The video is item 0 of the cached record; an uncached record requests nothing.
        val videoItemId = AigcDataProxy.findProxy(recordId ?: return)?.value?.getEffectItem(0)?.commonAttr?.id ?: return
        val audioVid = result.audio?.vid ?: return
        // The request runs on the IO dispatcher; its result comes back as an intent.
        viewModelScope.launch(Dispatchers.IO) {
            val req = MixAudioVideoReq(MixAudioVideoInput(videoItemId, audioVid), GenAIRequestUtil.buildRequestParams())
            // A failed request or empty data stops here without polling.
            val artifacts = ProtocolApi.instance.mixAudioVideoContract.request(req).getOrNull()?.data?.artifactList ?: return@launch
            // Merges the artifacts into resultList by matching audio vid; results with no matching
            // artifact stay as they were.
            sendIntent(AudioEffectIntent.UpdateMixAudioVideoArtifactList(artifacts))
            // Polling follows the request, so the record's mix status keeps updating until the
            // poll manager stops.
            poll()
        }
    }

    /**
     * Only item 0's effect results are used; a missing effect clears the lists.
     */
    private fun update(aigcData: AigcData) = setResults(aigcData.getEffectItem(0)?.videoAudioEffect?.resultList.orEmpty())

    /**
     * The lists use mapNotNull, so they can be shorter than resultList and their indexes may not
     * line up. For example, 3 results, one without an audio URL, give 2 URLs.
     */
    private fun setResults(results: List<VideoAudioEffectResult>) {
        setState {
            copy(
                resultList = results,
                audioUrlList = results.mapNotNull { it.audio?.originAudio?.url },
                audioVidList = results.mapNotNull { it.audio?.vid },
                mixAudioVideoArtifactList = results.mapNotNull { it.mixedVideo },
            )
        }
    }

    /**
     * Statuses 0 and 1 count as running and 2 as failed; the video page treats 3 as done.
     */
    companion object {
        /** The mix statuses of a mix still waiting or running. */
        private val MIX_RUNNING = listOf(0, 1)
        /** The mix status of a failed mix. */
        private const val MIX_FAILED = 2
    }
}
