package com.bytedance.dreamina.ugapi.bean

import java.io.Serializable

/**
 * errorCode defaults to -1 and msg to an empty string when no reason is supplied.
 */
data class ShareFailReason(
    val errorCode: Int = -1,
    val msg: String? = ""
): Serializable
