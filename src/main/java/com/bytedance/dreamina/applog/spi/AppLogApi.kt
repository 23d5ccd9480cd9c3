package com.bytedance.dreamina.applog.spi

import android.content.Context
import org.json.JSONObject

/**
 * The analytics service, looked up through the Broker.
 */
interface AppLogApi {
    fun onEventV3(event: String, params: JSONObject?)

    fun recordMiscLog(context: Context, type: String, log: JSONObject)

    fun getOaid(context: Context): String?

    /** Suspends until the device register has given a device id, and returns it. */
    suspend fun awaitDeviceId(): String
}
