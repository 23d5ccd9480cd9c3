/*
 * Gson model for a stream message's artifact context, where each snake_case JSON key maps through
 * @SerializedName and absent keys stay null.
 */
package com.bytedance.dreamina.streamprotocol

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class ArtifactMetadata(
    @SerializedName(value = "selected_artifact") val selectedArtifact: CommonArtifact? = null,
    @SerializedName(value = "referenced_artifacts") val referencedArtifacts: List<CommonArtifact>? = null,
    @SerializedName(value = "referenced_files") val referencedFiles: List<CommonFile>? = null,
    @SerializedName(value = "artifact_structure") val artifactStructure: String? = null
) : Serializable {
    /**
     * Replaces the generated toString, so logging prints only the class name.
     */
    override fun toString(): String = javaClass.name
}
