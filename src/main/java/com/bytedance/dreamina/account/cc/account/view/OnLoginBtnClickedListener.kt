/*
 * Callback that receives the platform name of the tapped login button; BaseLoginActivity
 * implements it.
 */
package com.bytedance.dreamina.account.cc.account.view

fun interface OnLoginBtnClickedListener {
    fun onLoginBtnClicked(loginId: String)
}
