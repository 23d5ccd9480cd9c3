package com.bytedance.dreamina.dml

import com.bytedance.dreamina.agreement.DAImageResource
import com.bytedance.dreamina.streamprotocol.AigcDraftResource
import com.bytedance.dreamina.streamprotocol.ImageInfo

object DAResourceHelper {
    /** The image of the record's resources whose uri is the draft image's; null when none is. */
    fun findImageInfo(image: DAImageResource?, resources: List<AigcDraftResource>?): ImageInfo? {
        val uri = image?.uri ?: return null
        return resources?.firstOrNull { it.imageInfo?.imageUri == uri }?.imageInfo
    }
}
