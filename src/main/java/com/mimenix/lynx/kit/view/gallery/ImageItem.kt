/*
 * Holds one image's src and numeric status, mapped from JSON by Gson.
 */
package com.mimenix.lynx.kit.view.gallery

import com.google.gson.annotations.SerializedName

data class ImageItem(
    @SerializedName("src")
    val src: String? = null,
    @SerializedName("status")
    val status: Double = 0.0
)
