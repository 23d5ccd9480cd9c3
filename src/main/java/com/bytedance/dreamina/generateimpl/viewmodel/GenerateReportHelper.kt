/*
 * Builds the JSON parameters of image and video generation status events and posts them through
 * appLogApi; a failing post is logged, not thrown. Failures and submits go through send, which
 * takes its fields from the record data. The server's record goes out with only its generate type,
 * submit id and record id.
 */
package com.bytedance.dreamina.generateimpl.viewmodel

import com.bytedance.dreamina.generateimpl.record.model.IGenRecordData
import com.bytedance.dreamina.report.appLogApi
import com.bytedance.dreamina.streamprotocol.AigcData
import com.bytedance.dreamina.utils.log.BLog
import org.json.JSONObject

/** The status events of a generation submit: its submit, its failure and the record the server made. */
object GenerateReportHelper {

    private const val TAG = "GenerateReportHelper"
    private const val IMAGE_EVENT = "ai_image_generate_status"
    private const val VIDEO_EVENT = "ai_video_generate_status"

    fun reportImageFailure(data: IGenRecordData) {
        send(IMAGE_EVENT, "fail", data, null, null)
    }

    fun reportVideoFailure(data: IGenRecordData, status: String) {
        send(VIDEO_EVENT, status, data, null, null)
    }

    /** A submit with no error code succeeded. */
    fun reportImageSubmit(actionType: String, data: IGenRecordData, errorCode: String?) {
        send(IMAGE_EVENT, actionType, data, null, errorCode)
    }

    fun reportVideoSubmit(actionType: String, data: IGenRecordData, aigcData: AigcData?, errorCode: String?) {
        send(VIDEO_EVENT, actionType, data, aigcData, errorCode)
    }

    /** The record that the server filed for a submit; nothing is sent without one. */
    fun reportAigcData(aigcData: AigcData?) {
        aigcData ?: return
        // The event follows the first item: a video on it makes a video event; otherwise,
        // including with no items, it is an image event.
        val event = if (aigcData.itemList?.firstOrNull()?.video != null) VIDEO_EVENT else IMAGE_EVENT
        post(event, JSONObject().apply {
            put("action_type", "record")
            put("generate_type", aigcData.generateType)
            put("submit_id", aigcData.submitId)
            put("history_record_id", aigcData.historyRecordId)
        })
    }

    private fun send(event: String, actionType: String, data: IGenRecordData, aigcData: AigcData?, errorCode: String?) {
        post(event, JSONObject().apply {
            put("action_type", actionType)
            // The status is success only with no error code and an action other than "fail". For
            // example, reportImageFailure passes "fail" and so always reads fail, and a submit
            // with code "1001" also reads fail.
            put("status", if (errorCode == null && actionType != "fail") "success" else "fail")
            put("generate_type", data.generateType)
            put("from_page", data.reportData?.fromPage)
            put("enter_from", data.reportData?.enterFrom)
            // JSONObject drops a key whose value is null, so submit_id and error_code are left out
            // when they are absent.
            put("submit_id", aigcData?.submitId)
            put("error_code", errorCode)
        })
    }

    private fun post(event: String, params: JSONObject) {
        runCatching { appLogApi.onEventV3(event, params) }
            .onFailure { BLog.error(TAG, "report $event failed", it) }
    }
}
