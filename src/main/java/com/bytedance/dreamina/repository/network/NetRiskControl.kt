/*
 * Flags a status string as risk control only when it equals "1020"; null gives false.
 */
package com.bytedance.dreamina.repository.network

object NetRiskControl {
    fun isRiskControlError(statusCode: String?): Boolean = statusCode == "1020"
}
