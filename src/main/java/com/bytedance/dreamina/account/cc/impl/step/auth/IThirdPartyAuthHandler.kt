package com.bytedance.dreamina.account.cc.impl.step.auth

import android.app.Activity
import android.content.Intent

/**
 * One platform's sign-in, run from NeoAccountAuthActivity.
 */
abstract class IThirdPartyAuthHandler(val activity: Activity) {

    /** Starts the sign-in; the callback gets exactly one result. */
    abstract fun onRequest(callback: (AuthStep.AuthResult) -> Unit)

    /** Hands on the activity result that the platform's screen returned. */
    abstract fun onAuthCallback(requestCode: Int, resultCode: Int, data: Intent?)
}
