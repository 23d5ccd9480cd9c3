package com.bytedance.dreamina.dml

import com.bytedance.dreamina.agreement.DAImageInfo
import com.bytedance.dreamina.agreement.DAImageRatioType
import com.bytedance.dreamina.agreement.DAImageRatioTypeUtils
import com.bytedance.dreamina.streamprotocol.EffectItem

/**
 * One result of a record: the server's item, or a placeholder slot (no item) while it generates.
 * A placeholder may carry the local image it will show.
 */
class DMLEffectItem(
    val effectItem: EffectItem?,
    val localImageInfo: DAImageInfo?,
) {
    val id: String?
        get() = effectItem?.commonAttr?.id

    /** From the first large image's size, else the item's aspect ratio, else the local image's size. */
    val imageRatio: DAImageRatioType?
        get() {
            val image = effectItem?.image?.largeImages?.firstOrNull()
            ratioOf(image?.width, image?.height)?.let { return it }
            effectItem?.commonAttr?.aspectRatio?.let { return DAImageRatioTypeUtils.fromRatio(it) }
            return ratioOf(localImageInfo?.width, localImageInfo?.height)
        }

    val videoRatio: DAImageRatioType?
        get() = effectItem?.video?.originVideo?.let { ratioOf(it.width, it.height) }

    val videoItemModel: DMLVideoItemModel?
        get() = effectItem?.video?.let { DMLVideoItemModel(it, effectItem.commonAttr?.coverUrlMap) }

    private fun ratioOf(width: Int?, height: Int?): DAImageRatioType? =
        if (width != null && height != null && width > 0 && height > 0) {
            DAImageRatioTypeUtils.fromRatio(width.toDouble() / height)
        } else {
            null
        }
}
