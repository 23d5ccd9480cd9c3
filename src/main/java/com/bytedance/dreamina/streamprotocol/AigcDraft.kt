/*
 * Describes a draft record decoded with Gson, where each JSON key such as update_time maps to a
 * nullable Kotlin property and absent keys stay null. Serializable marks it for Java
 * serialization, which also walks the variables list of AigcFlowNode.
 */
package com.bytedance.dreamina.streamprotocol

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class AigcDraft(
    @SerializedName("version")
    val version: String? = null,
    @SerializedName("uri")
    val uri: String? = null,
    @SerializedName("content")
    val content: String? = null,
    @SerializedName("update_time")
    val updateTime: Long? = null,
    @SerializedName("last_preview_time")
    val lastPreviewTime: Long? = null,
    @SerializedName("resource_type")
    val resourceType: String? = null,
    @SerializedName("public_uri")
    val publicUri: String? = null,
    @SerializedName("variables")
    val variables: List<AigcFlowNode>? = null,
    @SerializedName("resource_width")
    val resourceWidth: Int? = null,
    @SerializedName("resource_height")
    val resourceHeight: Int? = null,
    @SerializedName("node_keys")
    val nodeKeys: List<String>? = null,
    @SerializedName("cost")
    val cost: Int? = null,
    @SerializedName("min_feats")
    val minFeats: List<String>? = null,
) : Serializable {

    /**
     * Returns only the class name, for example com.bytedance.dreamina.streamprotocol.AigcDraft, so
     * logs show no field contents, while the generated equals, hashCode and copy still use every
     * property.
     */
    override fun toString(): String {
        return this::class.java.name
    }
}
