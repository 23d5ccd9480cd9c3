/*
 * Records which feed referrer, device-id state and scene an explore service request used, with all
 * three fields required.
 */
package com.bytedance.dreamina.report

import com.bytedance.dreamina.core.Reportable
import com.google.gson.annotations.SerializedName

data class TechGetExploreServiceReporter(
    @SerializedName("feed_refer")
    val feedRefer: String,
    @SerializedName("has_deviceid")
    val hasDeviceid: Int,
    @SerializedName("scene")
    val scene: String
) : Reportable(
    path = "tech_get_explore_service"
) {
    /**
     * FeedRefer, HasDeviceid and Scene are empty annotations, each holding only an empty companion
     * object.
     */
    annotation class FeedRefer {
        companion object
    }

    annotation class HasDeviceid {
        companion object
    }

    annotation class Scene {
        companion object
    }
}
