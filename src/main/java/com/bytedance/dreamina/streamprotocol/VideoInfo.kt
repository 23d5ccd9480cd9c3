/*
 * Data class that maps a JSON object of video metadata onto Kotlin properties through Gson's
 * SerializedName keys. Every field is nullable and defaults to null, so any key missing from the
 * JSON stays null. It implements Serializable, so the nested SceneVideoUrl and MAigcVideo values
 * must also be serializable for Java serialization to succeed.
 */
package com.bytedance.dreamina.streamprotocol

import com.google.gson.annotations.SerializedName
import java.io.Serializable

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
): Serializable {
    /**
     * Replaces the data-class toString with the class name alone, which keeps field values such as
     * the URLs, md5 and encryption key out of any string conversion or log line.
     */
    override fun toString(): String {
        return javaClass.name
    }

}
