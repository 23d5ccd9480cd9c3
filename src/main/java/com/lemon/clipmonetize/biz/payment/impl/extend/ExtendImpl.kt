/*
 * Adapts the generic payment flow to one channel setup by filling the create-order request and
 * reading trade replies back onto the order. Before an order is created, injectCreateOrderParams
 * adds pipo_iap_info, SKU, consumable, app and region fields to the request map, and on iOS it
 * also adds history subscription data as pms_extra. After the server replies, the two parse
 * methods decode the trade init or query response and copy ids, status and pipo fields onto the
 * PaymentInfo's order info, setting them to null unless the response decodes and reports success.
 * createOrder instead rebuilds the same order state from JSON already held in
 * PaymentInfo.orderJson and reports the outcome as a PayResult. The pipo fields live on
 * ExtendOrderInfo, which createNewOrderInfo hands out, and the injection and parsing steps depend
 * on the order info being of that type.
 */
package com.lemon.clipmonetize.biz.payment.impl.extend

import com.lemon.clipmonetize.biz.payment.api.IIosSubscriptionService
import com.lemon.clipmonetize.biz.payment.api.data.ChannelPayConfig
import com.lemon.clipmonetize.biz.payment.api.data.ErrorDomain
import com.lemon.clipmonetize.biz.payment.api.data.IAPError
import com.lemon.clipmonetize.biz.payment.api.data.IAPErrorCode
import com.lemon.clipmonetize.biz.payment.api.data.OrderInfo
import com.lemon.clipmonetize.biz.payment.api.data.PaymentChannelType
import com.lemon.clipmonetize.biz.payment.api.data.PaymentInfo
import com.lemon.clipmonetize.biz.payment.api.data.ProductType
import com.lemon.clipmonetize.biz.payment.data.FlowContext
import com.lemon.clipmonetize.biz.payment.data.IExtendApi
import com.lemon.clipmonetize.biz.payment.data.PayResult
import com.lemon.clipmonetize.biz.payment.data.channel.PaymentChannelManager
import com.lemon.clipmonetize.infra.json.toJsonElement
import com.lemon.clipmonetize.infra.spi.ServiceManager
import com.lemon.lv.clipmonetize.core.PlatformDelegate
import com.lemon.lv.clipmonetize.data.Response
import com.lemon.lv.clipmonetize.platform.utils.BLog
import com.lemon.lv.clipmonetize.util.json as getJsonInstance
import kotlinx.serialization.builtins.MapSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive

/**
 * Handles extension logic for payment flows, such as order parsing and parameter injection.
 */
object ExtendImpl : IExtendApi {

    private const val TAG = "ExtendImpl"

    /**
     * Returns nothing and changes params in place, so the caller must pass the same map that is
     * later sent as the create-order request.
     */
    override suspend fun injectCreateOrderParams(
        params: MutableMap<String, Any?>,
        info: PaymentInfo
    ) {
        // This is null when no handler is registered for the channel type, which sends the code to
        // the ExtendOrderInfo fallback below.
        val channelHandler = PaymentChannelManager.getChannel(info.channelType)

        // Extract pipo_iap_info from channelHandler if available
        val pipoIapInfoJson = channelHandler?.getExtraParams(info)

        // The channel's own pipo_iap_info object is preferred; otherwise the pipoContext string
        // stored on the order info is parsed. This stays null when that string is null. The
        // fallback branch requires orderInfo to be an ExtendOrderInfo, because the cast throws for
        // any other type.
        val pipoIapInfo =
            if (pipoIapInfoJson != null && pipoIapInfoJson["pipo_iap_info"] != null) {
                pipoIapInfoJson["pipo_iap_info"]?.jsonObject ?: buildJsonObject { }
            } else {
                (info.orderInfo as ExtendOrderInfo).pipoContext
                    ?.let { jsonStr ->
                        Json.parseToJsonElement(jsonStr).jsonObject
                    }
            }


        // toString yields the JSON text of the element, so a nested value is sent as a serialized
        // string. For example, {"pipo_context":{"a":1}} gives the string {"a":1}, while a missing
        // key or a null pipoIapInfo gives "{}".
        val pipoContextStr = pipoIapInfo?.get("pipo_context")?.toString() ?: "{}"
        val riskInfoStr = pipoIapInfo?.get("risk_info")?.toString() ?: "{}"

        if (pipoContextStr.isNotEmpty() || riskInfoStr.isNotEmpty()) {
            BLog.info(
                TAG,
                "getRiskInfo failed, pipoContextStr: $pipoContextStr, riskInfoStr: $riskInfoStr"
            )
        }

        val pipoSkuId = info.skuId
        // Written on every call, even when both parts are the "{}" defaults.
        params["pipo_iap_info"] = mapOf(
            "pipo_context" to pipoContextStr,
            "risk_info" to riskInfoStr,
        )

        val context = PlatformDelegate.getInstance().appContext
        // A null or empty skuId leaves any sku_id already in params untouched.
        if (!pipoSkuId.isNullOrEmpty()) {
            params["sku_id"] = pipoSkuId
        }
        // When preOrderCallParams or either of its fields is missing, the key is still sent with
        // an empty string rather than left out.
        if (info.productType.isConsumables()) {
            val consumablesInfo = mutableMapOf<String, String>().apply {
                this["consumables_type"] = info.preOrderCallParams?.consumablesType ?: ""
                this["consumables_id"] = info.preOrderCallParams?.consumablesId ?: ""
            }
            params["consumables_info"] = consumablesInfo
        }

        // app_id and aid both carry the same appId value.
        params["app_id"] = context.appId
        params["aid"] = context.appId
        params["region"] = context.region

        // Non-iOS platforms stop here, so only iOS requests get pms_extra.
        if (!PlatformDelegate.getInstance().appContext.isIos) {
            return
        }
        // 下单之前拿一次历史交易记录，对照merge到pms_etra
        val historyTransactionResult = ServiceManager.getService(IIosSubscriptionService::class)
            ?.getHistorySubscription()
        BLog.verbose(TAG, "try merge history transaction records for ios")
        // Nothing is added when the subscription service is not registered or returns null. The
        // result's params are serialized to a JSON string rather than nested as an object.
        historyTransactionResult?.let {
            params["pms_extra"] =
                it.params.toJsonElement().toString()
        }
    }

    /**
     * Returns a fixed config with the IAP pay type, the v3 trade init and query paths, version 1
     * and district 10, built anew on each call.
     */
    override fun getPayConfig(): ChannelPayConfig {
        return ChannelPayConfig(
            payType = PaymentChannelType.IAP,
            initTradePath = "/commerce/v3/trade/init_trade",
            queryTradePath = "/commerce/v3/trade/query_trade",
            version = 1,
            districtId = 10
        )
    }

    /**
     * Handing out ExtendOrderInfo here is what makes the cast in injectCreateOrderParams hold and
     * lets the pipo fields be written in the parse methods and createOrder.
     */
    override fun createNewOrderInfo(): OrderInfo {
        return ExtendOrderInfo()
    }

    /**
     * This override and convertProductId both defer to the IExtendApi defaults.
     */
    override fun customSKUVerify(skuId: String?): Boolean {
        return super.customSKUVerify(skuId)
    }

    override fun convertProductId(productType: ProductType?, productId: String?): String? {
        return super.convertProductId(productType, productId)
    }

    /**
     * Empty input and decode failures are logged and treated as a null response. In that case
     * every field below is overwritten with null rather than keeping its earlier value.
     */
    override fun parseCreateOrderResponse(responseJson: String, info: PaymentInfo) {
        //CreateOrderResponse
        val json = getJsonInstance
        val response = if (responseJson.isEmpty()) {
            BLog.error("CommerceSDK", "error occurred when decodeResponse, json empty")
            null
        } else {
            runCatching {
                json.decodeFromString(Response.serializer(TradeInitResponse.serializer()), responseJson)
            }.getOrElse { e ->
                BLog.info("CommerceSDK", "error occurred when decodeResponse: $responseJson")
                BLog.printThrowable("decodeResponse: ${e.message ?: responseJson}", e)
                null
            }
        }
        // Each field is taken only from a response whose success() is true, so a failed response
        // clears the value just as a missing one does.
        info.orderInfo.externalOrderId = response?.takeIf { it.success() }?.data?.externalOrderId
        //扩展ios的ExtendOrderInfo
        if (info.orderInfo is ExtendOrderInfo) {
            // The pipoContext stored here is what injectCreateOrderParams falls back to when the
            // channel supplies no pipo_iap_info.
            val extendOrderInfo = info.orderInfo as ExtendOrderInfo
            extendOrderInfo.pipoContext =
                response?.takeIf { it.success() }?.data?.pipoIapPayInfo?.pipoContext
            extendOrderInfo.pipoDomain =
                response?.takeIf { it.success() }?.data?.pipoDomain
            //biz_developer_payload
            extendOrderInfo.bizDeveloperPayload =
                response?.takeIf { it.success() }?.data?.pipoIapPayInfo?.bizDeveloperPayload
        } else {
            // Other order info types skip the pipo fields, while the shared fields below are still
            // set.
            BLog.info(TAG, "parseCreateOrderResponse: orderinfo is not ExtendOrderInfo")
        }
        info.orderInfo.orderId = response?.takeIf { it.success() }?.data?.orderId
        info.orderInfo.subscriptionId = response?.takeIf { it.success() }?.data?.subscriptionId
        BLog.warn(
            TAG,
            "parseCreateOrderResponse: orderId: ${info.orderInfo.orderId}, externalOrderId: ${info.orderInfo.externalOrderId}, subscriptionId: ${info.orderInfo.subscriptionId}, pipoDomain: ${(info.orderInfo as? ExtendOrderInfo)?.pipoDomain}"
        )
    }

    /**
     * Walks data.benefit_target.target_id and returns its string content, or null when any level
     * is absent. For example, {"data":{"benefit_target":{"target_id":"t1"}}} gives "t1". Errors
     * are not caught here, so invalid JSON throws to the caller.
     */
    fun parseTargetId(responseJson: String): String? {
        val jsonElement = Json.parseToJsonElement(responseJson)
        val dataJsonObject = jsonElement.jsonObject["data"]?.jsonObject
        val finalTargetId =
            dataJsonObject?.get("benefit_target")?.jsonObject?.get("target_id")?.jsonPrimitive?.content
        return finalTargetId
    }

    /**
     * Uses the same decode and success rule as parseCreateOrderResponse, and additionally keeps
     * the raw reply and the benefit target.
     */
    override fun parseTradeQueryResponse(responseJson: String, info: PaymentInfo) {
        //解析QueryResponse
        val json = getJsonInstance
        val response = if (responseJson.isEmpty()) {
            BLog.error("CommerceSDK", "error occurred when decodeResponse, json empty")
            null
        } else {
            runCatching {
                json.decodeFromString(Response.serializer(TradeQueryResponse.serializer()), responseJson)
            }.getOrElse { e ->
                BLog.info("CommerceSDK", "error occurred when decodeResponse: $responseJson")
                BLog.printThrowable("decodeResponse: ${e.message ?: responseJson}", e)
                null
            }
        }
        info.orderInfo.externalOrderId =
            response?.takeIf { it.success() }?.data?.externalOrderId
        info.orderInfo.orderId =
            response?.takeIf { it.success() }?.data?.orderId
        info.orderInfo.orderStatus =
            response?.takeIf { it.success() }?.data?.orderStatus
        // The raw text is stored whatever the decode outcome.
        info.orderInfo.queryResponseJson = responseJson
        // Read directly from the raw text, so targetId does not depend on success() and is set
        // from any reply that has that path.
        val finalTargetId: String? = parseTargetId(responseJson)
        info.orderInfo.targetId = finalTargetId
    }

    /**
     * 生成订单
     */
    override fun createOrder(context: FlowContext): PayResult {
        // Builds the order from paymentInfo.orderJson instead of making a network call. Every
        // outcome, including success, comes back as a PayResult whose error field holds the code.
        val paymentInfo = context.paymentInfo
        try {
            // 检查订单是否已存在
            val map = paymentInfo.orderJson?.let {
                // A null orderJson leaves map null, which then ends in the order_id error below.
                Json.decodeFromString(MapSerializer(String.serializer(), JsonElement.serializer()), it)
            }
            val orderId = map?.get("order_id")?.jsonPrimitive?.content
            // pipo_context must be a JSON primitive; an object value makes jsonPrimitive throw,
            // and the catch turns that into UNKNOWN_ERROR.
            val pipoContext =
                map?.get("pipo_iap_pay_info")?.jsonObject?.get("pipo_context")?.jsonPrimitive?.content
            BLog.warn(
                "create_order",
                "Order already exists: ${paymentInfo.orderInfo.orderId}"
            )
            // order_id is checked before pipo_context, so JSON missing both reports
            // PARAMETER_ERROR with "order_id is null".
            if (orderId.isNullOrEmpty()) {
                return PayResult(
                    error = IAPError(
                        iapCode = IAPErrorCode.PARAMETER_ERROR,
                        errorDomain = ErrorDomain.CLIENT,
                        errorMessage = "order_id is null",
                        taskName = "create_order"
                    ),
                    extraInfo = mutableMapOf("product_id" to paymentInfo.productId),
                )
            } else if (pipoContext.isNullOrEmpty()) {
                return PayResult(
                    error = IAPError(
                        iapCode = IAPErrorCode.EMPTY_PAYCONTEXT_DATA,
                        errorDomain = ErrorDomain.CLIENT,
                        errorMessage = "pipo_context is null",
                        taskName = "create_order"
                    ),
                    extraInfo = mutableMapOf("product_id" to paymentInfo.productId),
                )
            }
            // Only an ExtendOrderInfo can hold pipoContext, so any other type returns
            // PARAMETER_ERROR without writing any field.
            if (paymentInfo.orderInfo is ExtendOrderInfo) {
                paymentInfo.orderInfo.orderId = orderId
                val extendOrderInfo = paymentInfo.orderInfo as ExtendOrderInfo
                extendOrderInfo.pipoContext = pipoContext
                // biz_developer_payload, pipo_domain, order_extra and subscription_id are optional
                // and become null when their keys are absent.
                extendOrderInfo.bizDeveloperPayload =
                    map?.get("pipo_iap_pay_info")?.jsonObject?.get("biz_developer_payload")?.jsonPrimitive?.content
                extendOrderInfo.pipoDomain =
                    map?.get("pipo_domain")?.jsonPrimitive?.content
                paymentInfo.orderInfo.orderExtra =
                    map?.get("order_extra")?.jsonPrimitive?.content
                paymentInfo.orderInfo.subscriptionId =
                    map?.get("subscription_id")?.jsonPrimitive?.content
                return PayResult(
                    error = IAPError(
                        iapCode = IAPErrorCode.SUCCESS,
                        taskName = "create_order"
                    ),
                    extraInfo = mutableMapOf("product_id" to paymentInfo.productId)
                )
            } else {
                return PayResult(
                    error = IAPError(
                        iapCode = IAPErrorCode.PARAMETER_ERROR,
                        errorDomain = ErrorDomain.CLIENT,
                        taskName = "create_order"
                    ),
                    extraInfo = mutableMapOf("product_id" to paymentInfo.productId)
                )
            }
        } catch (e: Exception) {
            // Any exception from decoding or from the jsonObject and jsonPrimitive accessors ends
            // here and is reported as UNKNOWN_ERROR carrying its message.
            BLog.info(
                "create_order",
                "Exception occurred while creating order: ${e.message}"
            )
            return PayResult(
                error = IAPError(
                    iapCode = IAPErrorCode.UNKNOWN_ERROR,
                    errorDomain = ErrorDomain.CLIENT,
                    errorMessage = e.message,
                    taskName = "create_order"
                ),
                extraInfo = mutableMapOf("product_id" to paymentInfo.productId)
            )
        }
    }


}
