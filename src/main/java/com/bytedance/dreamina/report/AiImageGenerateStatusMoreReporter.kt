/*
 * Describes one report event as a data class whose constructor fills every property, with Gson
 * mapping each property to the JSON key in its annotation. The nullable parameters have no
 * defaults, so callers must pass null explicitly.
 */
package com.bytedance.dreamina.report

import com.bytedance.dreamina.core.Reportable
import com.google.gson.annotations.SerializedName

data class AiImageGenerateStatusMoreReporter(
    @SerializedName("event_page") val eventPage: String,
    @SerializedName("generate_id") val generateId: String?,
    @SerializedName("picture_id") val pictureId: String,
    @SerializedName("status") val status: String,
    @SerializedName("submit_id") val submitId: String?,
    @SerializedName("user_subscribe_type") val userSubscribeType: String?,
): Reportable("ai_image_generate_status_more") {
    /**
     * Each nested class holds only an empty companion object and declares no fields or methods
     * here.
     */
    class EventPage {
        companion object
    }
    class Status {
        companion object
    }
    class UserSubscribeType {
        companion object
    }
}
