/*
 * Builds and sends one export status event. BusinessApi is fetched through Broker, and a benefit
 * resource list is assembled from sourceTag, a benefit check and the caller's list. That list is
 * turned into feature info. Status, page data, timings and error details are wrapped in
 * ExportStatusExtra. The extra, dmlReportModel and the download metrics together fill an
 * ExportStatusReporter, which is sent through reportWithContext. The object keeps no state between
 * calls.
 */
package com.bytedance.dreamina.generateimpl.option.utils

import com.bytedance.android.broker.Broker
import com.bytedance.dreamina.businessapi.BusinessApi
import com.bytedance.dreamina.businessapi.model.primaryBenefitResource
import com.bytedance.dreamina.businessapi.model.removeWatermarkFeature
import com.bytedance.dreamina.dml.DMLAigcDataReportModel
import com.bytedance.dreamina.download.core.DownloadEvent
import com.bytedance.dreamina.generateapi.model.GenerateReportData
import com.bytedance.dreamina.generateimpl.manager.feature.report.ExportStatusExtra
import com.bytedance.dreamina.streamprotocol.EffectItem
import com.bytedance.dreamina.report.ExportStatusReporter
import com.bytedance.dreamina.report.reportWithContext
import com.bytedance.dreamina.repository.ext.effectId
import com.lemon.lv.clipmonetize.wrapper.BenefitResource

object ExportStatusReportNew {

    fun reportExportStatus(
        status: String,
        benefitResources: List<BenefitResource>,
        sourceTag: String?,
        itemIndex: Int?,
        mixVideoAudioTime: Long?,
        failReason: String?,
        errorCode: Int?,
        effectItem: EffectItem,
        reportData: GenerateReportData?,
        dmlReportModel: DMLAigcDataReportModel,
        downloadResultMetrics: DownloadEvent.SubEvent?,
    ) {
        // The as cast throws when the lookup yields null or a different type, so the report aborts
        // before anything is built.
        val businessApi = Broker.get().with(BusinessApi::class.java).get() as BusinessApi

        // Order is remove-watermark first, then the primary resource, then the caller's entries.
        // Entries are appended without a duplicate check, so a resource can appear twice.
        val benefitResourcesSet: MutableList<BenefitResource> = mutableListOf()
        // A null sourceTag yields null, and == true treats it as no match. For example, sourceTag
        // "x_rwm" adds watermark removal even when the benefit check is false.
        if (sourceTag?.contains("rwm") == true || businessApi.isBenefitEnabled("ExportStatusReporterNew")) {
            benefitResourcesSet.add(removeWatermarkFeature())
        }
        // Matches the primary resource's id as a substring of sourceTag; a null tag adds nothing.
        if (sourceTag?.contains(primaryBenefitResource().resourceId) == true) {
            benefitResourcesSet.add(primaryBenefitResource())
        }
        benefitResourcesSet.addAll(benefitResources)

        // Only featureInfo.featureId is used below, where it becomes rightId.
        val featureInfo = businessApi.getFeatureReportInfo(benefitResourcesSet)
        // Defaults apply here: eventPage becomes "home" when reportData or its eventPage is null,
        // and the cost becomes -1 when there are no download metrics. A null errorCode is
        // stringified by Kotlin's nullable toString into the literal text "null", not into an
        // empty string or a null.
        val exportStatusExtra = ExportStatusExtra(
            status,
            reportData?.fromPage,
            reportData?.enterFrom,
            reportData?.eventPage ?: "home",
            featureInfo,
            downloadResultMetrics?.totalCost ?: -1L,
            failReason,
            errorCode.toString(),
            mixVideoAudioTime
        )

        // Function-valued fields of dmlReportModel are called with the effect id of effectItem.
        // reference_level and pe_ratio are the exception: they take itemIndex, which is 0 when
        // null. If a function is absent, the field is null, or "" where an elvis default is given.
        // The download's own timings fill the cost fields.
        val effectId = effectItem.effectId
        // Action, edit and scenario fields and most right* fields are fixed empty strings. Numeric
        // fields such as imagePromptCnt, promptCnt and userRemainingCredits default to 0 when
        // dmlReportModel lacks them. Time, status, failReason, errorCode and mixVideoAudioTime
        // come from exportStatusExtra rather than the raw arguments. When downloadResultMetrics is
        // null, every cost-time field is null, while the totalCost passed into the extra is -1.
        // reportWithContext is called once, on the finished reporter.
        ExportStatusReporter(
            status = exportStatusExtra.status,
            time = exportStatusExtra.time,
            actionType = "",
            editType = "",
            enterScenario = "",
            assetId = effectId,
            submitId = dmlReportModel.submitId ?: "",
            generateType = dmlReportModel.generateType?.toString() ?: "",
            aiEffectName = dmlReportModel.aiEffectName?.invoke(effectId) ?: "",
            searchRequestId = dmlReportModel.searchRequestId,
            actionDriverMode = dmlReportModel.actionDriverMode?.invoke(effectId),
            imagePromptCnt = dmlReportModel.referenceCount ?: 0,
            lastPictureId = dmlReportModel.lastPictureId,
            enterFrom = exportStatusExtra.enterFrom ?: "",
            fromPage = exportStatusExtra.fromPage,
            prompt = dmlReportModel.prompt,
            promptCnt = dmlReportModel.promptCnt ?: 0L,
            taskId = dmlReportModel.taskId ?: "",
            rightTrialLimitLeft = dmlReportModel.rightTrialLimitLeft ?: "",
            videoSpeed = dmlReportModel.videoSpeed,
            audioGenerateResult = dmlReportModel.audioGenerateResult,
            usePreLlm = dmlReportModel.preLlm,
            eventPage = exportStatusExtra.eventPage,
            peTargetNum = dmlReportModel.peTargetNum?.invoke(effectId),
            rightBlockType = dmlReportModel.rightBlockType?.invoke(effectId) ?: "",
            aspectRatio = dmlReportModel.aspectRatio,
            authorId = dmlReportModel.authorId,
            audioVid = dmlReportModel.audioVid,
            cardId = dmlReportModel.cardId,
            userRemainingCredits = dmlReportModel.userRemainingCredits ?: 0L,
            rightType = dmlReportModel.rightType ?: "",
            rightId = exportStatusExtra.featureInfo.featureId,
            rightCountType = "",
            rightIsAigc = "",
            rightIsTrial = "",
            rightMainType = "",
            rightOneoffMixType = "",
            rightSubscribeType = "",
            rightTrialMode = "",
            rightTrialType = "",
            failReason = exportStatusExtra.failReason,
            errorCode = exportStatusExtra.errorCode,
            videoDuration = dmlReportModel.duration,
            modelKey = dmlReportModel.modelKey,
            modelName = dmlReportModel.modelName,
            lipSyncType = dmlReportModel.lipSyncType,
            audioSynthesizeStatus = dmlReportModel.audioSynthesizeStatus,
            userSubscribeType = dmlReportModel.userSubscribeType ?: "",
            templateId = dmlReportModel.aigcTemplateId,
            referenceLevel = dmlReportModel.referenceLevel?.invoke(itemIndex ?: 0),
            chatSessionId = dmlReportModel.chatSessionId,
            peRatio = dmlReportModel.peRatio?.invoke(itemIndex ?: 0),
            mixVideoAudioTime = exportStatusExtra.mixVideoAudioTime,
            authorityCostTime = downloadResultMetrics?.checkPermissionCost,
            preprocessingCostTime = downloadResultMetrics?.createSourcesCost,
            downloadCostTime = downloadResultMetrics?.downloadCost,
            postprocessingCostTime = downloadResultMetrics?.processCost,
            saveCostTime = downloadResultMetrics?.saveCost,
            aiFeaturePostion = dmlReportModel.aiFeaturePosition?.invoke(effectId),
        ).reportWithContext()
    }
}
