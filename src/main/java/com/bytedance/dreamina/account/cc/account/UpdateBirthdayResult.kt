package com.bytedance.dreamina.account.cc.account

import kotlinx.serialization.Serializable

/**
 * The reply to a profile update.
 */
@Serializable
data class UpdateBirthdayResult(
    val message: String = ""
)
