/*
 * Carries an optional face_checked flag from JSON; toString returns only the class name, never the
 * value.
 */
package com.bytedance.dreamina.streamprotocol

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class Livephoto(
    @SerializedName("face_checked")
    val faceChecked: Boolean? = null
) : Serializable {
    override fun toString() = javaClass.name
}
