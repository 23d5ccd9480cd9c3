package com.bytedance.dreamina.ugapi.spi

import org.json.JSONObject

/** Keeps the share requests for the debug tools, looked up through the Broker. */
interface UgDebugService {
    fun logRequest(url: String, reqBody: JSONObject, responseBytes: Any?)
}
