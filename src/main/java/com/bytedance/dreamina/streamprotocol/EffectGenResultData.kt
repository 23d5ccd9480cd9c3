/*
 * Holds a nullable integer result code and message under their Gson keys; toString hides both
 * values and prints only the class name.
 */
package com.bytedance.dreamina.streamprotocol

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class EffectGenResultData(
    @SerializedName("result_code")
    val resultCode: Int? = null,
    @SerializedName("result_msg")
    val resultMsg: String? = null
) : Serializable {
    override fun toString(): String {
        return EffectGenResultData::class.java.name
    }
}
