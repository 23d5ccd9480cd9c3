package com.bytedance.dreamina.protocol.common

import com.google.gson.Gson
import java.io.Serializable

/**
 * Carried as it comes; nothing reads its fields yet.
 */
class ClientTraceData : Serializable {
    /** The trace data that the JSON holds. */
    fun decodeJson(json: String): ClientTraceData = Gson().fromJson(json, ClientTraceData::class.java)
}
