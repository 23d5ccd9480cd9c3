// Stand-in for the hybrid monitor SDK's analytics reporter (no collection service here): the
// events it is handed are kept in memory, newest last.
package com.bytedance.android.monitorV2.checker

import org.json.JSONObject
import java.util.concurrent.CopyOnWriteArrayList

object AppLogReporter {
    val reported = CopyOnWriteArrayList<Pair<String, JSONObject>>()

    fun report(event: String, params: JSONObject) {
        reported.add(event to params)
    }
}
