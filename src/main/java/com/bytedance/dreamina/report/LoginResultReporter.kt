/*
 * Describes a login_result report, mapping each property to its JSON key through @SerializedName
 * and handing the event name to Reportable.
 */
package com.bytedance.dreamina.report

import com.bytedance.dreamina.core.Reportable
import com.google.gson.annotations.SerializedName

/**
 * The String fields enterMethod, fromPage, loginMethod, processType and status are required; the
 * axios, error_code, fail_info and log_id fields default to null.
 */
data class LoginResultReporter(
    @SerializedName("axios_message")
    val axiosMessage: String? = null,
    @SerializedName("axios_status")
    val axiosStatus: Long? = null,
    @SerializedName("enter_method")
    val enterMethod: String,
    @SerializedName("error_code")
    val errorCode: Long? = null,
    @SerializedName("fail_info")
    val failInfo: String? = null,
    @SerializedName("from_page")
    val fromPage: String,
    @SerializedName("log_id")
    val logId: String? = null,
    @SerializedName("login_method")
    val loginMethod: String,
    @SerializedName("process_type")
    val processType: String,
    @SerializedName("status")
    val status: String,
): Reportable("login_result") {

    /**
     * As in LoginPageReporter, each empty companion is only a receiver for extension members.
     */
    interface EnterMethod {
        companion object
    }

    interface FromPage {
        companion object
    }

    interface LoginMethod {
        companion object
    }

    interface ProcessType {
        companion object
    }

    interface Status {
        companion object
    }
}
