/*
 * Reports the lynx_template_notice_load event with three optional strings (error message, status
 * and tag), each written under its Gson key and null unless set.
 */
package com.bytedance.dreamina.report

import com.bytedance.dreamina.core.Reportable
import com.google.gson.annotations.SerializedName

data class LynxTemplateNoticeLoadReporter(
    @SerializedName("error_msg") val errorMsg: String? = null,
    @SerializedName("status") val status: String? = null,
    @SerializedName("tag") val tag: String? = null,
): Reportable("lynx_template_notice_load") {

    class Status {
        companion object
    }
}
