/*
 * Holds one generated image's identifiers, cover URL, report, record and image info, and turns it
 * into the lighter, serializable pager entry.
 */
package com.bytedance.dreamina.generateimpl.option.imagedetail.model

import com.bytedance.dreamina.generateapi.model.GenerateReportData
import com.bytedance.dreamina.generateimpl.record.model.image.ImageGenRecordData
import com.bytedance.dreamina.repository.custom.DreaminaImageInfo

data class ImageItemData(
    val recordId: String,
    val itemId: String,
    val defaultCoverUrl: String?,
    val reportData: GenerateReportData?,
    val recordData: ImageGenRecordData?,
    val imageInfo: DreaminaImageInfo?
) {
    /**
     * Drops recordData and imageInfo; the caller supplies index, the item's position in the pager.
     */
    fun toPageItem(index: Int): PageItemData = PageItemData(
        recordId = recordId,
        defaultCoverUrl = defaultCoverUrl,
        itemId = itemId,
        reportData = reportData,
        index = index
    )
}
