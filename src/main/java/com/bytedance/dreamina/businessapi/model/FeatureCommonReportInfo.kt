package com.bytedance.dreamina.businessapi.model

import com.google.gson.annotations.SerializedName

/** The features that an action used, joined for the analytics. */
data class FeatureCommonReportInfo(
    @SerializedName("feature_type") val featureType: String,
    @SerializedName("feature_id") val featureId: String,
    @SerializedName("feature_name") val featureName: String,
    @SerializedName("feature_source") val featureSource: String,
    @SerializedName("feature_status") val featureStatus: String,
    @SerializedName("feature_scene") val featureScene: String,
    @SerializedName("feature_tag") val featureTag: String,
    @SerializedName("feature_count") val featureCount: Int,
)
