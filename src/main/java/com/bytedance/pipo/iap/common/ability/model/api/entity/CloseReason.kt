/*
 * Describes why a trade was closed, using the JSON field names that Gson maps.
 */
package com.bytedance.pipo.iap.common.ability.model.api.entity

import com.bytedance.pipo.iap.common.ability.IapResult
import com.google.gson.annotations.SerializedName

class CloseReason(
    @SerializedName("code") var code: String? = null,
    @SerializedName("detail_code") var detailCode: String? = null,
    @SerializedName("reason") var reason: String? = null,
    @SerializedName("actor") var actor: String? = null
) {
    companion object {
        /**
         * Copies the code as text, plus detailCode and message, from an IapResult and adds the
         * actor given by the caller.
         */
        @JvmStatic
        fun fromIapResult(iapResult: IapResult, actor: String): CloseReason {
            return CloseReason(
                iapResult.code.toString(), iapResult.detailCode, iapResult.message, actor
            )
        }
    }
}
