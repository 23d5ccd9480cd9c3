/*
 * Pairs a log id with an environment name, both optional, under the JSON keys logid and env.
 */
package com.bytedance.dreamina.streamprotocol

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class GenerateDebugInfo(
    @SerializedName("logid")
    val logid: String? = null,
    @SerializedName("env")
    val env: String? = null,
) : Serializable {
    override fun toString(): String = "${this::class.java.name}"
}
