/*
 * Checks how CopyLinkCallback handles the result of creating a share link. A non-empty URL is
 * copied to the clipboard, stored in UGShareManager.lastShareText and reported as a success; an
 * empty URL is reported as a failure with a reason. The request and the listener must be set
 * before onResult is called. Each result reaches the listener's onShareResult with the share id
 * "link".
 */
package com.bytedance.dreamina.ugimpl

import android.content.ClipboardManager
import android.content.Context
import com.bytedance.dreamina.ugapi.bean.CopyLinkCreateResult
import com.bytedance.dreamina.ugapi.bean.ShareChannel
import com.bytedance.dreamina.ugapi.bean.ShareFailReason
import com.bytedance.dreamina.ugapi.bean.ShareRequest
import com.bytedance.dreamina.ugapi.bean.ShareStateListener
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class CopyLinkCallbackTest {

    @Test
    fun aMadeLinkIsCopiedAndRememberedAndAMissingOneFails() {
        val app = RuntimeEnvironment.getApplication()
        // Records shareId, status and error for each onShareResult call, in the order the calls
        // arrive.
        val outcomes = mutableListOf<Triple<String, Boolean, ShareFailReason?>>()
        val callback = CopyLinkCallback().apply {
            request = ShareRequest(app, null, "result", null, ShareChannel.WX, null)
            listener = object : ShareStateListener {
                override fun onStatusChanged(channel: String, isSuc: Boolean) {}
                override fun onShareResult(
                    channelId: ShareChannel, shareId: String, shareStatus: Boolean, error: ShareFailReason?, data: Any?
                ) {
                    outcomes += Triple(shareId, shareStatus, error)
                }
            }
        }
        // lastShareText is shared static state, so it is reset first; the assertion then reflects
        // only the copy made here.
        UGShareManager.lastShareText = ""

        callback.onResult(CopyLinkCreateResult(shareUrl = "https://share.test/s/1"))
        // An empty URL copies nothing: the clipboard and lastShareText still hold the first URL,
        // as the asserts show.
        callback.onResult(CopyLinkCreateResult(shareUrl = ""))

        val clipboard = app.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        assertEquals("https://share.test/s/1", clipboard.primaryClip!!.getItemAt(0).text.toString())
        assertEquals("https://share.test/s/1", UGShareManager.lastShareText)
        assertEquals(listOf("link" to true, "link" to false), outcomes.map { it.first to it.second })
        // The failing call carries a ShareFailReason whose msg names the clipboard copy failure.
        assertEquals("copy content to clipboard fail", outcomes[1].third!!.msg)
    }
}
