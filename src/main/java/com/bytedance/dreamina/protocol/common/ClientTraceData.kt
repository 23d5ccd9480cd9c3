package com.bytedance.dreamina.protocol.common

import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Carried as it comes; the feedback reads the AI feature's model name from it.
 */
class ClientTraceData : Serializable {
    @SerializedName("ai_feature_model_name")
    var aiFeatureModelName: String? = null

    /** The trace data that the JSON holds. */
    fun decodeJson(json: String): ClientTraceData = Gson().fromJson(json, ClientTraceData::class.java)
}
