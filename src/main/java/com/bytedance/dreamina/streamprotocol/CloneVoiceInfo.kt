/*
 * Carries voice-clone status, failure code and submit id from JSON; missing keys stay null.
 */
package com.bytedance.dreamina.streamprotocol

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class CloneVoiceInfo(
    @SerializedName("status")
    val status: Int? = null,
    @SerializedName("fail_code")
    val failCode: String? = null,
    @SerializedName("submit_id")
    val submitId: String? = null,
) : Serializable {

    /**
     * Prints only the class name, hiding field values.
     */
    override fun toString(): String {
        return javaClass.name
    }
}
