/*
 * Carries a login outcome with optional error details and an optional Bundle, and isSuccess
 * compares status with LoginResultStatus.SUCCESS.
 */
package com.bytedance.dreamina.cc.entity

import android.os.Bundle

data class NeoLoginResult(
    val status: LoginResultStatus,
    val errorCode: String = "",
    val errorDomain: String = "",
    val errorMsg: String = "",
    val bundle: Bundle? = null
) {
    fun isSuccess(): Boolean {
        return status == LoginResultStatus.SUCCESS
    }
}
