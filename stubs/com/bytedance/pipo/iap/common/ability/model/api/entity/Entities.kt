// Stand-in for the IAP SDK's server entities (store billing SDK, not available here).
package com.bytedance.pipo.iap.common.ability.model.api.entity

import com.google.gson.annotations.SerializedName
import org.json.JSONObject

enum class GoogleProrationMode(val value: Int) { UNKNOWN(0), IMMEDIATE_WITH_TIME_PRORATION(1), SERVER_ERROR(-1) }

enum class VerifyStatus { SUCCESS, FAIL, UNKNOWN, DIRECT_RETRY }

class ValidateReceiptData(
    @SerializedName("error_code") var errorCode: String? = null,
    @SerializedName("error_message") var errorMessage: String? = null,
    @SerializedName("verify_status") var verifyStatus: String? = null,
    @SerializedName("merchant_user_id") var merchantUserId: String? = null,
    @SerializedName("pipo_trade_order_id") var pipoTradeOrderId: String? = null,
)

class ValidateReceiptInfo(
    val merchantId: String,
    val merchantUserId: String,
    val tradeOrderId: String,
    val channelSkuId: String,
    val channelOrderId: String?,
    val purchaseToken: String,
)

class ValidateReceiptRequest(val info: ValidateReceiptInfo) : BaseRequest() {
    override val bizContent: String
        get() = JSONObject().put("trade_order_id", info.tradeOrderId).put("channel_sku_id", info.channelSkuId)
            .put("channel_order_id", info.channelOrderId).put("purchase_token", info.purchaseToken).toString()
}

class DynamicErrorsData(@SerializedName("errors") var errors: List<Map<String, String>>? = null)

class CloseTradeData(@SerializedName("status") var status: String? = null)
