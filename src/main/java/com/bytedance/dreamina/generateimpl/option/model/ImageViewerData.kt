/*
 * Holds one viewed image's record id and item id, plus optional AigcData and report data. The
 * effect item, text-to-image params and image info getters each search aigcData by itemId again on
 * every read. itemIndex is computed once, on first access. Equality, hashing and the string form
 * use only the four constructor values, so the derived values never affect comparison.
 */
package com.bytedance.dreamina.generateimpl.option.model

import com.bytedance.dreamina.generateapi.model.GenerateReportData
import com.bytedance.dreamina.streamprotocol.AIGCText2ImageParams
import com.bytedance.dreamina.streamprotocol.AigcData
import com.bytedance.dreamina.streamprotocol.EffectItem
import com.bytedance.dreamina.repository.custom.DreaminaImageInfo
import com.bytedance.dreamina.repository.ext.effectId
import com.bytedance.dreamina.repository.ext.findEffectItem
import com.bytedance.dreamina.repository.ext.findImageInfo
import com.bytedance.dreamina.repository.ext.getText2ImageParams

class ImageViewerData(
    val recordId: String,
    val itemId: String,
    val aigcData: AigcData?,
    val reportData: GenerateReportData?
) {
    /**
     * Null whenever aigcData is null, without any lookup.
     */
    val effectItem: EffectItem?
        get() = aigcData?.findEffectItem(itemId)

    val text2ImageParams: AIGCText2ImageParams?
        get() = aigcData?.getText2ImageParams(itemId)

    val imageInfo: DreaminaImageInfo?
        get() = aigcData?.findImageInfo(itemId)

    /**
     * Falls back to an empty string when aigcData, its modelInfo or the key itself is null.
     */
    val modelReqKey: String
        get() = aigcData?.modelInfo?.modelReqKey ?: ""

    // Position of the first item whose effect id equals itemId, or -1 if none matches.
    val itemIndex: Int by lazy {
        var index = -1
        // A null aigcData or itemList skips the loop, so the result stays -1.
        aigcData?.itemList?.let { itemList ->
            for ((arrayIndex, item) in itemList.withIndex()) {
                if (item.effectId == itemId) {
                    index = arrayIndex
                    // Stopping here keeps the earliest match when several items share the same
                    // effect id.
                    break
                }
            }
        }

        index
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ImageViewerData) return false

        if (recordId != other.recordId) return false
        if (itemId != other.itemId) return false
        if (aigcData != other.aigcData) return false
        if (reportData != other.reportData) return false

        return true
    }

    /**
     * Mixes the same four fields as equals with the multiplier 31, and a null field adds 0, so
     * equal objects get equal hashes.
     */
    override fun hashCode(): Int {
        var result = recordId.hashCode()
        result = 31 * result + itemId.hashCode()
        result = 31 * result + (aigcData?.hashCode() ?: 0)
        result = 31 * result + (reportData?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "ImageViewerData(recordId=$recordId, itemId=$itemId, aigcData=$aigcData, reportData=$reportData)"
    }
}
