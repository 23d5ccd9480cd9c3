/*
 * Holds the artifact_list JSON array as a nullable list; a missing key gives null, not an empty
 * list.
 */
package com.bytedance.dreamina.streamprotocol

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class MixAudioVideoData(

    @SerializedName("artifact_list")
    val artifactList: List<MixAudioVideoArtifact>? = null
) : Serializable {
    override fun toString(): String {
        return javaClass.name
    }
}
