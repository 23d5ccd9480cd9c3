/*
 * Collects one Lynx card's settings in a mutable data class and turns them, along with SDK
 * versions and app-wide config read from YxLynxModule, into a labelled JSONObject for debug
 * display. Callers set the fields, and getDebugInfo reads them at call time without changing them.
 */
package com.mimenix.lynx.kit.debug

import com.bytedance.ies.bullet.service.base.ResourceInfo
import com.bytedance.vmsdk.VmSdk
import com.bytedance.vmsdkso.VmSdkSo
import com.mimenix.lynx.kit.LynxSchema
import com.mimenix.lynx.kit.YxLynxModule
import com.mimenix.lynx.kit.utils.channelName
import com.mimenix.lynx.kit.utils.resourceLoadType
import org.json.JSONObject

data class LynxCardEnv(
    /**
     * 卡片 Schema
     */
    var cardUri: LynxSchema? = null,

    /**
     * 当前 Container ID
     */
    var containerID: String = "",

    /**
     * 是否异步布局
     */
    var useAsyncLayout: Boolean = false,

    /**
     * 是否异步渲染
     */
    var useAsyncRender: Boolean = false,

    /**
     * 是否使用 CodeCache
     */
    var useCodeCache: Boolean = false,

    /**
     * UseRenderKit
     */
    var useRenderkit: Boolean = false,

    /**
     * 卡片信息
     */
    var resourceInfo: ResourceInfo? = null,

    /**
     * 卡片自定义信息
     */
    var customInfo: JSONObject? = null,

    /**
     * 全局 Props
     */
    var globalProps: Map<*, *>? = null,

    var extraData: Map<String, Any?>? = null,

    /**
     * LynxConfigInfo
     */
    var lynxConfigInfo: JSONObject? = null
) {
    /**
     * Builds a new JSONObject on each call, keyed by display labels.
     */
    fun getDebugInfo(): JSONObject {
        return JSONObject().apply {
            put("Lynx 版本", YxLynxModule.getLynxSdkVersion())
            put(
                "Vmsdk 版本", JSONObject()
                    .put("vmsdk", VmSdkSo.a())
                    .put("vmsdk-android", VmSdk.d())
            )
            put("ContainerID", containerID)
            put("DeviceID", YxLynxModule.ctx.lynxConfig.deviceId)
            put("UserID", YxLynxModule.ctx.lynxConfig.userId)
            put("VersionCode", YxLynxModule.ctx.lynxConfig.versionCode)
            put("异步布局", useAsyncLayout)
            put("异步渲染", useAsyncRender)
            put("CodeCache", useCodeCache)
            put("Renderkit", useRenderkit)
            // A null resourceInfo makes run yield null, and org.json's put with a null value
            // removes the key, so "Channel" is then absent.
            put(
                "Channel", resourceInfo?.run {
                    "${channelName}(${this.version})"
                }
            )
            // toString() turns a null result into the text "null", so this key is always present.
            put(
                "卡片资源", resourceInfo?.run {
                    "【${d()}】【${resourceLoadType}】"
                }.toString()
            )
            // A missing X-TT-ENV header is interpolated as "null".
            put(
                "Gecko 环境", "【${if (YxLynxModule.ctx.geckoSettings.isDebug) "内测" else "线上"}】【${
                    YxLynxModule.ctx.geckoSettings.headers["X-TT-ENV"]
                }】"
            )
            // as? gives null when serverInfo is missing or not a JSONObject; run still executes on
            // the null receiver, producing "【null】【null】".
            put(
                "服务端环境",
                (globalProps?.get("serverInfo") as? JSONObject).run {
                    "【${this?.opt("env")}】【${this?.opt("header")}】"
                }
            )
            put("卡片 Schema", cardUri?.getUri().toString())
            // When customInfo or lynxConfigInfo is null, its key is left out.
            put("自定义数据", customInfo)
            put("LynxConfigInfo", lynxConfigInfo)
        }
    }
}
