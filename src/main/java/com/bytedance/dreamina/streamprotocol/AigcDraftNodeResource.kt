/*
 * Holds one node resource decoded from JSON by Gson: a type string beside optional text, image,
 * video, image_list, audio and algo_datas payloads, each null when its key is missing.
 */
package com.bytedance.dreamina.streamprotocol

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class AigcDraftNodeResource(
    @SerializedName("type")
    val type: String? = null,
    @SerializedName("text")
    val text: String? = null,
    @SerializedName("image")
    val image: ImageInfo? = null,
    @SerializedName("video")
    val video: VideoInfo? = null,
    @SerializedName("image_list")
    val imageList: List<ImageInfo>? = null,
    @SerializedName("audio")
    val audio: AudioInfo? = null,
    @SerializedName("local_item_id")
    val localItemId: Long? = null,
    @SerializedName("algo_datas")
    val algoDatas: List<AlgoData>? = null,
) : Serializable {

    /**
     * Prints just the class name rather than the nested media payloads.
     */
    override fun toString(): String {
        return this::class.java.name
    }
}
