/*
 * Maps one artifact's snake_case JSON keys onto nullable Gson-annotated properties, each
 * defaulting to null when its key is absent.
 */
package com.bytedance.dreamina.streamprotocol

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class CommonArtifact(
    @SerializedName("sub_artifact_id") val subArtifactId: String? = null,
    @SerializedName("sub_artifact_content") val subArtifactContent: String? = null,
    @SerializedName("sub_artifact_type") val subArtifactType: Int? = null,
    @SerializedName("selected_content") val selectedContent: String? = null,
    @SerializedName("start") val start: Long? = null,
    @SerializedName("end") val end: Long? = null,
) : Serializable {
    /**
     * Yields only the class name, so logs never show field values, while equality still uses every
     * property.
     */
    override fun toString(): String {
        return CommonArtifact::class.java.name
    }
}
