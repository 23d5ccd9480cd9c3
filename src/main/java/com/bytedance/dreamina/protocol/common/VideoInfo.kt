/*
 * Holds one video's metadata as mapped from JSON. @SerializedName binds keys such as video_url and
 * cover_url to nullable properties that stay null when their key is absent. Nested SceneVideoUrl
 * and MAigcVideo objects carry further detail.
 */
package com.bytedance.dreamina.protocol.common

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Java serialization works only when the nested sceneVideoUrls and aigcVideo values, if present,
 * are Serializable too.
 */
data class VideoInfo(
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
    val sceneVideoUrls: SceneVideoUrl? = null,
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
    @SerializedName("aigc_video")
    val aigcVideo: MAigcVideo? = null,
    @SerializedName("resolution")
    val resolution: String? = null,
    @SerializedName("ratio_type")
    val ratioType: Int? = null,
) : Serializable {
    /**
     * Gives only the class name, so values such as encryptionKey and videoUrl never appear in
     * string output, while the generated equals and hashCode still compare all 19 properties.
     */
    override fun toString(): String {
        return "${VideoInfo::class.java.name}"
    }
}
