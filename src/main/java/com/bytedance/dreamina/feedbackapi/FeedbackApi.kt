package com.bytedance.dreamina.feedbackapi

import android.content.Context
import org.json.JSONObject

/**
 * The feedback entry, looked up through the Broker.
 */
interface FeedbackApi {
    /** The params that the last feedback screen was opened with, or null. */
    fun getFeedbackParams(): JSONObject?

    /** Opens the feedback screen with [params]. */
    fun openFeedback(context: Context?, params: JSONObject?)
}
