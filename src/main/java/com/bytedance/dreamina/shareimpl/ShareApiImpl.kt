package com.bytedance.dreamina.shareimpl

import com.bytedance.dreamina.obtain.SettingsObtainer
import com.bytedance.dreamina.settings.ug.UGShareConfig
import com.bytedance.dreamina.shareapi.ShareApi
import com.bytedance.dreamina.utils.base.ModuleCommon
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory

class ShareApiImpl : ShareApi {
    /** Made on first use with the app id that the share settings give. */
    override val wxapi: IWXAPI by lazy {
        val appId = SettingsObtainer.obtain(UGShareConfig::class.java).shareAwemeConfig?.wxAppId
        WXAPIFactory.createWXAPI(ModuleCommon.getApplication(), appId, true).apply { registerApp(appId) }
    }
}
