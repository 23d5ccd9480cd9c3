/*
 * Holds a fetch outcome and renders it as either a JSONObject or a Lynx JavaOnlyMap with the same
 * keys. Both carry status, response body, headers, optional errcode and errmsg, and a logid taken
 * from the headers by a case-insensitive lookup in findHeader. Failures are built through create,
 * which always marks the response unsuccessful.
 */
package com.mimenix.lynx.kit.bridge

import android.text.TextUtils
import com.lynx.react.bridge.JavaOnlyMap
import org.json.JSONObject

data class FetchResponse(
    val isSuccessful: Boolean,
    val status: Int = HTTP_CODE_INVALID,
    private val headers: Map<String, String> = emptyMap(),
    private val body: String? = null,
    val exception: Throwable? = null,
    private val errorCode: Int? = null,
) {
    /**
     * Json格式的Response
     */
    fun toJson(): JSONObject {
        // JSONObject.put with a null value drops the key, so a null body or a missing log header
        // leaves "response" or "logid" out of the JSON.
        return JSONObject()
            .put("status", status)
            .put("response", body)
            .put(
                "headers",
                JSONObject().apply {
                    headers.forEach { entry ->
                        put(entry.key, entry.value)
                    }
                },
            )
            .apply {
                errorCode?.let {
                    put("errcode", it)
                }

                exception?.let {
                    // errmsg holds the Throwable's toString, which is its class name followed by
                    // its message.
                    put("errmsg", exception.toString())
                }
            }
            .put("logid", findHeader(headers, "x-tt-logid"))
    }

    /**
     * JavaMap格式的Response
     */
    fun toJavaOnlyMap(): JavaOnlyMap {
        return JavaOnlyMap().apply {
            putInt("status", status)
            putString("response", body)
            put(
                "headers",
                JavaOnlyMap().apply {
                    headers.forEach { entry ->
                        put(entry.key, entry.value)
                    }
                },
            )

            errorCode?.let {
                put("errcode", it)
            }

            exception?.let {
                put("errmsg", exception.toString())
            }

            put("logid", findHeader(headers, "x-tt-logid"))
        }
    }

    /**
     * 获取Header中指定字段
     */
    fun findHeader(
        headers: Map<String, String>?,
        headerName: String,
    ): String? {
        // A null map or an empty name gives null without scanning.
        headers ?: return null
        if (TextUtils.isEmpty(headerName)) {
            return null
        }
        // Linear scan that ignores case, so a key written as "X-TT-LOGID" still matches. If
        // several keys match, the first one in the map's iteration order wins.
        headers.keys.forEach {
            if (headerName.equals(it, ignoreCase = true)) {
                return headers[it]
            }
        }
        return null
    }

    companion object {

        private const val HTTP_CODE_INVALID: Int = 0

        fun create(
            e: Throwable?,
            errorCode: Int? = null,
            code: Int = HTTP_CODE_INVALID,
        ): FetchResponse {
            // Status stays 0 when the caller passes no HTTP code.
            return FetchResponse(false, status = code, exception = e, errorCode = errorCode)
        }
    }
}
