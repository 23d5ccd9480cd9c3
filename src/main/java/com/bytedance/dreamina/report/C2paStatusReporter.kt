/*
 * Holds the c2pa_status event payload. Cost, list and status are required, while err_code and
 * err_msg are nullable and, with Gson's default settings, left out of the JSON when null.
 */
package com.bytedance.dreamina.report

import com.bytedance.dreamina.core.Reportable
import com.google.gson.annotations.SerializedName

data class C2paStatusReporter(

    // c2pa_cost
    @SerializedName("c2pa_cost")
    val c2paCost: Long,

    // c2pa_list
    @SerializedName("c2pa_list")
    val c2paList: String,

    // err_code
    @SerializedName("err_code")
    val errCode: String?,

    // err_msg
    @SerializedName("err_msg")
    val errMsg: String?,

    // status
    @SerializedName("status")
    val status: String
) : Reportable("c2pa_status")
