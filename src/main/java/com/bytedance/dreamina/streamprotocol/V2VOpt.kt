/*
 * Carries optional per-feature settings that Gson maps by the JSON key in each @SerializedName;
 * every property is nullable with a null default, so any key absent from the payload stays null.
 */
package com.bytedance.dreamina.streamprotocol

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class V2VOpt(
    @SerializedName("extend") val extend: ExtendConf? = null,
    @SerializedName("insert_frame") val insertFrame: InsertFrameConf? = null,
    @SerializedName("super_resolution") val superResolution: SuperResolutionConf? = null,
    @SerializedName("lip_sync") val lipSync: LipSyncConf? = null,
    @SerializedName("lab_sr") val labSr: LabSrConf? = null,
    @SerializedName("av_mix") val avMix: AudioVideoMixConf? = null,
    @SerializedName("lip_sync_user_video") val lipSyncUserVideo: LipSyncConf? = null,
    @SerializedName("video_template") val videoTemplate: VideoTemplateConf? = null,
): Serializable {
    /**
     * Returns only the qualified class name, so logging an instance never prints its property
     * values, unlike the generated data-class toString.
     */
    override fun toString(): String {
        return V2VOpt::class.java.name
    }
}
