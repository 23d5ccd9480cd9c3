package com.bytedance.dreamina.network.request

import org.json.JSONObject

/**
 * What one DreaminaRequester call sends; listeners see it before the call is made.
 */
data class RequestParams(
    val host: String,
    val path: String,
    val method: String,
    val headers: MutableMap<String, String>,
    val queryMap: MutableMap<String, String>,
    val body: JSONObject,
)
