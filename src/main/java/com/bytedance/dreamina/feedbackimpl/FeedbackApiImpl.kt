package com.bytedance.dreamina.feedbackimpl

import android.content.Context
import com.bytedance.dreamina.feedbackapi.FeedbackApi
import com.bytedance.dreamina.utils.log.BLog
import org.json.JSONObject

/**
 * Keeps the params of the last feedback request; the feedback page itself is not part of the app
 * yet (its settings section has no page), so opening records and logs them.
 */
class FeedbackApiImpl : FeedbackApi {
    @Volatile
    private var lastParams: JSONObject? = null

    /** A copy, so a caller that adds to it leaves the kept params as they were. */
    override fun getFeedbackParams(): JSONObject? = lastParams?.let { JSONObject(it.toString()) }

    override fun openFeedback(context: Context?, params: JSONObject?) {
        lastParams = params
        BLog.info("FeedbackApiImpl", "openFeedback: $params")
    }
}
