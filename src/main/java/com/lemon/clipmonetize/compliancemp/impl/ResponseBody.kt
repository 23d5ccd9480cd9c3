/*
 * Generic JSON envelope decoded with kotlinx.serialization, carrying status strings around a typed
 * data payload.
 */
package com.lemon.clipmonetize.compliancemp.impl

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * No property has a default, so decoding fails when any of the four keys is missing.
 */
@Serializable
internal data class ResponseBody<T>(
    @SerialName("ret")
    val ret: String,

    @SerialName("errmsg")
    val errmsg: String,

    @SerialName("log_id")
    val logId: String,

    @SerialName("data")
    val data: T
)
