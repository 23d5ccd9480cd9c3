/*
 * Gson-mapped, Serializable record of one mixed audio/video result; every field is nullable and
 * defaults to null, so JSON keys that are absent leave nulls.
 */
package com.bytedance.dreamina.streamprotocol

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class MixAudioVideoArtifact(

    @SerializedName("video_item_id")
    val videoItemId: String? = null,

    @SerializedName("audio_vid")
    val audioVid: String? = null,

    @SerializedName("item_id")
    val itemId: String? = null,

    @SerializedName("video")
    val video: EffectVideo? = null,

    @SerializedName("has_published")
    val hasPublished: Boolean? = null,

    @SerializedName("published_item_id")
    val publishedItemId: String? = null,

    @SerializedName("status")
    val status: Int? = null,

    @SerializedName("fail_code")
    val failCode: String? = null
) : Serializable {
    /**
     * Returns only the class name, so logging an instance shows none of its ids, status or fail
     * code.
     */
    override fun toString(): String {
        return javaClass.name
    }
}
