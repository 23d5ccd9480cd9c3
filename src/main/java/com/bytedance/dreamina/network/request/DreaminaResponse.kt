package com.bytedance.dreamina.network.request

import java.io.Serializable

/** The app API's envelope: ret "0" is success, data the endpoint's payload. */
data class DreaminaResponse<T>(
    val ret: String,
    val errmsg: String,
    val data: T?,
    val systime: Long = 0L,
    val logid: String = "",
) : Serializable
