/*
 * Wraps a submit reply: ret, errmsg, systime and logid arrive as strings, and the payload under
 * data is null when that key is missing or null.
 */
package com.bytedance.dreamina.protocol.api

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class IntergenSubmitResponse(
    @SerializedName("ret") val ret: String? = null,
    @SerializedName("errmsg") val errmsg: String? = null,
    @SerializedName("systime") val systime: String? = null,
    @SerializedName("logid") val logid: String? = null,
    @SerializedName("data") val data: IntergenSubmitData? = null
) : Serializable {
    override fun toString(): String = javaClass.name
}
