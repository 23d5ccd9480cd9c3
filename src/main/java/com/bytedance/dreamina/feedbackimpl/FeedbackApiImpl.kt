package com.bytedance.dreamina.feedbackimpl

import android.content.Context
import android.net.Uri
import com.bytedance.dreamina.feedbackapi.FeedbackApi
import com.bytedance.dreamina.settings.getSettings
import com.bytedance.dreamina.settings.lynx.LynxSchemaConfig
import com.bytedance.dreamina.settings.lynx.LynxSchemaConfigSettings
import com.bytedance.dreamina.ui.utils.AppActivityRecorder
import com.bytedance.dreamina.ui.utils.openUrl
import com.bytedance.dreamina.utils.base.ModuleCommon
import com.bytedance.dreamina.utils.log.BLog
import org.json.JSONObject

/**
 * Opens the feedback page of the page settings' "feedback" section, each of the params a query
 * parameter of its schema (a list or an object as its JSON text), and keeps the params of the last
 * request. Without a context it opens from the top activity.
 */
class FeedbackApiImpl : FeedbackApi {
    @Volatile
    private var lastParams: JSONObject? = null

    /** A copy, so a caller that adds to it leaves the kept params as they were. */
    override fun getFeedbackParams(): JSONObject? = lastParams?.let { JSONObject(it.toString()) }

    override fun openFeedback(context: Context?, params: JSONObject?) {
        lastParams = params
        BLog.info("FeedbackApiImpl", "openFeedback: $params")
        val schema = (getSettings(LynxSchemaConfigSettings::class) as LynxSchemaConfig).feedbackConfig.feedbackPage.schema
        val url = Uri.parse(schema).buildUpon().apply {
            params?.keys()?.forEach { key -> appendQueryParameter(key, params.opt(key).toString()) }
        }.build().toString()
        openUrl(context ?: AppActivityRecorder.getTopActivity() ?: ModuleCommon.getApplication(), url)
    }
}
