/*
 * Describes the body of a generation request as a Gson-mapped, Serializable value. Each property
 * is nullable and defaults to null, so a caller names only the options it needs and leaves the
 * rest unset. Each @SerializedName maps a camelCase property to its snake_case JSON key. Image
 * inputs use ReqImageInfo for both imageInfo and largeImageInfo, and canvas and history options
 * use their own nested types.
 */
package com.bytedance.dreamina.protocol.api

import com.bytedance.dreamina.streamprotocol.CanvasDraftImage
import com.bytedance.dreamina.protocol.common.ClientTraceData
import com.bytedance.dreamina.protocol.common.ReqImageInfo
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Gson matches by the annotated names, not by property names, so renaming a property is safe but
 * changing an annotation changes the wire key. For example, commerceHistoryId is read and written
 * under the key "-".
 */
data class GenerateReq(
    @SerializedName("generate_count")
    val generateCount: Long? = null,
    @SerializedName("generate_type")
    val generateType: Int? = null,
    @SerializedName("image_info")
    val imageInfo: ReqImageInfo? = null,
    @SerializedName("image_ratio")
    val imageRatio: Int? = null,
    @SerializedName("model")
    val model: String? = null,
    @SerializedName("negative_prompt")
    val negativePrompt: String? = null,
    @SerializedName("prompt")
    val prompt: String? = null,
    @SerializedName("prompt_source")
    val promptSource: String? = null,
    @SerializedName("sample_steps")
    val sampleSteps: Long? = null,
    @SerializedName("seed")
    val seed: Long? = null,
    @SerializedName("template_id")
    val templateId: String? = null,
    @SerializedName("template_source")
    val templateSource: String? = null,
    @SerializedName("large_image_info")
    val largeImageInfo: ReqImageInfo? = null,
    @SerializedName("mode")
    val mode: String? = null,
    @SerializedName("canvas_draft_image")
    val canvasDraftImage: CanvasDraftImage? = null,
    @SerializedName("history_option")
    val historyOption: HistoryOption? = null,
    @SerializedName("submit_id")
    val submitId: String? = null,
    @SerializedName("-")
    val commerceHistoryId: String? = null,
    @SerializedName("sample_strength")
    val sampleStrength: Double? = null,
    @SerializedName("client_trace_data")
    val clientTraceData: ClientTraceData? = null,
    @SerializedName("sub_template_id")
    val subTemplateId: String? = null,
    @SerializedName("is_queue")
    val isQueue: Boolean? = null,
    @SerializedName("process_template_id")
    val processTemplateId: String? = null,
): Serializable {
    // Replaces the data-class toString with the runtime class name only, so logging a request
    // shows no field values such as prompt or seed. The generated equals, hashCode and copy are
    // unchanged.
    override fun toString(): String {
        return this::class.java.name
    }
}
