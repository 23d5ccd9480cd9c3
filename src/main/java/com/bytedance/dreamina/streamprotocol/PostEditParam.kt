/*
 * Parameters for editing an existing result: a generate type, item and origin history ids, history
 * options, a canvas draft and the origin image.
 */
package com.bytedance.dreamina.streamprotocol

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class PostEditParam(
    @SerializedName("generate_type") val generateType: Int? = null,
    @SerializedName("item_id") val itemId: Long? = null,
    @SerializedName("origin_history_id") val originHistoryId: Long? = null,
    @SerializedName("history_option") val historyOption: MHistoryOption? = null,
    @SerializedName("canvas_draft_image") val canvasDraftImage: CanvasDraftImage? = null,
    @SerializedName("origin_image") val originImage: ImageInfo? = null
) : Serializable {
    /**
     * Prints only the class name and none of the nested objects.
     */
    override fun toString(): String = javaClass.name
}
