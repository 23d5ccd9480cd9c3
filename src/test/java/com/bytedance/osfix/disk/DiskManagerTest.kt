/*
 * Checks that the disk worker on a charging device reports draft usage once, and that a second run
 * within the gap sends no further report. The sticky battery broadcast makes the device look
 * charging. The manager's static fields are set before runWorker is called. Two draft folders
 * holding a file each are counted, while the empty folder is not counted.
 */
package com.bytedance.osfix.disk

import android.content.Intent
import android.os.BatteryManager
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class DiskManagerTest {

    @Test
    fun chargingDeviceReportsDraftUsageOncePerGap() {
        val app = RuntimeEnvironment.getApplication()
        val drafts = File(app.filesDir, "drafts")
        // d1 and d2 each get a 1024-byte draft.json.
        listOf("d1", "d2").forEach { File(drafts, "$it/draft.json").apply { parentFile!!.mkdirs(); writeBytes(ByteArray(1024)) } }
        File(drafts, "empty").mkdirs()
        @Suppress("DEPRECATION")
        app.sendStickyBroadcast(Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_CHARGING))

        val reports = mutableListOf<Pair<String, Map<String, String>>>()
        DiskManager.applicationContext = app
        DiskManager.diskConfig = DiskConfig(draftDir = drafts.path, templateDir = File(app.filesDir, "templates").path)
        DiskManager.dataReporter = object : IDataReporter {
            override fun report(event: String, params: Map<String, String>) {
                reports += event to params
            }
        }

        // Two back-to-back runs give a single disk_size_info event, with draft_count 2 and a
        // draft_size entry.
        DiskManager.runWorker()
        DiskManager.runWorker()

        assertEquals(listOf("disk_size_info"), reports.map { it.first })
        assertEquals("2", reports[0].second["draft_count"])
        assertTrue(reports[0].second.containsKey("draft_size"))
    }
}
