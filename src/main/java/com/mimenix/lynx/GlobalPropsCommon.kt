/*
 * Builds a new JSONObject of platform, screen density, server and resource environment, device
 * rating, launch and account fields each time the object is invoked as a function. Values come
 * from the Android framework, from the settings and device info behind ContextExtHelper, and from
 * the LynxService that Broker resolves. When changeQuickRedirect is set, both init and invoke
 * first call PatchProxy.
 */
package com.mimenix.lynx

import android.content.res.Resources
import android.os.Build
import com.bytedance.android.broker.Broker
import com.bytedance.dreamina.utils.context.ContextExtHelper
import com.bytedance.dreamina.utils.context.debug.DevelopSetting
import com.bytedance.dreamina.utils.context.deviceLevelOf
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import org.json.JSONObject

/**
 * Builds the global props shared by every Lynx view: platform, display,
 * environment, device scoring and user state.
 */
object GlobalPropsCommon : () -> JSONObject {
    /**
     * Null by default, so both members run their own code; once set, calls are offered to
     * PatchProxy first.
     */
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null

    @Transient
    @Volatile
    private var robustFieldMap: Any? = null

    init {
        val changeQuickRedirect2 = changeQuickRedirect
        if (changeQuickRedirect2 != null) {
            // The proxy result is ignored here because init has nothing to return.
            PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect2, false, 8428)
        }
    }

    override fun invoke(): JSONObject {
        val changeQuickRedirect2 = changeQuickRedirect
        if (changeQuickRedirect2 != null) {
            val result = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect2, false, 8426)
            // Only a supported result skips the body; otherwise the props are still built below.
            if (result.isSupported) {
                return result.result as JSONObject
            }
        }
        val props = JSONObject()
        props.put("os", "android")
        props.put("osVersion", Build.VERSION.RELEASE)
        // System resources give the device density, not an app-level override: a 440 dpi screen
        // gives 440 / 160 = 2.75.
        props.put("devicePixelRatio", Resources.getSystem().displayMetrics.density)
        props.put("isHarmonyOS", (Broker.get().with(LynxService::class.java).get() as LynxService).isHarmonyOS())
        val setting: DevelopSetting = ContextExtHelper.get().appSetting().developSetting()
        // The env is "ppe" only when the develop setting says so. If the header map has no
        // X-TT-ENV entry, the lookup yields null, and org.json's put then leaves out the "header"
        // key.
        props.put("serverInfo", JSONObject().put("env", if (setting.isPpeEnv()) "ppe" else "prod").put("header", setting.ppeHeaders()["X-TT-ENV"]))
        props.put("geckoInfo", JSONObject().put("env", if (setting.isGeckoTestEnv()) "test" else "prod").put("header", setting.geckoHeaders()["X-TT-ENV"]))
        props.put("device_score", ContextExtHelper.get().deviceInfo().deviceScore())
        props.put("device_level", deviceLevelOf(ContextExtHelper.get().deviceInfo().rawDeviceLevel()).value)
        props.put("device_record_score", ContextExtHelper.get().deviceInfo().deviceRecordScore())
        // This is a constant 0 and does not depend on the device.
        props.put("lynxBitmap565Enable", 0)
        props.put("launch_times", ContextExtHelper.get().appSetting().launchInfo().launchTimes())
        props.put("is_upgrade_version", ContextExtHelper.get().appSetting().launchInfo().isUpgradeVersion())
        // LynxService is resolved from Broker again here rather than reused from the isHarmonyOS
        // lookup.
        val service = Broker.get().with(LynxService::class.java).get() as LynxService
        props.put("is_vip", service.isVip())
        props.put("is_from_instagram", service.isFromInstagram())
        props.put("is_new_user", service.isNewUser())
        return props
    }
}
