/*
 * Gathers sixteen story-play fields as mutable properties that Gson serializes under their
 * SerializedName keys, with null passed to Reportable. Six of them (activityId, drawType,
 * hashtagId, isLandscapeStatus, playDefinition, profileId) accept null; every other field,
 * including the Long playDuration, templateDuration and templateId, must be supplied. It repeats
 * StoryPageReporter's ids but adds action, eventPage and playback details.
 */
package com.bytedance.dreamina.report

import com.bytedance.dreamina.core.Reportable
import com.google.gson.annotations.SerializedName

/**
 * Data classes are final, so this protected constructor can only be invoked within the class
 * itself.
 */
data class StoryPlayReporter protected constructor(
    @SerializedName("action")
    var action: String,

    @SerializedName("activity_id")
    var activityId: String?,

    @SerializedName("author_id")
    var authorId: String,

    @SerializedName("draw_type")
    var drawType: String?,

    @SerializedName("enter_from")
    var enterFrom: String,

    @SerializedName("event_page")
    var eventPage: String,

    @SerializedName("from_page")
    var fromPage: String,

    @SerializedName("hashtag_id")
    var hashtagId: String?,

    @SerializedName("impression_id")
    var impressionId: String,

    @SerializedName("is_landscape_status")
    var isLandscapeStatus: Int?,

    @SerializedName("play_definition")
    var playDefinition: String?,

    @SerializedName("play_duration")
    var playDuration: Long,

    @SerializedName("profile_id")
    var profileId: String?,

    @SerializedName("template_duration")
    var templateDuration: Long,

    @SerializedName("template_id")
    var templateId: Long,

    @SerializedName("template_type_id")
    var templateTypeId: String
) : Reportable(null) {
    /**
     * This and the seven nested annotations after it declare no members here beyond a companion
     * object with no body.
     */
    annotation class Action {
        companion object
    }

    annotation class DrawType {
        companion object
    }

    annotation class EnterFrom {
        companion object
    }

    annotation class EventPage {
        companion object
    }

    annotation class FromPage {
        companion object
    }

    annotation class IsLandscapeStatus {
        companion object
    }

    annotation class PlayDefinition {
        companion object
    }

    annotation class TemplateTypeId {
        companion object
    }
}
