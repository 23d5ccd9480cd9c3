/*
 * Picks image or video handling from the mode flags, serializes the relevant parts of the data to
 * JSON, passes them to the matching transformer, and serializes its draft result.
 */
package com.bytedance.dreamina.generateimpl.manager.draft

import com.bytedance.dreamina.agreement.ADTODA_ImageTransformer
import com.bytedance.dreamina.agreement.ADTODA_VideoTransformer
import com.bytedance.dreamina.streamprotocol.AigcData
import com.bytedance.dreamina.repository.ext.isImageModeData
import com.bytedance.dreamina.repository.ext.isVideoModeData
import com.bytedance.dreamina.utils.ext.toJson
import com.bytedance.dreamina.utils.log.BLog

/**
 * Builds draft JSON content from legacy image or video generation data.
 * Returns null when the data is not convertible or conversion fails.
 */
fun AigcData.convertLegacyDataToDraftContent(): String? {
    return try {
        // Image mode is tested first, so data flagged as both image and video takes the image
        // path.
        when {
            (isImageModeData) -> {
                // Only the first item is used; a null or empty list leads to null.
                val item = itemList?.firstOrNull()
                val metas = item?.aigcImageParams
                val rawJson = item?.toJson()
                val meta = metas?.toJson()
                // Both the item JSON and its image params JSON are needed.
                if (rawJson != null && meta != null) {
                    ADTODA_ImageTransformer(meta, rawJson).buildDraft()?.toJSONString()
                } else {
                    null
                }
            }

            (isVideoModeData) -> {
                // The video path uses only the task's original input.
                val inputJson = task?.originalInput?.toJson()
                if (inputJson != null) {
                    ADTODA_VideoTransformer(inputJson).buildDraft()?.toJSONString()
                } else {
                    null
                }
            }

            else -> null
        }
    } catch (t: Throwable) {
        // Only the exception message is logged, not the stack trace.
        BLog.error("DraftFactory", "getDraftContentFromLegacyData error: ${t.message}")
        null
    }
}
