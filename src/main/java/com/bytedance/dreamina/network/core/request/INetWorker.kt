/*
 * Declares one call per HTTP shape: GET, JSON POST, form POST and raw-bytes POST. Each takes the
 * full URL, optional headers and a listener that may be null.
 */
package com.bytedance.dreamina.network.core.request

import org.json.JSONObject

/**
 * Plain HTTP calls by full URL, answered through an OnRequestListener.
 */
interface INetWorker {
    fun get(url: String, addCommonParams: Boolean, header: Map<String, String>?, listener: OnRequestListener?)

    fun post(
        maxLength: Int, url: String, body: JSONObject, addCommonParams: Boolean,
        header: Map<String, String>?, extraInfo: Any?, listener: OnRequestListener?,
    )

    /**
     * fields make up the form-encoded body, while queryMap, when given, goes on the URL.
     */
    fun postForm(
        addCommonParams: Boolean, url: String, queryMap: Map<String, String>?, fields: Map<String, String>,
        header: Map<String, String>?, extraInfo: Any?, listener: OnRequestListener?,
    )

    fun postBytes(
        addCommonParams: Boolean, url: String, queryMap: Map<String, String>?, body: ByteArray,
        header: Map<String, String>?, extraInfo: Any?, listener: OnRequestListener?,
    )
}
