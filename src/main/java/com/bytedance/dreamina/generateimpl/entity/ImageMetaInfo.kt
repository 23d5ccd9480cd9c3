package com.bytedance.dreamina.generateimpl.entity

import java.io.Serializable

/** An uploaded image: its store uri and what was read from the file. */
data class ImageMetaInfo(
    val imageUri: String,
    val imageWidth: Int = 0,
    val imageHeight: Int = 0,
    val imageFormat: String = "",
    /** The file's size in bytes. */
    val imageSize: Long? = null,
) : Serializable
