/*
 * Decides whether a record shows the "continue" button and builds its data. isNextStepEnabled runs
 * the cheap checks: a next AI feature with a valid configured title, SUCCESS status and a next
 * item. It then consults nextStepEnableCache by recordId. getNextStepButton adds support and
 * region checks and asks the typed provider. It stores the provider's answer in that cache, so a
 * later false short-circuits before the provider is asked again.
 */
package com.bytedance.dreamina.generateimpl.record.nextgenerate

import com.bytedance.dreamina.generateimpl.manager.feature.AIFeatureProviderManager
import com.bytedance.dreamina.generateimpl.record.model.GenRecordOperationButtonData
import com.bytedance.dreamina.generateimpl.record.model.IGenRecordData
import com.bytedance.dreamina.generateimpl.record.model.image.ImageGenRecordData
import com.bytedance.dreamina.generateimpl.record.model.video.VideoGenRecordData
import com.bytedance.dreamina.generateimpl.record.utils.buildContinueButtonData
import com.bytedance.dreamina.repository.ext.getAigcGenerateType
import com.bytedance.dreamina.repository.ext.isOverseaUnsupported
import com.bytedance.dreamina.repository.model.RecordGenStatus
import com.bytedance.dreamina.settings.generate.AiFeatureProcessTitles
import com.bytedance.dreamina.settings.generate.AiFeatureTitleConfig
import com.bytedance.dreamina.settings.getSetting
import com.bytedance.dreamina.utils.ext.isValid

internal object NextStepEnableNew : INextStepEnable {
    fun isNextStepEnabled(
        data: IGenRecordData
    ): Boolean {
        val nextAiFeature = data.dmlAigcData?.getAigcFlowProcessInfo()?.nextAiFeature ?: return false
        // The feature must have a title mapping in the process-title settings; otherwise no
        // button.
        val nextStepTitle =
            getSetting<AiFeatureTitleConfig>(AiFeatureProcessTitles::class).nextStepTitleMappings?.get(nextAiFeature)
        if (nextStepTitle == null || !nextStepTitle.isValid()) {
            return false
        }
        if (data.genStatus != RecordGenStatus.SUCCESS) {
            return false
        }
        if (data.processInfo?.nextItem == null) {
            return false
        }
        // A stored answer wins over the default true; a stored false keeps the button hidden on
        // later calls.
        val cacheValue = nextStepEnableCache()[data.recordId]
        if (cacheValue != null) {
            return cacheValue
        }
        return true
    }

    override suspend fun getNextStepButton(record: IGenRecordData): GenRecordOperationButtonData? {
        // Only an explicit false hides the button; a missing wrapper passes.
        if (record.dmlAigcData?.wrapper?.isSupported() == false) {
            return null
        }

        if (!isNextStepEnabled(record)) {
            return null
        }

        val aigcItem = record.processInfo?.nextItem

        if (aigcItem.isOverseaUnsupported()) {
            return null
        }

        if (aigcItem == null) {
            return null
        }

        val type = aigcItem.getAigcGenerateType() ?: return null
        // Records other than image or video, or a missing provider, count as unavailable.
        val isNextStepAvailable = when (record) {
            is ImageGenRecordData -> {
                AIFeatureProviderManager.getTypedProvider<ImageGenRecordData>(type)?.nextStep?.enableNextStep(record) ?: false
            }

            is VideoGenRecordData -> {
                AIFeatureProviderManager.getTypedProvider<VideoGenRecordData>(type)?.nextStep?.enableNextStep(record) ?: false
            }

            else -> {
                false
            }
        }
        // Both true and false answers are cached for the record.
        nextStepEnableCache()[record.recordId] = isNextStepAvailable

        return record.buildContinueButtonData().takeIf { isNextStepAvailable }
    }
}
