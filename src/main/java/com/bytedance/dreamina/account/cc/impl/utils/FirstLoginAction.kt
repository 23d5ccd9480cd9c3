package com.bytedance.dreamina.account.cc.impl.utils

/**
 * The action button of a first-login step.
 */
enum class FirstLoginAction {
    FEEDBACK
}
