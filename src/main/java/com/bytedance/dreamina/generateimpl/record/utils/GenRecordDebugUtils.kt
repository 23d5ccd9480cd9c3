/*
 * Builds a plain-text summary of one record, with its ids, generate type, status, error and item
 * count, and shows it in a one-button dialog over the given activity.
 */
package com.bytedance.dreamina.generateimpl.record.utils

import androidx.fragment.app.FragmentActivity
import com.bytedance.dreamina.generateimpl.record.model.IGenRecordData
import com.bytedance.dreamina.streamprotocol.AigcData
import com.bytedance.dreamina.ui.popup.DreaminaPopup
import com.bytedance.dreamina.ui.utils.DialogUtils
import com.lemon.dreamina.R

/** The "Record Info" entry of a record's menu: the record's ids, type and state in a dialog. */
object GenRecordDebugUtils {

    fun showRecordInfo(activity: FragmentActivity, record: IGenRecordData, aigcData: AigcData?) {
        val info = buildString {
            appendLine("record_id: ${record.recordId}")
            appendLine("history_record_id: ${aigcData?.historyRecordId}")
            appendLine("submit_id: ${record.generateId}")
            appendLine("generate_type: ${record.generateType}")
            appendLine("status: ${record.status}")
            // Without an error message only the code is printed, and a null code prints as "null".
            appendLine("error: ${record.errorCode} ${record.errorMsg ?: ""}")
            // append, not appendLine, keeps the text free of a trailing newline; a null aigcData
            // or item list counts as 0 items.
            append("items: ${aigcData?.itemList?.size ?: 0}")
        }
        DreaminaPopup.createDialogBuilder().apply {
            titleResId = R.string.image_settings_more_popup_record_info
            content = info
            positiveTextResId = android.R.string.ok
            onPositiveClick = { true }
        }.createDialog(activity).also {
            DialogUtils.attach(it, activity)
        }.show()
    }
}
