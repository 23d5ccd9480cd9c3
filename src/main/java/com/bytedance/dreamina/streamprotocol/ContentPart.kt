/*
 * One element of a content's part list, decoded by Gson; a part may carry text, an image, a file,
 * reasoning text or generation arguments, each null when its key is missing.
 */
package com.bytedance.dreamina.streamprotocol

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Image, file and generate_args hold further nested types, and because this class is Serializable
 * those types must be serializable too for Java serialization to succeed.
 */
data class ContentPart(
    @SerializedName("text") val text: String? = null,
    @SerializedName("image") val image: ChatMessageImageURI? = null,
    @SerializedName("reasoning_content") val reasoningContent: String? = null,
    @SerializedName("file") val file: ChatMessageFileURI? = null,
    @SerializedName("parser") val parser: String? = null,
    @SerializedName("json_patch_operation") val jsonPatchOperation: String? = null,
    @SerializedName("is_referenced") val isReferenced: Boolean? = null,
    @SerializedName("extra_info") val extraInfo: String? = null,
    @SerializedName("generate_args") val generateArgs: GenerateArgs? = null
) : Serializable {
    override fun toString(): String {
        return ContentPart::class.java.name
    }
}
