/*
 * Immutable data class whose ten nullable properties, all defaulting to null, map through Gson
 * @SerializedName to JSON keys, and which passes "lynx_profile_load" to Reportable; equals,
 * hashCode, toString and copy are generated from these properties.
 */
package com.bytedance.dreamina.report

import com.bytedance.dreamina.core.Reportable
import com.google.gson.annotations.SerializedName

data class LynxProfileLoadReporter(
    @SerializedName("actual_cost_time")
    val actualCostTime: Long? =null,

    @SerializedName("actual_start_time")
    val actualStartTime: String? =null,

    @SerializedName("end_time")
    val endTime: String? =null,

    @SerializedName("error_msg")
    val errorMsg: String? =null,

    @SerializedName("init_cost_time")
    val initCostTime: Long? =null,

    @SerializedName("is_owner")
    val isOwner: Long? =null,

    @SerializedName("scene")
    val scene: String? =null,

    @SerializedName("start_time")
    val startTime: String? =null,

    @SerializedName("status")
    val status: String? =null,

    @SerializedName("tag")
    val tag: String? =null,

) : Reportable("lynx_profile_load") {
    /**
     * Scene and Status hold no members beyond an empty companion object.
     */
    class Scene {
        companion object
    }

    class Status {
        companion object
    }
}
