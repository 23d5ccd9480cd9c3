/*
 * Wraps a nullable list of Face entries under the JSON key face; toString shows only the class
 * name.
 */
package com.bytedance.dreamina.streamprotocol

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class FaceSwapAbility(
    @SerializedName("face")
    val face: List<Face>? = null
) : Serializable {

    override fun toString(): String {
        return javaClass.name
    }
}
