// Stand-in for the vendor analytics SDK behind AppLogApi: nothing is uploaded. Every event is kept
// in memory, in order, where a run or a test can read it (events, miscLogs), and written to the
// log under the tag "AppLog". There is no device register, so the device id is made on this
// machine once a process, and there is no advertising id.
package com.bytedance.applog

import android.content.Context
import android.util.Log
import com.bytedance.dreamina.applog.spi.AppLogApi
import org.json.JSONObject
import java.util.UUID
import java.util.concurrent.CopyOnWriteArrayList

object AppLog : AppLogApi {
    data class Event(val name: String, val params: JSONObject?)

    val events = CopyOnWriteArrayList<Event>()
    val miscLogs = CopyOnWriteArrayList<Pair<String, JSONObject>>()
    private val deviceId by lazy { UUID.randomUUID().toString() }

    override fun onEventV3(event: String, params: JSONObject?) {
        events.add(Event(event, params))
        Log.i("AppLog", "$event $params")
    }

    override fun recordMiscLog(context: Context, type: String, log: JSONObject) {
        miscLogs.add(type to log)
        Log.i("AppLog", "misc $type $log")
    }

    override fun getOaid(context: Context): String? = null

    override suspend fun awaitDeviceId(): String = deviceId
}
