package com.bytedance.dreamina.generateimpl.util

import com.bytedance.dreamina.dml.DMLAigcDataReportModel
import com.bytedance.dreamina.generateapi.model.GenerateReportData
import com.bytedance.dreamina.generateapi.model.GenerateReportParams
import com.bytedance.dreamina.generateimpl.record.model.IGenRecordData
import com.bytedance.dreamina.generateimpl.record.model.image.ImageGenRecordData
import com.bytedance.dreamina.generateimpl.record.model.video.VideoGenRecordData
import com.bytedance.dreamina.generateimpl.record.utils.extractReportModel
import com.bytedance.dreamina.report.AiImageResultActionReporter
import com.bytedance.dreamina.report.AiVideoResultActionReporter
import com.bytedance.dreamina.report.reportWithContext
import com.bytedance.dreamina.utils.ext.toInt

object GenResultActionReport {

    // Reports an action on a generation result; records without a report model are skipped.
    fun reportAction(
        action: String,
        record: IGenRecordData,
        enterFrom: String?,
        fromPage: String?,
        text: String? = null
    ) {
        // Only video and image records are reported; any other record type is ignored.
        when (record) {
            is VideoGenRecordData -> {
                // The `?: return` exits reportAction itself, so nothing is sent when the record
                // has no report model. The String text is not forwarded here, so resolutionNum and
                // durationNum are null on this path.
                reportVideoAction(
                    model = record.extractReportModel() ?: return,
                    data = record.reportData,
                    action = action,
                    enterFrom = enterFrom,
                    fromPage = fromPage,
                )
            }
            is ImageGenRecordData -> {
                // Same early exit as the video branch when there is no report model. Here text is
                // forwarded for the provider lookups.
                reportImageAction(
                    model = record.extractReportModel() ?: return,
                    data = record.reportData,
                    action = action,
                    enterFrom = enterFrom,
                    fromPage = fromPage,
                    text = text
                )
            }

            else -> Unit
        }
    }

    /**
     * text is an index, not a label. When it is null, the resolution and duration providers are
     * never invoked.
     */
    fun reportVideoAction(
        model: DMLAigcDataReportModel,
        data: GenerateReportData?,
        action: String,
        enterFrom: String?,
        fromPage: String?,
        text: Int? = null
    ) {
        // Missing string fields are sent as "" and missing counts as 0. eventPage falls back to
        // "home" when there is no report data. referenceCount is reported under numberType, and
        // videoCount under proportion.
        AiVideoResultActionReporter(
            action = action,
            definition = model.definition,
            faceGanAlgo = model.faceGanAlgo,
            aiFeatureParam = model.aiFeatureParam,
            audioGenerateResult = model.audioGenerateResult,
            audioSynthesizeStatus = model.audioSynthesizeStatus,
            duration = model.duration?.toLong(),
            imageAspectRatio = model.imageAspectRatio ?: "",
            imageModuleId = model.imageModuleId,
            // The index-based providers are only consulted when an index is given
            resolutionNum = text?.let { model.resolutionNumProvider?.invoke(it) },
            resolutionValue = model.resolutionValue,
            durationNum = text?.let { model.durationNumProvider?.invoke(it) },
            enterFrom = enterFrom ?: "",
            aiEffectId = model.aiEffectId,
            eventPage = data?.eventPage ?: "home",
            fromPage = fromPage,
            generateId = model.generateId ?: "",
            imageResultCount = model.imageResultCount?.toLong() ?: 0L,
            subjectCount = model.subjectCount ?: 0,
            videoModuleId = model.videoModuleId,
            audioVid = model.audioVid,
            imageCount = model.imageCount,
            imageIds = model.imageIds,
            imageMode = model.imageMode,
            imageModel = model.imageModel,
            imageStyleTypeId = model.imageStyleTypeId,
            smallOrSquare = model.smallOrSquare ?: "",
            materialId = model.materialId ?: "",
            materialName = model.materialName ?: "",
            modeId = model.modeId ?: "",
            musicNum = model.musicNum,
            movementType = model.movementType ?: "",
            numberType = model.referenceCount?.toLong() ?: 0L,
            promotionId = model.promotionId,
            titleId = model.titleId,
            titleStatus = model.titleStatus,
            tabId = model.tabId,
            templateDetail = model.templateDetail ?: "",
            templateStyleChoseName = model.templateStyleChoseName ?: "",
            templateStyleTypeName = model.aiGenCreativeArea,
            userSubscribeType = model.userSubscribeType,
            videoGenIds = model.videoGenIds,
            maskChoseName = model.maskChoseName,
            choseSwitchModelNum = model.choseSwitchModelNum,
            capacity = model.capacity,
            actionMoveModelTime = model.actionMoveModelTime ?: 0L,
            conversationId = model.conversationId ?: "",
            proportion = model.videoCount ?: 0,
        ).reportWithContext()

    }

    /**
     * Unlike reportVideoAction, every text-keyed provider here is invoked even without text. A
     * null text is passed to them as "".
     */
    fun reportImageAction(
        model: DMLAigcDataReportModel,
        data: GenerateReportData?,
        action: String,
        enterFrom: String?,
        fromPage: String?,
        text: String?,
        reportParams: GenerateReportParams? = null,
    ) {
        // In the image report the creative area goes into choseEnterFrom. The video report puts
        // the same value into templateStyleTypeName.
        val aiGenCreativeArea = model.aiGenCreativeArea

        // maskTypeId is only computed when the report data carries a defaultReferenceList. isUsePe
        // ends as 0 when neither the provider nor the report data supplies a value. Page-level
        // title and tab fields fill titleId, titleStatus and tabId, while the model's own title
        // and tab values go to the chose* fields.
        AiImageResultActionReporter(
            maskTypeName = model.maskTypeNameProvider?.invoke(text ?: ""),
            action = action,
            definition = model.definition,
            faceGanAlgo = model.faceGanAlgo,
            aiFeatureParam = model.aiFeatureParam,
            audioGenerateResult = model.audioGenerateResult,
            duration = model.duration?.toLong(),
            imageModuleId = model.moduleId,
            aiGenGivenEnsure = model.aiGenGivenEnsure,
            musicChose = model.musicChose,
            fromToStatus = model.fromToStatus,
            actionMoveModelStatus = model.actionMoveModelStatus,
            enterFrom = enterFrom ?: "",
            aiEffectId = model.aiEffectId,
            eventPage = data?.eventPage ?: "home",
            fromPage = fromPage ?: "",
            userSubscribeType = model.userSubscribeTypeProvider?.invoke(text ?: "") ?: "",
            imageModel = "${model.imageResultCount}",
            subjectCount = model.subjectCount ?: 0,
            videoModuleId = model.videoModuleId,
            imageAspectRatio = model.aspectRatio,
            maskTypeId = data?.defaultReferenceList?.let { model.maskTypeIdProvider?.invoke(it) },
            numberType = model.numberType,
            audioVid = model.audioVid,
            materialId = model.materialId ?: "",
            materialName = model.materialName ?: "",
            modeId = model.modeName,
            templateName = model.templateName ?: "",
            maskChoseName = model.maskChoseNameProvider?.invoke(text ?: "") ?: "",
            movementType = model.movementType ?: "",
            imageCount = model.referenceCount?.toLong() ?: 0L,
            titleId = model.pageTitleId ?: "",
            titleStatus = model.pageTitleStatus,
            tabId = model.pageTabId,
            searchRequestId = model.searchRequestId,
            templateStyleChoseName = model.templateStyleChoseNameProvider?.invoke(text ?: "") ?: "",
            templateDetail = model.templateDetailProvider?.invoke(text ?: ""),
            choseTitleId = model.titleId,
            choseTitleStatus = model.titleStatus,
            choseTabId = model.tabId,
            choseEnterFrom = aiGenCreativeArea,
            capacity = model.imageCapacity,
            choseEnterType = model.userSubscribeType,
            aiFeatureName = model.aiFeatureName,
            // A provider on the model takes precedence over the report data's flag
            isUsePe = model.usePeProvider?.invoke(text ?: "") ?: (data?.usePe?.toInt() ?: 0),
        ).reportWithContext()
    }
}
