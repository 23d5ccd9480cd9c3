/*
 * Describes a share failure by error code, a subcode (0 by default) and reason text.
 */
package com.bytedance.dreamina.shareapi.entity

data class ShareFailReason(
    val errorCode: Int,
    val errorSubCode: Int = 0,
    val reason: String = ""
)
