/*
 * Immutable report of a general ad placement that passes general_ad_placement to Reportable. All
 * eight properties are required and non-null, including userSubscribeType, which is nullable in
 * the other reporters that have it. The generated equals, hashCode and toString cover all eight.
 */
package com.bytedance.dreamina.report

import com.bytedance.dreamina.core.Reportable
import com.google.gson.annotations.SerializedName

data class GeneralAdPlacementReporter(
    @SerializedName("action")
    val action: String,
    @SerializedName("event_page")
    val eventPage: String,
    @SerializedName("page")
    val page: String,
    @SerializedName("page_from")
    val pageFrom: String,
    @SerializedName("page_shape")
    val pageShape: String,
    @SerializedName("right_id")
    val rightId: String,
    @SerializedName("user_remaining_credits")
    val userRemainingCredits: Long,
    @SerializedName("user_subscribe_type")
    val userSubscribeType: String,
) : Reportable("general_ad_placement") {
    /**
     * Holds only an empty companion object, as do the five interfaces after it.
     */
    interface Action {
        companion object
    }

    interface EventPage {
        companion object
    }

    interface Page {
        companion object
    }

    interface PageFrom {
        companion object
    }

    interface PageShape {
        companion object
    }

    interface UserSubscribeType {
        companion object
    }
}
