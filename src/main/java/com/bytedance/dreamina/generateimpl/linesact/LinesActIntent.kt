/*
 * Defines the closed set of messages a LinesAct screen can send under the MviUiIntent contract.
 * The messages cover init parameters, reference cropping and selection, effect, source, audio
 * playback, tone list and TTS, and generate-button credit data. Because the class is sealed, a
 * when over LinesActIntent can be exhaustive without an else branch.
 */
package com.bytedance.dreamina.generateimpl.linesact

import com.bytedance.dreamina.albumapi.model.MediaResource
import com.bytedance.dreamina.generateimpl.linesact.model.LinesActEffect
import com.bytedance.dreamina.generateimpl.linesact.model.LinesActInitParams
import com.bytedance.dreamina.generateimpl.linesact.model.LinesActRef
import com.bytedance.dreamina.generateimpl.linesact.model.LinesActSource
import com.bytedance.dreamina.generateimpl.linesact.model.LinesActTone
import com.bytedance.dreamina.generateimpl.linesact.model.LinesActToneTTSStatus
import com.bytedance.dreamina.generateimpl.videoaction.bean.BtnState
import com.bytedance.dreamina.utils.mvi.MviUiIntent

/**
 * Singleton objects carry no payload, while data classes compare by value, so two intents with
 * equal fields are equal.
 */
sealed class LinesActIntent : MviUiIntent {
    data class Init(
        val params: LinesActInitParams
    ) : LinesActIntent()

    /**
     * The media argument is nullable, so a crop request can be sent without any MediaResource.
     */
    data class CropRef(val data: MediaResource?) : LinesActIntent()

    object CancelCropRef : LinesActIntent()

    data class SetRef(val ref: LinesActRef?) : LinesActIntent()

    data class SetEffect(val effect: LinesActEffect?) : LinesActIntent()

    data class ExtractAudio(
        val path: String
    ) : LinesActIntent()

    /**
     * The caller string travels with the value unchanged, and nothing here restricts its contents.
     */
    data class SetSource(
        val caller: String,
        val source: LinesActSource
    ) : LinesActIntent()

    /**
     * isPlaying is a nullable Boolean, matching LinesActState.isSrcAudioPlaying, which starts as
     * null.
     */
    data class SetAudioPlayingState(val caller: String, val isPlaying: Boolean?) :
        LinesActIntent()

    object FetchToneList : LinesActIntent()

    data class SetTone(val tone: LinesActTone?) : LinesActIntent()

    data class SetToneTTSPlayingStatus(
        val caller: String, val status: LinesActToneTTSStatus
    ) : LinesActIntent()

    object GenTTS : LinesActIntent()

    data class SetRefChangeable(
        val changeable: Boolean
    ) : LinesActIntent()

    data class UpdateGenerateBtnState(val state: BtnState) : LinesActIntent()

    object UpdateGenerateBtnCreditNeed : LinesActIntent()

    /**
     * The count is a Long, the same type as LinesActState.freeGenCount.
     */
    data class UpdateGenerateBtnFreeGenCount(val freeGenCount: Long) :
        LinesActIntent()

    data class LoadingCredit(val loadingCredit: Boolean) : LinesActIntent()
}
