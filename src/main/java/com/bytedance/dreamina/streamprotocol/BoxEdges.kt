/*
 * Holds vertexs as a list of Double lists and a nullable Int edgeType, both Gson-mapped, and
 * toString hides them behind the class name.
 */
package com.bytedance.dreamina.streamprotocol

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class BoxEdges(
    @SerializedName("vertexs") val vertexs: List<List<Double>>? = null,
    @SerializedName("edge_type") val edgeType: Int? = null,
): Serializable {
    override fun toString(): String {
        return BoxEdges::class.java.name
    }
}
