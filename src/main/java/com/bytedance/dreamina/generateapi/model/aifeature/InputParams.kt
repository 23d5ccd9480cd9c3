/*
 * One input of an AI effect, read and written by Gson under snake_case keys; every field is
 * optional and defaults to null.
 */
package com.bytedance.dreamina.generateapi.model.aifeature

import com.bytedance.dreamina.agreement.AigcRetResourceType
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Image inputs carry a URL or URI and a size, while text inputs carry inputText.
 */
data class InputParams(
    @SerializedName("resource_type")
    val resourceType: AigcRetResourceType? = null,

    @SerializedName("image_uri")
    val imageUri: String? = null,

    @SerializedName("image_url")
    val imageUrl: String? = null,

    @SerializedName("width")
    val width: Int? = null,

    @SerializedName("height")
    val height: Int? = null,

    @SerializedName("format")
    val format: String? = null,

    @SerializedName("input_text")
    val inputText: String? = null,
): Serializable
