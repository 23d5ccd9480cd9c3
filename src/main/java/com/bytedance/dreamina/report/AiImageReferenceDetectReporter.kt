/*
 * Describes one report event as a data class that Gson serializes under the annotated keys. The
 * fixed event string is handed to Reportable at construction.
 */
package com.bytedance.dreamina.report

import com.bytedance.dreamina.core.Reportable
import com.google.gson.annotations.SerializedName

/**
 * Unlike the required parameters, failReason and userSubscribeType default to null, so callers may
 * leave them out. detectResult is the only Int field and serializes as a JSON number.
 */
data class AiImageReferenceDetectReporter(
    @SerializedName("detect_result") val detectResult: Int,
    @SerializedName("detect_source") val detectSource: String,
    @SerializedName("fail_reason") val failReason: String? = null,
    @SerializedName("reference_set") val referenceSet: String,
    @SerializedName("status") val status: String,
    @SerializedName("user_subscribe_type") val userSubscribeType: String? = null,
): Reportable("ai_image_reference_detect") {
    /**
     * Each of these nested classes has nothing but an empty companion object.
     */
    class DetectResult {
        companion object
    }
    class DetectSource {
        companion object
    }
    class ReferenceSet {
        companion object
    }
    class Status {
        companion object
    }
    class UserSubscribeType {
        companion object
    }
}
