package com.bytedance.dreamina.publishapi

import android.app.Activity
import com.bytedance.dreamina.publishapi.model.CommentRefItem
import com.bytedance.dreamina.publishapi.model.GenerateProduction

/** Publishing generated results to the community, looked up through the Broker. */
interface PublishApi {
    fun publish(
        activity: Activity,
        enterFrom: String,
        productions: List<GenerateProduction>,
        refItem: CommentRefItem?,
        addAigcRef: Boolean,
        publishSwitch: PublishSwitch,
        aigcFlow: Boolean,
    )
}
