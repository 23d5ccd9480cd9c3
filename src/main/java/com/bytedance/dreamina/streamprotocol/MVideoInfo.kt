/*
 * Holds one video's description as decoded by Gson, with each property bound to a snake_case JSON
 * key. Every property is nullable and defaults to null, so a key missing from the payload leaves
 * its property null.
 */
package com.bytedance.dreamina.streamprotocol

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Because every parameter has a default, Kotlin also emits a no-argument constructor that Gson can
 * use.
 */
data class MVideoInfo(
    @SerializedName("vid")
    val vid: String? = null,

    @SerializedName("fps")
    val fps: Int? = null,

    @SerializedName("width")
    val width: Int? = null,

    @SerializedName("height")
    val height: Int? = null,

    @SerializedName("duration")
    val duration: Int? = null,

    @SerializedName("video_url")
    val videoUrl: String? = null,

    @SerializedName("link")
    val link: String? = null,

    @SerializedName("scene_video_urls")
    val sceneVideoUrls: MSceneVideoUrl? = null,

    @SerializedName("cover_url")
    val coverUrl: String? = null,

    @SerializedName("format")
    val format: String? = null,

    @SerializedName("definition")
    val definition: String? = null,

    @SerializedName("logo_type")
    val logoType: String? = null,

    @SerializedName("encryption_key")
    val encryptionKey: String? = null,

    @SerializedName("md5")
    val md5: String? = null,

    @SerializedName("size")
    val size: Int? = null,

    @SerializedName("video_id")
    val videoId: String? = null,


) : Serializable {
    /**
     * Returns only the class name, so printing an instance never shows field values such as URLs
     * or encryptionKey, while equals and hashCode still compare all fields.
     */
    override fun toString(): String = javaClass.name
}
