/*
 * Pairs an optional image with a request key and a raw request JSON string, all bound by Gson to
 * snake_case keys.
 */
package com.bytedance.dreamina.streamprotocol

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class AIEffectOpt(
    @SerializedName("image")
    val image: ImageInfo? = null,
    @SerializedName("req_key")
    val reqKey: String? = null,
    @SerializedName("req_json")
    val reqJson: String? = null
) : Serializable {
    /**
     * Prints only the class name.
     */
    override fun toString(): String {
        return AIEffectOpt::class.java.name
    }
}
