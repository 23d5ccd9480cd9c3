/*
 * Carries the data part of a submit response as Gson fields; every value is nullable, so callers
 * must handle a reply that omits any of them.
 */
package com.bytedance.dreamina.protocol.api

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class IntergenSubmitData(
    @SerializedName("task_id") val taskId: String? = null,
    @SerializedName("estimate_wait_time") val estimateWaitTime: Long? = null,
    @SerializedName("polling_time") val pollingTime: Long? = null,
    @SerializedName("commerce_hint") val commerceHint: String? = null,
    @SerializedName("submit_id") val submitId: String? = null
) : Serializable {
    override fun toString(): String = javaClass.name
}
