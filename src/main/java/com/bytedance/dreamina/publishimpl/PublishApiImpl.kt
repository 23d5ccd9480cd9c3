/*
 * Each publish call is stored as a Request and logged; the activity is not used. Each call
 * replaces lastRequest, so only the latest one is kept.
 */
package com.bytedance.dreamina.publishimpl

import android.app.Activity
import com.bytedance.dreamina.publishapi.PublishApi
import com.bytedance.dreamina.publishapi.PublishSwitch
import com.bytedance.dreamina.publishapi.model.CommentRefItem
import com.bytedance.dreamina.publishapi.model.GenerateProduction
import com.bytedance.dreamina.utils.log.BLog

/**
 * Keeps the last publish request; the publish page itself is not part of the app yet, so
 * publishing records and logs it.
 */
class PublishApiImpl : PublishApi {
    /**
     * The arguments of one publish call except the activity, so a stored Request holds no Activity
     * reference.
     */
    data class Request(
        val enterFrom: String,
        val productions: List<GenerateProduction>,
        val refItem: CommentRefItem?,
        val addAigcRef: Boolean,
        val publishSwitch: PublishSwitch,
        val aigcFlow: Boolean,
    )

    /**
     * Volatile, so a read on another thread sees the latest write; the setter is private, so only
     * publish assigns it.
     */
    @Volatile
    var lastRequest: Request? = null
        private set

    override fun publish(
        activity: Activity,
        enterFrom: String,
        productions: List<GenerateProduction>,
        refItem: CommentRefItem?,
        addAigcRef: Boolean,
        publishSwitch: PublishSwitch,
        aigcFlow: Boolean,
    ) {
        lastRequest = Request(enterFrom, productions, refItem, addAigcRef, publishSwitch, aigcFlow)
        // The message uses Request's data class toString, which prints every field, including the
        // whole productions list.
        BLog.info("PublishApiImpl", "publish: $lastRequest")
    }
}
