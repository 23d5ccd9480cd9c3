package com.bytedance.dreamina.account.cc.impl.step

/**
 * One screen of the first-login flow, shown in an IFirstLoginContainer.
 */
interface IFirstLoginStep {
    fun onBackPressed()
}
