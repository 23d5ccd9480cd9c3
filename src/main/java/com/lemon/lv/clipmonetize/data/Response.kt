/*
 * Wraps a server reply as a serializable envelope with a typed data body, defaulting every string
 * field except the required data when absent, and a check on the ret code.
 */
package com.lemon.lv.clipmonetize.data

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class Response<T>(
    @SerialName("ret")
    val ret: String = "",

    @SerialName("errmsg")
    val error: String = "",

    @SerialName("systime")
    val time: String = "0",

    @SerialName("response")
    val response: String = "",

    @SerialName("sign")
    val sign: String = "",

    @SerialName("log_id")
    val logID: String = "",

    val data: T
) {
    /**
     * Only ret equal to "0" counts as success, so the default empty ret fails.
     */
    fun success(): Boolean = ret == "0"

    companion object {
        fun fail(ret: String): Response<Any> {
            // Builds a failed envelope carrying only the code, with an empty placeholder body.
            return Response(ret = ret, error = "", data = Any())
        }
    }
}
