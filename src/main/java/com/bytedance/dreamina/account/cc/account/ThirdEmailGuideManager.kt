/*
 * Shows the third-party email guide for a platform through the broker's IAccountService, but only
 * after a successful login.
 */
package com.bytedance.dreamina.account.cc.account

import com.bytedance.android.broker.Broker
import com.bytedance.dreamina.account.IAccountService

object ThirdEmailGuideManager {

    fun notifyPlatformLogin(isSuccess: Boolean, platformName: String) {
        if (isSuccess) {
            (Broker.get().with(IAccountService::class.java).get() as IAccountService).showThirdEmailGuide(platformName)
        }
    }
}
