/*
 * Serializable record of a benefit log outcome: its id and success flag, plus extra text and a
 * fail code that default to empty and zero when absent.
 */
package com.lemon.lv.clipmonetize.data

import kotlinx.serialization.Serializable

@Serializable
data class CheckWitholdBeanV3(
    val benefit_log_id: String,
    val benefit_log_extra : String = "",
    val is_success : Boolean,
    val fail_code: Long = 0
)
