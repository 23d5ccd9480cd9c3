/*
 * Polling interval and overall timeout that Gson reads from JSON; a missing key leaves its Int
 * null.
 */
package com.bytedance.dreamina.streamprotocol

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * 轮询配置
 * @param interval_seconds: 单位：秒
 * @param timeout_seconds: 单位：秒
 */

data class PollingConfig(
    @SerializedName("interval_seconds") val intervalSeconds: Int? = null,
    @SerializedName("timeout_seconds") val timeoutSeconds: Int? = null
) : Serializable {
    /**
     * Prints only the class name.
     */
    override fun toString(): String = javaClass.name
}
