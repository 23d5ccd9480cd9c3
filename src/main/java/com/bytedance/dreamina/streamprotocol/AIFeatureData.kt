/*
 * Groups AIFeature entries with a merge flag, and both fields may be null, so check features
 * before iterating.
 */
package com.bytedance.dreamina.streamprotocol

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class AIFeatureData(
    @SerializedName("features")
    val features: List<AIFeature>? = null,
    @SerializedName("is_merged")
    val isMerged: Boolean? = null
) : Serializable {
    override fun toString(): String {
        return this.javaClass.name
    }
}
