/*
 * Models one AI effect as Gson reads it from snake_case JSON: its id, status, example and header
 * images, expected user inputs, commerce data, output width and height, and request key. Each
 * property is nullable with a null default, so absent keys leave it null.
 */
package com.bytedance.dreamina.streamprotocol

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class AIEffect(
    @SerializedName("ai_effect_id")
    val aiEffectId: String? = null,
    @SerializedName("status")
    val status: Long? = null,
    @SerializedName("name")
    val name: String? = null,
    @SerializedName("list_examples")
    val listExamples: List<ImageInfo>? = null,
    @SerializedName("detail_header_images")
    val detailHeaderImages: List<ImageInfo>? = null,
    @SerializedName("inputs")
    val inputs: List<AIEffectUserInput>? = null,
    @SerializedName("commerce_info")
    val commerceInfo: CommerceReqInfo? = null,
    @SerializedName("work_width")
    val workWidth: Int? = null,
    @SerializedName("work_height")
    val workHeight: Int? = null,
    @SerializedName("req_key")
    val reqKey: String? = null,
    @SerializedName("generate_type")
    val generateType: Int? = null,
    @SerializedName("list_examples_input")
    val listExamplesInput: List<ImageInfo>? = null
) : Serializable {
    /**
     * Reports only the qualified class name, so logging an instance shows none of its fields.
     */
    override fun toString(): String {
        return AIEffect::class.java.name
    }
}
