/*
 * Immutable report of a used-up freetime top-up that passes freetime_useout_topup to Reportable.
 * Only action and pageFromEvent are required; the three user fields default to null, so callers
 * may leave them out.
 */
package com.bytedance.dreamina.report

import com.bytedance.dreamina.core.Reportable
import com.google.gson.annotations.SerializedName

data class FreetimeUseoutTopupReporter(
    @SerializedName("action")
    val action: String,
    @SerializedName("page_from_event")
    val pageFromEvent: String,
    @SerializedName("user_subscribe_type")
    val userSubscribeType: String? = null,
    @SerializedName("user_trial_days")
    val userTrialDays: Int? = null,
    @SerializedName("user_trial_type")
    val userTrialType: String? = null,
) : Reportable("freetime_useout_topup") {
    /**
     * Holds only an empty companion object, as do the four interfaces after it.
     */
    interface Action {
        companion object
    }

    interface PageFromEvent {
        companion object
    }

    interface UserSubscribeType {
        companion object
    }

    interface UserTrialDays {
        companion object
    }

    interface UserTrialType {
        companion object
    }
}
