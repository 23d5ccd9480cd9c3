package com.bytedance.dreamina.dml

import com.bytedance.dreamina.agreement.DAImageInfo
import com.bytedance.dreamina.agreement.DAImageResource
import com.bytedance.dreamina.streamprotocol.AigcDraftResource

/**
 * Finds the images that a draft names among the resources that its record carries.
 */
class DMLDraftResourceFetcher(private val resources: List<AigcDraftResource>?) {
    /** The record's image with the draft image's uri; its size and format fall back to the draft's. */
    fun fetchImageInfo(resource: DAImageResource): DAImageInfo? {
        val image = DAResourceHelper.findImageInfo(resource, resources) ?: return null
        return DAImageInfo(
            url = image.imageUrl,
            width = image.width ?: resource.width,
            height = image.height ?: resource.height,
            imageUri = resource.uri,
            format = image.format ?: resource.format,
        )
    }
}
