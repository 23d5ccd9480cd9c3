/*
 * Holds a status code, a content string, a content type and a String-to-String header map, each
 * nullable and mapped by Gson.
 */
package com.bytedance.dreamina.streamprotocol

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * statusCode binds to the JSON key statuc_code exactly as spelled, so a differently spelled key
 * leaves it null.
 */
data class BlockDecisionConf(
    @SerializedName("statuc_code") val statusCode: Int? = null,
    @SerializedName("content") val content: String? = null,
    @SerializedName("content_type") val contentType: String? = null,
    @SerializedName("custom_headers") val customHeaders: Map<String, String>? = null,
): Serializable {
    override fun toString(): String {
        return BlockDecisionConf::class.java.name
    }
}
