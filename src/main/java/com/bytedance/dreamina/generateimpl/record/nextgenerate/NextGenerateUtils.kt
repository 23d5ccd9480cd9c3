/*
 * Decides whether a record's next item can start a "next generate" step, logs the guidance tap and
 * starts that step. isNextGenerateAvailable checks that the main blend item is not covered by a
 * publish asset. onNextGenerate first resolves the generate type from the record's next item. It
 * then reports synchronously, so the event is sent before the coroutine starts. Finally it hands
 * the record and image index to the matching provider's nextStep inside the given scope.
 */
package com.bytedance.dreamina.generateimpl.record.nextgenerate

import androidx.fragment.app.FragmentActivity
import com.bytedance.dreamina.generateimpl.imageref.plugin.containsBlendImageItem
import com.bytedance.dreamina.generateimpl.imageref.plugin.mergeWithPublishAssets
import com.bytedance.dreamina.generateimpl.imageref.plugin.toBlendImageItems
import com.bytedance.dreamina.generateimpl.manager.feature.AIFeatureProviderManager
import com.bytedance.dreamina.generateimpl.record.model.IGenRecordData
import com.bytedance.dreamina.generateimpl.record.model.image.ImageGenRecordData
import com.bytedance.dreamina.generateimpl.record.model.video.VideoGenRecordData
import com.bytedance.dreamina.generateimpl.record.utils.BlendImageListUtils
import com.bytedance.dreamina.generateimpl.record.utils.extractReportModel
import com.bytedance.dreamina.generateimpl.util.GenResultActionReport
import com.bytedance.dreamina.repository.ext.getAigcGenerateType
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

object NextGenerateUtils {
    /**
     * 是否可以触发“下一步生成”
     */
    fun isNextGenerateAvailable(record: IGenRecordData): Boolean {
        // A record without a next item never qualifies.
        val nextItem = record.processInfo?.nextItem ?: return false
        val blendParams = nextItem.aigcImageParams?.blendParams
        if (blendParams != null) {
            // Blend items come first, so any reference items added below follow them.
            val items = BlendImageListUtils.buildBlendImageItems(blendParams, null)
            val refItems = nextItem.toBlendImageItems()
            // 合并参考图与融合图列表
            val allItems = if (refItems != null) {
                // Appending keeps index 0 on the first blend item whenever the blend list is
                // non-empty.
                items.toMutableList().apply { addAll(refItems) }
            } else {
                // With no reference items the blend list is used alone, and a null list ends the
                // check with false.
                items ?: return false
            }
            // The main item is the first entry; an empty merged list gives null and so a false
            // result.
            val mainItem = allItems.getOrNull(0)
            val checkList = allItems.mergeWithPublishAssets(nextItem.aigcImageParams?.publishAssetList) ?: return false
            // Available only when no publish asset stands for the main item, as GenerateSameUtils
            // then puts the record's picture in its place.
            return mainItem != null && !checkList.containsBlendImageItem(mainItem)
        }
        // Only next items carrying blend params can qualify.
        return false
    }

    /**
     * Image and video records are reported with the same action, page and entry values. Only image
     * records add the first image's id as text. Any other record type, or a record without a
     * report model, reports nothing.
     */
    fun reportGuidanceAction(data: IGenRecordData) {
        when (data) {
            is ImageGenRecordData -> {
                val reportModel = data.extractReportModel() ?: return
                GenResultActionReport.reportImageAction(
                    reportModel,
                    data.generateReportData,
                    "generate_guidance",
                    fromPage = "home",
                    enterFrom = "generate_guidance",
                    text = data.imageItems?.firstOrNull()?.id,
                )
            }

            is VideoGenRecordData -> {
                val reportModel = data.extractReportModel() ?: return
                GenResultActionReport.reportVideoAction(
                    reportModel,
                    data.generateReportData,
                    "generate_guidance",
                    fromPage = "home",
                    enterFrom = "generate_guidance",
                )
            }
        }
    }
    /**
     * “下一步生成”入口
     */
    fun onNextGenerate(
        scope: CoroutineScope,
        activity: FragmentActivity,
        record: IGenRecordData,
        imageIndex: Int = 0,
    ) {
        // Without a resolvable generate type, nothing is reported or launched.
        val type = record.processInfo?.nextItem?.getAigcGenerateType() ?: return
        reportGuidanceAction(record)
        scope.launch {
            // A missing provider or nextStep makes the launched job do nothing.
            AIFeatureProviderManager.getProvider(type)?.nextStep?.executeNextStep(
                activity,
                record,
                imageIndex,
            )
        }
    }
}
