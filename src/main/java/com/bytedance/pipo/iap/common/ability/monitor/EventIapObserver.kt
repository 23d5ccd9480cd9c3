/*
 * Turns payment lifecycle callbacks and standalone report calls into analytics events. Each method
 * fills a fresh JSONObject, and most hand it to sendEvent, which stamps the shared fields and
 * forwards it to the event service from CommonAbilitySupport. The IapObserver overrides come in
 * start/end pairs for SKU query, purchase call, purchase, receipt validation, transaction
 * finishing and channel payment. The @JvmStatic and plain report methods serve callers outside
 * that interface. The JSONObject extensions putOrderFields, putResult and putPsrFlags keep field
 * names consistent across events, and timing lives on OrderData: several methods call its record
 * methods and read its duration fields, while this object keeps no state.
 */
package com.bytedance.pipo.iap.common.ability.monitor

import com.bytedance.pipo.iap.common.ability.IapResult
import com.bytedance.pipo.iap.common.ability.interfaze.IapObserver
import com.bytedance.pipo.iap.common.ability.model.OrderData
import com.bytedance.pipo.iap.common.ability.model.api.entity.CloseReason
import com.bytedance.pipo.iap.common.ability.model.enums.PayType
import com.bytedance.pipo.iap.model.AbsIapProduct
import com.bytedance.pipo.payment.common.lib.BaseJson
import com.bytedance.pipo.payment.common.lib.support.CommonAbilitySupport
import java.util.UUID
import org.json.JSONObject

// 内部观测器，主要为了进行业务数据埋点
object EventIapObserver : BaseJson(), IapObserver {
    /**
     * Delegates as a main-scene query, so the order's query start is recorded and its order fields
     * are attached.
     */
    override fun onQuerySkuStart(order: OrderData) {
        reportSkuQueryStart(true, order)
    }

    /**
     * Sends only putResult's fields plus the common fields from sendEvent; no order data is
     * attached.
     */
    @JvmStatic
    fun reportInAppMessagingStart(result: IapResult) {
        val jo = JSONObject()
        jo.putResult(result)
        sendEvent("pipo_iap_gp_in_app_messaging_start", jo)
    }

    /**
     * withCompensateOrder adds is_compensate_order, which is "1" together with a scene only for
     * PayType.EXTRA orders.
     */
    override fun onValidateReceiptStart(order: OrderData) {
        val jo = JSONObject()
        jo.putOrderFields(order, withCompensateOrder = true)
        sendEvent("pipo_iap_validate_receipt_start", jo)
    }

    override fun onFinishTransactionStart(order: OrderData) {
        val jo = JSONObject()
        jo.putOrderFields(order, withCompensateOrder = true)
        sendEvent("pipo_iap_finish_transaction_start", jo)
    }

    override fun onPurchaseCallStart(order: OrderData?) {
        // A null order sends nothing, unlike onPurchaseEnd, which still reports the result.
        if (order == null) return
        // The start is recorded on the order before reporting, and onPurchaseCallEnd later reads
        // eventPurchaseCallDuration from the same order.
        order.recordEventPurchaseCallStart()
        val jo = JSONObject()
        jo.putOrderFields(order)
        sendEvent("pipo_iap_purchase_call_start", jo)
    }

    override fun onPurchaseStart(order: OrderData, result: IapResult) {
        val jo = JSONObject()
        jo.putOrderFields(order)
        // Only order fields and the duration are sent; the result argument is not added to this
        // event.
        jo.putLong("duration", order.eventPurchaseStartDuration)
        sendEvent("pipo_iap_purchase_start", jo)
    }

    /**
     * Builds its own common fields and calls the event service directly instead of going through
     * sendEvent, so no "os" field is set; a null gpChangeType becomes an empty string.
     */
    fun reportChannelPurchaseParams(order: OrderData) {
        try {
            val jo = JSONObject()
            jo.putString("merchant_id", order.merchantId)
            jo.putString("merchant_user_id", order.uid)
            jo.putString("trade_order_id", order.orderId)
            jo.putString("change_type", order.gpChangeType ?: "")
            jo.putString("channel_sku_id", order.productId)
            jo.putString("channel_sku_type", if (order.isSubscription) "AUTO_RENEW" else "ONE_OFF")
            jo.putString("country_or_region", order.countryOrRegion)
            jo.putString("trade_platform", "GP")
            jo.putString("sdk_version", "2.5.8")
            jo.putLong("timestamp", System.currentTimeMillis())
            CommonAbilitySupport.getInstance().getEventService()
                .onEventV3("pipo_iap_channel_purchase_params", jo)
        } catch (error: Error) {
        }
    }

    @JvmStatic
    fun reportInAppMessagingEnd(code: Int, durationMillis: Long) {
        val jo = JSONObject()
        // The code is sent as a string, like the string codes that putResult writes.
        jo.putString("code", code.toString())
        jo.putLong("duration", durationMillis)
        sendEvent("pipo_iap_gp_in_app_messaging_end", jo)
    }

    @JvmStatic
    fun reportSkuQueryStart(isMain: Boolean, order: OrderData?) {
        val jo = JSONObject()
        // Uses the same request_scene values as reportSkuInformationEnd, so the start and end
        // events can be paired.
        jo.putString("request_scene", if (isMain) "main" else "not_main")
        // Without an order, only request_scene and the common fields are sent, and nothing is
        // recorded.
        order?.let {
            order.recordEventQuerySkuStart()
            jo.putOrderFields(order)
        }
        sendEvent("pipo_iap_obtain_sku_information_start", jo)
    }

    override fun onValidateReceiptEnd(order: OrderData, result: IapResult) {
        val jo = JSONObject()
        // validateDuration is read from the order as is; no record method is called here before
        // reading it.
        jo.putOrderFields(order, result, withCompensateOrder = true)
        jo.putLong("duration", order.validateDuration)
        sendEvent("pipo_iap_validate_receipt_end", jo)
    }

    override fun onPurchaseEnd(order: OrderData?, result: IapResult) {
        val jo = JSONObject()
        // A null order still produces an event that carries only result-related fields.
        order?.let {
            jo.putOrderFields(order, withCompensateOrder = true)
            jo.putPsrFlags(order)
            jo.putString("is_use_ddo_in_client", order.isUseDeveloperDeterminedOffer.toFlagString())
            jo.putString("is_use_ddo_in_server",order.isDeveloperDeterminedOfferFromServer.toFlagString())
        }
        // Neither branch uses putResult, so no "result" key is sent; success events also omit code
        // and error_msg.
        if (result.isSuccess) {
            sendEvent("pipo_iap_purchase_success", jo)
        } else {
            jo.putString("code", result.detailCode)
            jo.putString("error_msg", result.message)
            // When no user error guide exists, this key joins code, detailCode and message with
            // "//". For example, code 3, detailCode "101" and message "timeout" give
            // "3//101//timeout". When a guide exists, the key is empty.
            jo.putString(
                "dynamic_error_code_missing_key",
                if (result.getErrorGuideForUser() != null) "" else "${result.code}//${result.detailCode}//${result.message}",
            )
            // Each of these lines calls getErrorGuideForUser again and falls back to an empty
            // string when it returns null.
            jo.putString("dynamic_error_code", result.getErrorGuideForUser()?.errorCode ?: "")
            jo.putString("dynamic_error_msg", result.getErrorGuideForUser()?.errorMessage ?: "")
            jo.putString("dynamic_guide_link", result.getErrorGuideForUser()?.guideLink ?: "")
            sendEvent("pipo_iap_purchase_failure", jo)
        }
    }

    override fun onChannelPayEnd(order: OrderData, result: IapResult) {
        val jo = JSONObject()
        jo.putOrderFields(order, result)
        jo.putLong("duration", order.channelPayDuration)
        // Fields in this block are best effort: an exception skips the remaining ones, but the
        // event is still sent with what was already added.
        try {
            // A fresh random id is generated for each event and is not tied to the order.
            jo.putString("request_id", UUID.randomUUID().toString())
            jo.putString("app_region", CommonAbilitySupport.getInstance().getConfigurationService().getAppInfo().getAppRegion()?.value ?: "")
            // priceAmountMicros is converted to major units as a decimal string, so 1990000
            // becomes "1.99"; a missing product gives "0.0".
            jo.putString("cashier_amount", (((order.absIapProduct?.priceAmountMicros ?: 0L) / 1000_000.0)).toString())
            jo.putString("cashier_currency", order.absIapProduct?.priceCurrencyCode)
            // Mock and retry flags are reported only when the order carries a psrOptimizeFlag.
            order.psrOptimizeFlag?.let { flag ->
                jo.putBoolean("is_sku_mock", flag.isSkuLocalMock)
                jo.putString("sku_mock_error_code", flag.skuLocalMockErrorCode)
                jo.putBoolean("is_pay_retry", flag.isLaunchFlowRetry)
                jo.putString("pay_retry_error_code", flag.launchFlowRetryErrorCode)
                jo.putString("pay_retry_scene", flag.launchFlowRetryScene)
            }
        } catch (error: Exception) {
        }
        sendEvent("pipo_iap_user_complete_payment", jo)
    }

    override fun onFinishTransactionEnd(order: OrderData, result: IapResult) {
        val jo = JSONObject()
        jo.putOrderFields(order, result, withCompensateOrder = true)
        jo.putLong("duration", order.consumeDuration)
        sendEvent("pipo_iap_finish_transaction_end", jo)
    }

    override fun onQuerySkuEnd(order: OrderData, result: IapResult, fromCache: Boolean) {
        // The list holds at most the order's single product, so an order without absIapProduct
        // reports no amount or currency.
        val list = mutableListOf<AbsIapProduct>()
        order.absIapProduct?.let { list.add(it) }
        reportSkuInformationEnd(
            isMain = true,
            skuList = list,
            result = result,
            order = order,
            isFromCache = fromCache,
        )
    }

    override fun onPurchaseCallEnd(order: OrderData?, result: IapResult) {
        // Mirrors onPurchaseCallStart: a null order produces no event.
        if (order == null) return
        // The end is recorded on the order before eventPurchaseCallDuration is read, three lines
        // below.
        order.recordEventPurchaseCallEnd()
        val jo = JSONObject()
        jo.putOrderFields(order, result)
        jo.putLong("duration", order.eventPurchaseCallDuration)
        sendEvent("pipo_iap_purchase_call_end", jo)
    }

    fun reportCloseTradeStart(order: OrderData, closeReason: CloseReason) {
        val jo = JSONObject()
        // withAmount adds amount and currency from the order's product when one is present.
        jo.putOrderFields(order, withAmount = true)
        try {
            // A null reason or detail code becomes an empty string; an exception here drops only
            // these two fields.
            jo.putString("reason", closeReason.reason ?: "")
            jo.putString("detail_code", closeReason.detailCode ?: "")
        } catch (error: Exception) {
        }
        sendEvent("pipo_iap_close_trade_start", jo)
    }

    fun reportCloseTradeEnd(order: OrderData, iapResult: IapResult, durationMillis: Long) {
        val jo = JSONObject()
        jo.putOrderFields(order, iapResult, withAmount = true)
        // The duration comes from the caller rather than from the order.
        jo.putLong("duration", durationMillis)
        sendEvent("pipo_iap_close_trade_end", jo)
    }

    fun reportQueryTransactionStart(productId: String, riskinfo: String, traceId: String) {
        val jo = JSONObject()
        try {
            jo.putString("channel_sku_id", productId)
            jo.putString("riskinfo", riskinfo)
            jo.putString("trace_id", traceId)
            // The merchant id is read from the global IAP configuration through safe calls and
            // falls back to an empty string when any link is null.
            jo.putString("merchant_id", CommonAbilitySupport.getInstance()?.getConfigurationService()?.getIapConfiguration()?.merchantId ?: "")
        } catch (error: Exception) {
        }
        sendEvent("pipo_iap_query_transaction_start", jo)
    }

    fun reportQueryTransactionEnd(
        channelOrderId: String,
        productId: String,
        riskinfo: String,
        result: IapResult,
        durationMillis: Long,
        traceId: String,
    ) {
        val jo = JSONObject()
        // If any put throws, the later fields are skipped but the event is still sent.
        try {
            jo.putString("channel_order_id", channelOrderId)
            jo.putString("channel_sku_id", productId)
            jo.putString("riskinfo", riskinfo)
            jo.putResult(result)
            jo.putLong("duration", durationMillis)
            jo.putString("trace_id", traceId)
            jo.putString("merchant_id", CommonAbilitySupport.getInstance()?.getConfigurationService()?.getIapConfiguration()?.merchantId ?: "")
        } catch (error: Exception) {
        }
        sendEvent("pipo_iap_query_transaction_end", jo)
    }

    @JvmStatic
    fun reportSkuInformationEnd(
        isMain: Boolean,
        skuList: List<AbsIapProduct>,
        result: IapResult,
        order: OrderData? = null,
        isFromCache: Boolean = false,
        durationMillis: Long = 0,
    ) {
        val jo = JSONObject()
        jo.putString("request_scene", if (isMain) "main" else "not_main")
        // With no order, only non-main requests get the caller's durationMillis; a main request
        // without an order carries no duration.
        if (order == null) {
            if (!isMain) {
                jo.putLong("duration", durationMillis)
            }
        } else {
            // The order's query end is recorded before eventQuerySkuDuration is read on the next
            // line.
            order.recordEventQuerySkuEnd()
            jo.putLong("duration", order.eventQuerySkuDuration)
            jo.putString("is_from_cache", isFromCache.toFlagString())
            jo.putOrderFields(order)
            // For non-main requests, the "duration" key is written a second time, with the
            // caller's durationMillis, after the order's duration above.
            if (!isMain) {
                jo.putLong("duration", durationMillis)
            } else {
                // Mock and query-retry flags are added only on the main path with an order.
                order.psrOptimizeFlag?.let { flag ->
                    jo.putBoolean("is_sku_mock", flag.isSkuLocalMock)
                    jo.putString("sku_mock_error_code", flag.skuLocalMockErrorCode)
                    jo.putBoolean("is_query_sku_retry", flag.isSkuQueryRetry)
                    jo.putString("query_sku_retry_error_code", flag.skuQueryRetryErrorCode)
                }
            }
        }
        // Amount and currency are only reported for the main request
        if (isMain && skuList.isNotEmpty()) {
            val product = skuList[0]
            // Dividing micros by 10000 gives hundredths of the currency unit with truncation, so
            // 1990000 and 1995000 both become 199.
            jo.putLong("amount", product.priceAmountMicros / 10000)
            jo.putString("currency", product.priceCurrencyCode)
        }
        val joSku = JSONObject()
        // Entries are keyed by productId, so a repeated id keeps only the last sku's originalJson;
        // an empty list gives "{}".
        skuList.forEach { sku ->
            joSku.put(sku.productId, sku.originalJson)
        }
        // The map is sent as a JSON string, not as a nested object.
        jo.put("channel_sku_list", joSku.toString())
        jo.putResult(result)
        sendEvent("pipo_iap_obtain_sku_information_end", jo)
    }

    fun reportDecryptContextEnd(pipoContext: String, decryptResult: String, errMsg: String, durationMillis: Long) {
        try {
            val jo = JSONObject()
            // pipoContext must parse as a JSON object; if parsing or any put throws, the whole
            // event is silently dropped.
            val pipoContextJo = JSONObject(pipoContext)
            // optString yields an empty string for missing keys, so absent context fields are
            // reported as empty rather than failing.
            jo.putString("merchant_user_id", pipoContextJo.optString("MerchantUserId"))
            jo.putString("merchant_id", pipoContextJo.optString("MerchantId"))
            jo.putString("channel_sku_id", pipoContextJo.optString("ChannelSkuId"))
            jo.putString("channel_sku_type", pipoContextJo.optString("TradeProduct"))
            jo.putString("trade_order_id", pipoContextJo.optString("PipoTradeOrderId"))
            jo.putString("result", decryptResult)
            jo.putString("error_msg", errMsg)
            jo.putLong("duration", durationMillis)
            sendEvent("pipo_iap_decrypt_context_end", jo)
        } catch (error: Exception) {
        }
    }

    /**
     * Adds os, trade_platform, sdk_version and timestamp to the caller's own object, after the
     * event-specific fields, and then forwards it.
     */
    fun sendEvent(eventName: String, params: JSONObject) {
        params.putString("os", "android")
        params.putString("trade_platform", "GP")
        params.putString("sdk_version", "2.5.8")
        params.putLong("timestamp", System.currentTimeMillis())
        CommonAbilitySupport.getInstance().getEventService().onEventV3(eventName, params)
    }

    /**
     * Writes nothing unless the order is PayType.NORMAL and has a psrOptimizeFlag;
     * is_server_validate_receipt comes from order.isValidateAsync.
     */
    fun JSONObject.putPsrFlags(order: OrderData) {
        try {
            if (order.payType == PayType.NORMAL) {
                order.psrOptimizeFlag?.let { flag ->
                    putBoolean("is_sku_mock", flag.isSkuLocalMock,)
                    putBoolean("is_query_sku_retry", flag.isSkuQueryRetry)
                    putBoolean("is_pay_retry",flag.isLaunchFlowRetry)
                    putBoolean("is_server_validate_receipt", order.isValidateAsync)
                }
            }
        } catch (e: Exception) {
        }
    }

    fun JSONObject.putResult(result: IapResult) {
        if (result.isSuccess) {
            putString("result", "1")
            putString("code", "0")
            putString("error_msg", "")
        } else {
            // A failure maps to result "2" only when detailCode equals "2034", and to "0"
            // otherwise; code carries detailCode, not result.code.
            putString("result", if(result.detailCode == "2034") "2" else "0")
            putString("code", result.detailCode)
            putString("error_msg", result.message)
        }
    }

    /**
     * Supplies the shared order fields for the order-bearing events. channel_order_id appears only
     * when channel order data exists, and result fields are added only when a result is passed.
     * The two flags switch on the optional compensation and amount groups.
     */
    fun JSONObject.putOrderFields(
        order: OrderData,
        result: IapResult? = null,
        withCompensateOrder: Boolean = false,
        withAmount: Boolean = false,
    ) {
        putString("channel_sku_id", order.productId)
        putString("channel_sku_type", if (order.isSubscription) "AUTO_RENEW" else "ONE_OFF")
        putString("trade_order_id", order.orderId)
        putString("merchant_user_id", order.uid)
        putString("merchant_id", order.merchantId)
        putString("country_or_region", order.countryOrRegion)
        putString("trace_id", order.traceId)
        putString("channel_offer_id", order.channelOfferId ?: "")
        order.absIapChannelOrderData?.let { putString("channel_order_id",it.channelOrderId)}
        result?.let { putResult(result) }
        if (withCompensateOrder) {
            // is_compensate_order is "1" with a scene for PayType.EXTRA and "0" for every other
            // pay type.
            if (order.payType == PayType.EXTRA) {
                putString("is_compensate_order", "1")
                putString("compensate_order_scene", order.extraScene.toEventString())
            } else {
                putString("is_compensate_order", "0")
            }
        }
        if (withAmount) {
            // Uses the same hundredths conversion as reportSkuInformationEnd; a missing product
            // leaves amount and currency out.
            try {
                order.absIapProduct?.let {
                    putLong("amount", it.priceAmountMicros / 10000)
                    putString("currency", it.priceCurrencyCode)
                }
            } catch (error: Exception) {
            }
        }
    }

    @JvmStatic
    fun reportSkuBeforePurchase(result: IapResult?, productId: String, durationMillis: Long, isFromCache: Boolean) {
        val jo = JSONObject()
        // A null result is reported as a success, with the same three values that putResult writes
        // for a successful result.
        result?.let { jo.putResult(it) } ?: run {
            jo.putString("result", "1")
            jo.putString("code", "0")
            jo.putString("error_msg", "")
        }
        jo.putString("channel_sku_id", productId)
        jo.putLong("duration", durationMillis)
        jo.putString("is_from_cache", isFromCache.toFlagString())
        sendEvent("pipo_iap_obtain_sku_before_purchase", jo)
    }

    @JvmStatic
    fun reportNetwork(params: JSONObject) {
        try {
            sendEvent("pipo_iap_network", params)
        } catch (e: Error) {
        }
    }
}
