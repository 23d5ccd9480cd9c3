/*
 * Describes one lip_sync_remote_detect report as a data class, with each property's
 * @SerializedName giving its JSON key and the event name handed to the Reportable constructor.
 */
package com.bytedance.dreamina.report

import com.bytedance.dreamina.core.Reportable
import com.google.gson.annotations.SerializedName

/**
 * Only resourceType and totalCost have no default, so every construction must supply them; the
 * other ten fields default to null and can be left out.
 */
data class LipSyncRemoteDetectReporter(
    @SerializedName("enter_from")
    val enterFrom: String? = null,
    @SerializedName("fail_count")
    val failCount: Long? = null,
    @SerializedName("path")
    val path: String? = null,
    @SerializedName("query_req_logid")
    val queryReqLogid: String? = null,
    @SerializedName("request_cost")
    val requestCost: Long? = null,
    @SerializedName("resource_type")
    val resourceType: String,
    @SerializedName("result_req_logid")
    val resultReqLogid: String? = null,
    @SerializedName("status")
    val status: Long? = null,
    @SerializedName("status_list")
    val statusList: String? = null,
    @SerializedName("total_cost")
    val totalCost: Long,
    @SerializedName("upload_cost")
    val uploadCost: Long? = null,
    @SerializedName("ws_notify_cost")
    val wsNotifyCost: Long? = null,
): Reportable("lip_sync_remote_detect") {

    interface EnterFrom {
        companion object
    }

    interface ResourceType {
        companion object
    }
}
