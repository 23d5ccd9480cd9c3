/*
 * Declares the closed set of intents, all MviUiIntent subtypes. Each one is an immutable message:
 * intents with no payload are singleton objects, and the rest are data classes that carry only the
 * values they need. Because the parent class is sealed, a `when` over VideoActionIntent can be
 * exhaustive without an else branch, so adding a subtype makes such branches fail to compile until
 * they handle it.
 */
package com.bytedance.dreamina.generateimpl.videoaction.viewmodel

import com.bytedance.dreamina.albumapi.model.MediaResource
import com.bytedance.dreamina.generateapi.model.GenerateReportData
import com.bytedance.dreamina.generateapi.model.MakeSameTemplateInfo
import com.bytedance.dreamina.generateimpl.record.model.image.OriginRecordInfo
import com.bytedance.dreamina.generateimpl.videoaction.bean.BtnState
import com.bytedance.dreamina.generateimpl.videoaction.bean.RefImageDetectResult
import com.bytedance.dreamina.generateimpl.videoaction.entity.VideoTemplateEntity
import com.bytedance.dreamina.protocol.api.VideoModelConfig
import com.bytedance.dreamina.repository.custom.DreaminaImageInfo
import com.bytedance.dreamina.utils.mvi.MviUiIntent

import java.util.ArrayList

sealed class VideoActionIntent : MviUiIntent {
    data class SetRefVideoTemplate(
        val entity: VideoTemplateEntity
    ): VideoActionIntent()

    /**
     * Objects are singletons, so every dispatch of this intent is the same instance and compares
     * equal to it.
     */
    object InitVideoTemplateData: VideoActionIntent()

    object TryInitVideoModelData: VideoActionIntent()

    object RetryLoadVideoTemplateData: VideoActionIntent()

    object LoadMoreVideoTemplateData: VideoActionIntent()

    data class AddActionTemplate(val video: MediaResource): VideoActionIntent()

    data class DeleteActionTemplate(val itemId: String): VideoActionIntent()

    data class UpdateGenerateBtnState(val state: BtnState): VideoActionIntent()

    /**
     * The duration is nullable, so a handler must decide what a missing duration means.
     */
    data class UpdateGenerateBtnCreditNeed(val durationMs: Long?): VideoActionIntent()

    data class UpdateGenerateBtnFreeGenCount(val freeGenCount: Long): VideoActionIntent()

    data class UpdateGenerateBtnFeatureFreeGenCount(
        val freeGenCount: Long
    ) : VideoActionIntent()

    data class UpdateGenerateBtnIsVipRequest(val isRequestVip: Boolean) : VideoActionIntent()

    /**
     * The template id may be null, so creating this intent does not require a template to be
     * known.
     */
    data class InitVideoTemplate(val videoTemplateId: String?) : VideoActionIntent()

    data class InitRefImage(val imageInfo: DreaminaImageInfo) : VideoActionIntent()

    data class SetRefVideoModel(val entity: VideoModelConfig?) : VideoActionIntent()

    /**
     * The three payloads are nullable independently, so any combination may be absent.
     */
    data class InitRefData(
        val reportData: GenerateReportData?,
        val templateInfo: MakeSameTemplateInfo?,
        val originRecordInfo: OriginRecordInfo?
    ) : VideoActionIntent()

    object ResetRefImageReplaceStatus : VideoActionIntent()

    data class RefImageDetectFace(
        val image: MediaResource,
        val compressCost: Long
    ) : VideoActionIntent()

    object CancelRefImageDetect : VideoActionIntent()

    object ResetRefImageState : VideoActionIntent()

    /**
     * The explicit java.util.ArrayList import makes callers pass that concrete class, not an
     * arbitrary List.
     */
    data class InitVideoTemplateModelData(
        val selectedModel: String?,
        val modelReqKeySupportList: ArrayList<String>?,
        val imageDetectResult: RefImageDetectResult?
    ) : VideoActionIntent()
}
