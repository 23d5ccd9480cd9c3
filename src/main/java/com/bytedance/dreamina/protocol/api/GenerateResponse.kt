/*
 * Holds the envelope of a generation reply: status, error text, server time and log id as strings,
 * plus an AigcData payload. Every property is nullable for Gson.
 */
package com.bytedance.dreamina.protocol.api

import com.bytedance.dreamina.streamprotocol.AigcData
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class GenerateResponse(
    @SerializedName("ret")
    val ret: String? = null,
    @SerializedName("errmsg")
    val errmsg: String? = null,
    @SerializedName("systime")
    val systime: String? = null,
    @SerializedName("logid")
    val logid: String? = null,
    @SerializedName("data")
    val data: AigcData? = null,
): Serializable {
    /**
     * Prints only the class name, so errmsg and data never appear in logs.
     */
    override fun toString(): String {
        return this::class.java.name
    }
}
