package com.bytedance.dreamina.repository.ext

import com.bytedance.dreamina.agreement.DAImageResource
import com.bytedance.dreamina.agreement.DAResourceSourceFrom
import com.bytedance.dreamina.repository.custom.DreaminaImageInfo
import com.bytedance.dreamina.streamprotocol.ImageInfo
import com.bytedance.dreamina.utils.ext.toDisplayUri

/** The uploaded image as a draft's image resource: its store uri, size and format. */
fun DreaminaImageInfo.toReqImageInfo(): DAImageResource = DAImageResource().apply {
    sourceFrom = DAResourceSourceFrom.upload
    uri = imageUri
    width = imageWidth
    height = imageHeight
    format = imageFormat
}

/** Where the image is shown from. */
fun ImageInfo.toImageUri(): String? = (imageUrl ?: originUrl)?.toDisplayUri()

/** Where the original image is shown from, its local file before the upload. */
fun DreaminaImageInfo.toOriginImageUri(): String? = imageUrl?.toDisplayUri()
