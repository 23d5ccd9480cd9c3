/*
 * Forwards the page's startAttach and endAttach calls to the monitor wrapper passed in Params,
 * first converting each call's info map to a JSONObject.
 */
package com.bytedance.android.latch.internal.jsb.module

import android.content.Context
import com.bytedance.android.latch.internal.LatchMonitorWrapper
import com.lynx.jsbridge.LynxMethod
import com.lynx.jsbridge.LynxModule
import com.lynx.react.bridge.ReadableMap
import com.mimenix.lynx.kit.utils.JsonConvertHelper

/** The page's module "latchMonitor": the page tells the process when it attaches to the latch's result. */
class LatchMonitorModule(context: Context, params: Any?) : LynxModule(context, params) {
    class Params(val monitorWrapper: LatchMonitorWrapper)

    /**
     * The cast runs at construction, so params that are not a Params throw ClassCastException
     * here, before any call arrives.
     */
    private val monitorWrapper = (params as Params).monitorWrapper

    @LynxMethod
    fun startAttach(info: ReadableMap) {
        monitorWrapper.onStartAttach(JsonConvertHelper.readableMapToJsonObject(info))
    }

    @LynxMethod
    fun endAttach(info: ReadableMap) {
        monitorWrapper.onEndAttach(JsonConvertHelper.readableMapToJsonObject(info))
    }
}
