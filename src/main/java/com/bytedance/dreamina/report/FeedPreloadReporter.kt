/*
 * Data class for the "feed_preload" event; every field, including the Float cost time, is nullable
 * and defaults to null.
 */
package com.bytedance.dreamina.report

import com.bytedance.dreamina.core.Reportable
import com.google.gson.annotations.SerializedName

data class FeedPreloadReporter (
    @SerializedName("action")
    val action: String? = null,
    @SerializedName("cost_time")
    val costTime: Float? = null,
    @SerializedName("extra")
    val extra: String? = null,
    @SerializedName("item_id")
    val itemId: String? = null,
) : Reportable("feed_preload")
