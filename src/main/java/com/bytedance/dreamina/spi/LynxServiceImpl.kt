package com.bytedance.dreamina.spi

import com.bytedance.android.broker.Broker
import com.bytedance.dreamina.account.IAccountService
import com.bytedance.dreamina.businessapi.BusinessApi
import com.bytedance.dreamina.utils.context.ContextExtHelper
import com.mimenix.lynx.LynxService

/** The user and device as the Lynx pages see them, from the account and commerce services. */
class LynxServiceImpl : LynxService {
    private val account get() = Broker.get().with(IAccountService::class.java).get() as? IAccountService

    override fun isLogin(): Boolean = account?.isLogin() == true

    override fun getUserId(): Long = account?.takeIf { it.isLogin() }?.getUserId() ?: 0L

    override fun isVip(): Boolean = (Broker.get().with(BusinessApi::class.java).get() as? BusinessApi)?.isVip(TAG) == true

    /** The first launch of the app on this device. */
    override fun isNewUser(): Boolean = ContextExtHelper.get().appSetting().launchInfo().launchTimes() == 1

    /** The app records no launch source from Instagram. */
    override fun isFromInstagram(): Boolean = false

    /** The system's brand as Huawei's build class gives it; false where there is none. */
    override fun isHarmonyOS(): Boolean = runCatching {
        val buildEx = Class.forName("com.huawei.system.BuildEx")
        "harmony".equals(buildEx.getMethod("getOsBrand").invoke(buildEx)?.toString(), ignoreCase = true)
    }.getOrDefault(false)

    /** This app has one page architecture; the pages' new-architecture branch is not it. */
    override fun isNewArch(): Boolean = false

    companion object {
        private const val TAG = "lynx"
    }
}
