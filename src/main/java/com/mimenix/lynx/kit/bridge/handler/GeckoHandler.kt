/*
 * Exposes two bridge methods for resource channels: one reports the version of each requested
 * channel, and the other asks the client to check for updates by group, by channel list, or both.
 * The client is looked up by the accessKey from YxLynxModule's gecko settings, and the same key
 * groups the channel request. Each method first offers its arguments to the changeQuickRedirect
 * proxy.
 */
package com.mimenix.lynx.kit.bridge.handler

import com.bytedance.geckox.GeckoClientManager
import com.bytedance.geckox.model.CheckRequestBodyModel
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.mimenix.lynx.kit.YxLynxModule
import com.mimenix.lynx.kit.bridge.BridgeResult
import com.mimenix.lynx.kit.bridge.Fail
import com.mimenix.lynx.kit.bridge.Success
import com.mimenix.lynx.kit.bridge.annotation.LynxBridgeMethod
import com.mimenix.lynx.kit.bridge.annotation.LynxData
import org.json.JSONObject

class GeckoHandler {
    companion object {
        @kotlin.jvm.JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    @LynxBridgeMethod(method = "app.geckoChannelVersion")
    fun geckoChannelVersion(@LynxData(key = "channels") channels: List<String>): JSONObject? {
        val fix = changeQuickRedirect
        if (fix != null) {
            val proxy =
                PatchProxy.proxy(arrayOf<Any?>(channels), this, fix, false, 9307)
            if (proxy.isSupported) {
                return proxy.result as JSONObject
            }
        }
        // Adds one JSON entry per channel name, keyed by that name. A duplicate name overwrites
        // its earlier entry, and an empty list gives {}.
        val json = JSONObject()
        for (item in channels) {
            json.put(item, YxLynxModule.getChannelVersion(item))
        }
        return json
    }

    @LynxBridgeMethod(method = "app.geckoCheckUpdate")
    fun geckoCheckUpdate(
        @LynxData(key = "group") group: String?,
        @LynxData(key = "channels") channels: List<String>?
    ): BridgeResult? {
        val fix = changeQuickRedirect
        if (fix != null) {
            val proxy =
                PatchProxy.proxy(
                    arrayOf<Any?>(
                        group,
                        channels
                    ),
                    this,
                    fix,
                    false,
                    9306
                )
            if (proxy.isSupported) {
                return proxy.result as BridgeResult
            }
        }
        val instance = GeckoClientManager
        val namespace =
            YxLynxModule.ctx.geckoSettings.accessKey
        // When no client is registered for this key, the call ends with Fail before any update is
        // requested.
        val geckoClient =
            instance.getClient(namespace)
                ?: return Fail(msg = "obtain geckoClient fail")
        // The group and channel checks run independently, so both, one or neither may run. An
        // empty group string or an empty channel list is skipped, and with neither the result is
        // still Success.empty().
        if (group != null && group.length != 0) {
            geckoClient.checkUpdate(group)
        }
        if (channels != null) {
            if (channels.isNotEmpty()) {
                val hashMap: HashMap<String, List<CheckRequestBodyModel.TargetChannel>> =
                    HashMap<String, List<CheckRequestBodyModel.TargetChannel>>()
                val accessKey =
                    YxLynxModule.ctx.geckoSettings.accessKey
                val objs: List<String> =
                    channels
                val collection = ArrayList<CheckRequestBodyModel.TargetChannel>(
                    objs.size
                )
                val objIterator = objs.iterator()
                while (objIterator.hasNext()) {
                    collection.add(
                        CheckRequestBodyModel.TargetChannel(
                            objIterator.next()
                        )
                    )
                }
                // All requested channels go under the single accessKey, so channels [a, b] become
                // {accessKey: [TargetChannel(a), TargetChannel(b)]}.
                hashMap.put(accessKey, collection)
                geckoClient.checkUpdate(hashMap)
            }
        }
        return Success.empty()
    }
}
