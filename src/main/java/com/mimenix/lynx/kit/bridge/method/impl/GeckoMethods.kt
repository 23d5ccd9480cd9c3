/*
 * Serves two bridge calls that read and refresh Gecko resource channels, and handle chooses
 * between them by method name. Channel versions are read one at a time from YxLynxModule, while
 * update checks go through the Gecko client found under the module's configured access key. Both
 * paths answer through the finishWith helpers, and handle does nothing for any other name.
 */
package com.mimenix.lynx.kit.bridge.method.impl

import com.bytedance.geckox.GeckoClientManager
import com.bytedance.geckox.model.CheckRequestBodyModel
import com.lynx.react.bridge.Callback
import com.lynx.react.bridge.JavaOnlyMap
import com.lynx.react.bridge.ReadableMap
import com.mimenix.lynx.kit.YxLynxModule
import com.mimenix.lynx.kit.bridge.method.BaseMultiMethod
import com.mimenix.lynx.kit.bridge.method.CallContext
import com.mimenix.lynx.kit.bridge.method.MethodNamesProvider

class GeckoMethods : BaseMultiMethod() {

    companion object: MethodNamesProvider {
        override fun methodNames(): List<String> {
            return listOf("app.geckoCheckUpdate", "app.geckoChannelVersion")
        }
    }

    /**
     * Each call clears enabled, whatever name is passed.
     */
    override fun onNameSet(methodName: String) {
        enabled = false
    }

    override fun handle(methodName: String, params: ReadableMap, callContext: CallContext, callback: Callback) {
        when (methodName) {
            "app.geckoCheckUpdate" -> checkUpdate(params, callContext, callback)
            "app.geckoChannelVersion" -> getChannelVersions(params, callContext, callback)
            else -> {}
        }
    }

    private fun getChannelVersions(params: ReadableMap, callContext: CallContext, callback: Callback) {
        // A missing channels array fails; an empty one succeeds with an empty map, and a channel
        // name that appears twice overwrites its earlier entry.
        val channels = params.getArray("channels", null)
        if (channels == null) {
            finishWithFailure(callback)
            return
        }
        val result = JavaOnlyMap()
        for (i in 0 until channels.size()) {
            val channel = channels.getString(i)
            result.putLong(channel, YxLynxModule.getChannelVersion(channel))
        }
        finishWithSuccess(callback, result)
    }

    private fun checkUpdate(params: ReadableMap, callContext: CallContext, callback: Callback) {
        val group = params.getString("group", null)
        val channels = params.getArray("channels", null)?.toArrayList()
        val client = GeckoClientManager.getClient(YxLynxModule.ctx.geckoSettings.accessKey)
        if (client == null) {
            finishWithFailure(callback, respMsg = "obtain geckoClient fail")
            return
        }
        // Group and channel checks are independent: either, both or neither may be requested, and
        // success is reported right after the calls return, without looking at any update result.
        if (!group.isNullOrEmpty()) {
            client.checkUpdate(group)
        }
        if (!channels.isNullOrEmpty()) {
            val accessKeyChannels = HashMap<String, ArrayList<CheckRequestBodyModel.TargetChannel>>()
            // Every listed channel is targeted under the single configured access key, and each
            // element becomes its channel name through toString.
            accessKeyChannels[YxLynxModule.ctx.geckoSettings.accessKey] = ArrayList<CheckRequestBodyModel.TargetChannel>(channels.size).apply {
                channels.forEach {
                    add(CheckRequestBodyModel.TargetChannel(it.toString()))
                }
            }
            client.checkUpdate(accessKeyChannels as Map<String, List<CheckRequestBodyModel.TargetChannel>>)
        }
        finishWithSuccess(callback)
    }


}
