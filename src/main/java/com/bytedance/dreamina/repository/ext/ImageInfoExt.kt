package com.bytedance.dreamina.repository.ext

import com.bytedance.dreamina.agreement.DAImageResource
import com.bytedance.dreamina.agreement.DAResourceSourceFrom
import com.bytedance.dreamina.repository.custom.DreaminaImageInfo

/** The uploaded image as a draft's image resource: its store uri, size and format. */
fun DreaminaImageInfo.toReqImageInfo(): DAImageResource = DAImageResource().apply {
    sourceFrom = DAResourceSourceFrom.upload
    uri = imageUri
    width = imageWidth
    height = imageHeight
    format = imageFormat
}
