/*
 * Maps the server's image items to DAImageInfo, keeping URL, size, URI and format; a null item
 * gives null.
 */
package com.bytedance.dreamina.dml

import com.bytedance.dreamina.agreement.DAImageInfo
import com.bytedance.dreamina.streamprotocol.ImageInfo
import com.bytedance.dreamina.streamprotocol.OriginItem

object DMLModelConverter {
    fun convertOriginItem(item: OriginItem?): DAImageInfo? =
        item?.let { DAImageInfo(it.imageUrl, it.width, it.height, it.uri, it.format) }

    /**
     * ImageInfo carries its URI as imageUri, where OriginItem has uri.
     */
    fun convertImageInfo(image: ImageInfo?): DAImageInfo? =
        image?.let { DAImageInfo(it.imageUrl, it.width, it.height, it.imageUri, it.format) }
}
