/*
 * The image that a video template image detect checks, with the request key of the model it is
 * for.
 */
package com.bytedance.dreamina.protocol.common

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class VideoTemplateImageDetectInput(
    @SerializedName("file_info") val fileInfo: com.bytedance.dreamina.streamprotocol.ImageInfo? = null,
    @SerializedName("model_req_key") val modelReqKey: String? = null,
) : Serializable
