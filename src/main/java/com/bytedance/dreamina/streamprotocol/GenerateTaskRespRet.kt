/*
 * Holds the single nullable ret string read from the JSON key ret, and its toString prints only
 * the class name.
 */
package com.bytedance.dreamina.streamprotocol

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class GenerateTaskRespRet (
    @SerializedName("ret")
    val ret: String? = null
) : Serializable {
    override fun toString(): String {
        return javaClass.name
    }
}
