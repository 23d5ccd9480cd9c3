/*
 * Gathers ten story-page fields as mutable properties that Gson serializes under their
 * SerializedName keys, with null passed to Reportable. Only activityId, hashtagId and profileId
 * accept null, while templateDuration and templateId are non-null Longs.
 */
package com.bytedance.dreamina.report

import com.bytedance.dreamina.core.Reportable
import com.google.gson.annotations.SerializedName

/**
 * Data classes are final, so this protected constructor is reachable only from inside the class.
 */
data class StoryPageReporter protected constructor(
    @SerializedName("activity_id")
    var activityId: String?,

    @SerializedName("asset_id")
    var assetId: String,

    @SerializedName("author_id")
    var authorId: String,

    @SerializedName("enter_from")
    var enterFrom: String,

    @SerializedName("from_page")
    var fromPage: String,

    @SerializedName("hashtag_id")
    var hashtagId: String?,

    @SerializedName("impression_id")
    var impressionId: String,

    @SerializedName("profile_id")
    var profileId: String?,

    @SerializedName("template_duration")
    var templateDuration: Long,

    @SerializedName("template_id")
    var templateId: Long
) : Reportable(null) {
    /**
     * EnterFrom and FromPage declare no members here beyond a companion object with no body.
     */
    annotation class EnterFrom {
        companion object
    }

    annotation class FromPage {
        companion object
    }
}
