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

    @SerializedName("ai_feature_rank")
    var aiFeatureRank: Int? = null

    @SerializedName("lead_session_key")
    var leadSessionKey: String? = null

    @SerializedName("ai_feature")
    var aiFeature: String? = null

    @SerializedName("second_level_model")
    var secondLevelModel: String? = null

    @SerializedName("is_regenerate")
    var isRegenerate: Boolean? = null

    /** A copy with the trace of a next step: its session key, its [rank] as aiFeatureRank, feature and model. */
    fun copy(leadSessionKey: String?, rank: Int?, aiFeature: String?, secondLevelModel: String?): ClientTraceData =
        decodeJson(Gson().toJson(this)).also {
            it.leadSessionKey = leadSessionKey
            it.aiFeatureRank = rank
            it.aiFeature = aiFeature
            it.secondLevelModel = secondLevelModel
        }

    /** The trace data that the JSON holds. */
    fun decodeJson(json: String): ClientTraceData = Gson().fromJson(json, ClientTraceData::class.java)
}
