/*
 * Relays link-creation results from ShareUtil to an optional ShareStateListener, tagging every
 * report with the LINK share type and the request's channel. Both callbacks read request, so it
 * must be assigned before either runs. If listener is null, the results are simply dropped.
 */
package com.bytedance.dreamina.ugimpl

import com.bytedance.dreamina.settings.ug.ShareType
import com.bytedance.dreamina.ugapi.bean.CopyLinkCreateResult
import com.bytedance.dreamina.ugapi.bean.ShareFailReason
import com.bytedance.dreamina.ugapi.bean.ShareRequest
import com.bytedance.dreamina.ugapi.bean.ShareStateListener
import com.bytedance.dreamina.ugimpl.utils.ShareUtil
import com.bytedance.dreamina.utils.ext.isNotNullOrEmpty

class CopyLinkCallback : ShareUtil.CopyLinkCreateResultCallback {

    var listener: ShareStateListener? = null
    lateinit var request: ShareRequest

    override fun onStatusChanged(isSuc: Boolean) {
        listener?.onStatusChanged(request.where.channel, isSuc)
    }

    override fun onResult(result: CopyLinkCreateResult?) {
        // Succeeds only when the link exists and was copied to the clipboard
        if (result?.shareUrl.isNotNullOrEmpty()
            && ShareUtil.copyToClipboard(result?.shareUrl!!, request.context)
        ) {
            // Only the success branch records the copied URL as UGShareManager.lastShareText. A
            // failure leaves the previous value in place.
            UGShareManager.lastShareText = result!!.shareUrl!!
            listener?.onShareResult(
                channelId = request.where,
                shareId = ShareType.LINK.type,
                shareStatus = true,
                data = result
            )
        } else {
            // Covers both a missing or empty URL and a clipboard copy that returned false. The
            // possibly null result is still passed along.
            listener?.onShareResult(
                channelId = request.where,
                shareId = ShareType.LINK.type,
                shareStatus = false,
                error = ShareFailReason(
                    msg = "copy content to clipboard fail"
                ),
                data = result
            )
        }
    }
}
