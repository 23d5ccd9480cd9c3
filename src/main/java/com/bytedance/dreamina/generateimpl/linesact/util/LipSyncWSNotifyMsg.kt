/*
 * Gson-mapped notify message; status and scene default to -1 when absent.
 */
package com.bytedance.dreamina.generateimpl.linesact.util

import com.google.gson.annotations.SerializedName

data class LipSyncWSNotifyMsg(
    @SerializedName("submit_id") val submitId: String? = null,
    @SerializedName("status") val status: Int = -1,
    @SerializedName("scene") val scene: Int = -1,
) {

}
