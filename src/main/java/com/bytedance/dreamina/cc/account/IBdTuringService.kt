package com.bytedance.dreamina.cc.account

import android.app.Activity

/**
 * Risk verification (captcha) that the server can ask for before an account action.
 */
interface IBdTuringService {

    fun init(useTtnet: Boolean): Boolean

    fun showVerifyDialog(activity: Activity, decisionConf: String, callback: BdTuringVerifyCallback?)

    interface BdTuringVerifyCallback {
        fun onSuccess(code: Int)

        fun onFailure(code: Int)
    }
}
