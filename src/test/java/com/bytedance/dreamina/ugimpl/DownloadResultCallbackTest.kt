/*
 * Checks how download results are handled on the way to sharing. DownloadResultCallback appends
 * only successes that carry a file path to the caller's results list. Each of the other three
 * results, two failures and one pathless success, yields a share_result event in AppLog, and
 * together they carry three distinct codes. Those events are matched by video_id "v9" and read by
 * polling. DownloadFailureHandler runs its block and then tells the caller with a failure reason,
 * but only when the block returns normally.
 */
package com.bytedance.dreamina.ugimpl

import android.os.Looper
import com.bytedance.applog.AppLog
import com.bytedance.dreamina.download.core.DownloadException
import com.bytedance.dreamina.download.core.DownloadFileType
import com.bytedance.dreamina.download.core.DownloadResult
import com.bytedance.dreamina.download.core.DownloadSource
import com.bytedance.dreamina.repository.utils.DownloadInfoHelper
import com.bytedance.dreamina.ugapi.bean.IDownloadAndShareCallback
import com.bytedance.dreamina.ugapi.bean.PublishEffectItemInfo
import com.bytedance.dreamina.ugapi.bean.ShareFailReason
import com.bytedance.dreamina.ugimpl.data.DownloadInfo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.IOException

@RunWith(RobolectricTestRunner::class)
class DownloadResultCallbackTest {
    private val app = RuntimeEnvironment.getApplication()

    /**
     * Returns the codes of matching share_result events once at least expected have been seen, or
     * whatever is there after five seconds, so a shortfall shows up in the assertion.
     */
    private fun reportedCodes(expected: Int): List<Long> {
        val deadline = System.currentTimeMillis() + 5_000
        var codes = emptyList<Long>()
        while (System.currentTimeMillis() < deadline) {
            codes = AppLog.events.filter { it.name == "share_result" && it.params!!.optString("video_id") == "v9" }
                .map { it.params!!.optLong("code") }
            if (codes.size >= expected) break
            Thread.sleep(20)
        }
        return codes
    }

    @Test
    fun onlyFilesWithAPathAreKeptAndEachFailureIsReportedWithItsCode() = runBlocking {
        // AppLog.events is shared across tests; clearing it keeps events from earlier tests out of
        // the count.
        AppLog.events.clear()
        val source = DownloadSource(null, "https://files.test/v9.mp4", "v9", DownloadFileType.VIDEO, true, "/tmp/v9.mp4")
        val item = PublishEffectItemInfo(recordId = "r9", commonAttrId = "v9")
        val data = DownloadInfoHelper.Data("v9", source.url, "v9.mp4", false, null)
        val results = ArrayList<Pair<String, DownloadResult>>()
        // The map ties the source to its DownloadInfo, so every result for this source is
        // attributed to item "v9".
        val callback = DownloadResultCallback(UGShareManager, linkedMapOf(source to DownloadInfo(data, item)), results, "home")

        callback.onResult(app, DownloadResult.Failure(source, DownloadException(6)))
        callback.onResult(app, DownloadResult.Failure(source, IOException("reset")))
        // A success without a file path is not kept in results; it is reported like the failures.
        callback.onResult(app, DownloadResult.Success(source, "content://media/1", null))
        callback.onResult(app, DownloadResult.Success(source, "content://media/2", "/tmp/v9.mp4"))

        // Only the last call, the success with a path, lands in results.
        assertEquals(listOf("/tmp/v9.mp4"), results.map { it.first })
        // Compared as a set because the order of the reported events is not asserted.
        assertEquals(setOf(700035L, 700033L, 700036L), reportedCodes(3).toSet())
    }

    @Test
    fun failureHandlerTellsTheCallerAfterItsBlockAndNotWhenTheBlockThrows() {
        val steps = mutableListOf<String>()
        val reasons = mutableListOf<ShareFailReason?>()
        val callback = IDownloadAndShareCallback { success, reason ->
            steps += "callback $success"
            reasons += reason
        }
        // Dispatchers.Main runs on Robolectric's main looper, so neither launch runs until the
        // looper is drained below.
        val scope = CoroutineScope(Dispatchers.Main)
        scope.launch { DownloadFailureHandler({ steps += "block" }, callback).handle() }
        // runCatching keeps the thrown error inside the coroutine; the test then checks that the
        // caller heard nothing from this handler.
        scope.launch { runCatching { DownloadFailureHandler({ error("toast failed") }, callback).handle() } }
        shadowOf(Looper.getMainLooper()).idle()

        // The block runs before the caller is told, and the throwing handler adds neither a block
        // step nor a callback.
        assertEquals(listOf("block", "callback false"), steps)
        // The single reason carries 700033, one of the codes also reported for download failures
        // above.
        assertEquals(700033, reasons.single()!!.errorCode)
        assertTrue(reasons.single()!!.msg!!.isNotEmpty())
    }
}
