package com.bytedance.dreamina.cc.entity

/**
 * Outcome of one sign-in attempt.
 */
enum class LoginResultStatus {
    SUCCESS, FAIL, CANCEL
}
