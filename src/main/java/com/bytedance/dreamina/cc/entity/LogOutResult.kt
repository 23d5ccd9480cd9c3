/*
 * Records the outcome of a logout, with defaults that describe a failed user-triggered logout, and
 * reports success only when status equals "success".
 */
package com.bytedance.dreamina.cc.entity

data class LogOutResult(
    val status: String = "fail",
    val trigger: String = "user_logout",
    val errorCode: Int = 0,
    val failInfo: String = "",
    val uid: String = "",
    val paramsForSpecial: String = "uc_login",
) {

    companion object

    fun isSuccess(): Boolean {
        return status == "success"
    }
}
