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
import com.bytedance.dreamina.utils.ext.asInt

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
                // has no report model. The String text is not forwarded here.
                reportVideoAction(
                    model = record.extractReportModel() ?: return,
                    data = record.reportData,
                    action = action,
                    enterFrom = enterFrom,
                    fromPage = fromPage,
                )
            }
            is ImageGenRecordData -> {
                // Same early exit as the video branch when there is no report model. Here text (the
                // picture's id) is forwarded for the provider lookups.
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

    /** text is an index, not a label. */
    fun reportVideoAction(
        model: DMLAigcDataReportModel,
        data: GenerateReportData?,
        action: String,
        enterFrom: String?,
        fromPage: String?,
        text: Int? = null
    ) {
        // Missing string fields are sent as "" and missing counts as 0. eventPage falls back to
        // "home" when there is no report data. referenceCount is reported as imagePromptCnt.
        AiVideoResultActionReporter(
            action = action,
            audioGenerateResult = model.audioGenerateResult,
            audioSynthesizeStatus = model.audioSynthesizeStatus,
            videoDuration = model.duration?.toLong() ?: 0L,
            aspectRatio = model.imageAspectRatio ?: "",
            resolution = model.resolutionValue,
            enterFrom = enterFrom ?: "",
            aiEffectId = model.aiEffectId,
            eventPage = data?.eventPage ?: "home",
            fromPage = fromPage,
            audioVid = model.audioVid,
            genMode = model.modeId ?: "",
            movementType = model.movementType ?: "",
            userSubscribeType = model.userSubscribeType,
            imagePromptCnt = model.referenceCount ?: 0,
            generateType = model.generateType?.toLong() ?: 0L,
            modelName = model.modelName ?: "",
            promptCnt = model.promptCnt ?: 0L,
            submitId = model.submitId ?: "",
            taskId = model.taskId ?: "",
            videoId = model.videoId ?: "",
            videoSpeed = model.videoSpeed ?: 0,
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
        // usePreLlm ends as 0 when neither the provider nor the report data supplies a value.
        AiImageResultActionReporter(
            action = action,
            definition = model.definition,
            faceGanAlgo = model.faceGanAlgo,
            enterFrom = enterFrom ?: "",
            aiEffectId = model.aiEffectId,
            eventPage = data?.eventPage ?: "home",
            fromPage = fromPage ?: "",
            userSubscribeType = model.userSubscribeTypeProvider?.invoke(text ?: "") ?: "",
            ratio = model.aspectRatio ?: "",
            aigcMode = model.modeName,
            imagePromptCnt = model.referenceCount ?: 0,
            searchRequestId = model.searchRequestId,
            aiFeatureName = model.aiFeatureName,
            generateId = model.generateId ?: "",
            generateType = model.generateType?.toString() ?: "",
            modelKey = model.modelKey ?: "",
            modelName = model.modelName ?: "",
            orginGenerateId = model.originGenerateId ?: "",
            pictureId = text ?: "",
            prompt = model.prompt ?: "",
            promptCnt = model.promptCnt ?: 0L,
            requestId = model.submitId ?: "",
            // A provider on the model takes precedence over the report data's flag
            usePreLlm = model.usePeProvider?.invoke(text ?: "") ?: (data?.usePe?.asInt() ?: 0),
        ).reportWithContext()
    }
}
