package com.bytedance.dreamina.generateimpl.cutsame

import android.content.Intent
import android.net.Uri
import androidx.fragment.app.FragmentActivity
import com.bytedance.dreamina.generateimpl.promptinput.GenInputsViewModel
import com.bytedance.dreamina.generateimpl.util.addGeneratePrefix
import com.bytedance.dreamina.generateimpl.util.makesame.GenerateSameUtils
import com.bytedance.dreamina.protocol.ProtocolApi
import com.bytedance.dreamina.protocol.api.GetItemInfoReq
import com.bytedance.dreamina.repository.network.request
import com.bytedance.dreamina.utils.ext.putObjectExtra
import com.bytedance.dreamina.utils.log.BLog

/**
 * The cut-same flow of a "//template/cutsame" link: it fetches the template item that the link's
 * item_id names and makes the same through [GenerateSameUtils], whose input panel params go to the
 * callback. The callback is told to dismiss once the flow ends, whether it found the item or not.
 */
class TemplateCutSameProcessor {

    interface Callback {
        fun onDismiss()

        fun onTriggerCutSame(inputPanelParam: GenInputsViewModel.InputPanelParam)
    }

    suspend fun process(activity: FragmentActivity, uri: Uri, callback: Callback) {
        try {
            val itemId = uri.getQueryParameter("item_id") ?: return
            val item = ProtocolApi.instance.getItemInfoContract().request(GetItemInfoReq(itemId))
                .onFailure { BLog.error(TAG, "get item $itemId failed: $it") }
                .getOrNull()?.data?.item ?: return
            val intent = Intent().putObjectExtra("feed_item", item)
                .putExtra("from_page", uri.getQueryParameter("from_page") ?: "share")
                .putExtra("enter_from", uri.getQueryParameter("enter_from") ?: "cut_same")
            GenerateSameUtils.handleMakeSameTemplate(activity, intent, "share_fission", null, null, null) {
                callback.onTriggerCutSame(it)
            }
        } finally {
            callback.onDismiss()
        }
    }

    companion object {
        private val TAG = "TemplateCutSameProcessor".addGeneratePrefix()
    }
}
