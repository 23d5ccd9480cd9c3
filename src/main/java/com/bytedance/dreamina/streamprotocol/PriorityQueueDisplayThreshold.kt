/*
 * Two integer thresholds, for VIP queuing time and for waiting time, mapped from snake_case keys;
 * either may be null.
 */
package com.bytedance.dreamina.streamprotocol

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * 排队信息的显示阈值
 */

data class PriorityQueueDisplayThreshold(
    @SerializedName("vip_queuing_time_threshold") val vipQueuingTimeThreshold: Int? = null,
    @SerializedName("waiting_time_threshold") val waitingTimeThreshold: Int? = null
) : Serializable {
    /**
     * Prints only the class name.
     */
    override fun toString(): String = javaClass.name
}
