/*
 * Fetches subscription price lists from the server. It can send one batched request covering
 * several scenes, or one request per scene and product type. The batched path builds one entry per
 * scene and posts them together to the batch endpoint. It then reports timing and result codes as
 * a "get_price_list" event, caches the raw body under "ALL_SCENE", and returns its "data" element,
 * which getProductListMap parses into a map. The single path chooses payload fields by app id and
 * product type, adds iOS history subscription parameters, decodes the body into
 * Response<ProductList>, reports the same event, and caches the body only on success.
 */
package com.lemon.clipmonetize.biz.product_service

import com.lemon.clipmonetize.biz.payment.api.IIosSubscriptionService
import com.lemon.clipmonetize.biz.payment.api.IPaymentService
import com.lemon.clipmonetize.biz.product_service.settings.parseProducts
import com.lemon.clipmonetize.infra.json.toJsonElement
import com.lemon.clipmonetize.infra.spi.ServiceManager
import com.lemon.clipmonetize.infra.utils.System
import com.lemon.lv.clipmonetize.core.PlatformDelegate
import com.lemon.lv.clipmonetize.data.Response
import com.lemon.lv.clipmonetize.data.postWithStat
import com.lemon.lv.clipmonetize.platform.utils.BLog
import com.lemon.lv.clipmonetize.platform.utils.parseResponse
import com.lemon.lv.clipmonetize.util.json
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject

class RemoteProductService {

    private val logTag = "RemoteProductService"

    private val batchGetPath = "/commerce/v1/subscription/batch_get"

    // 全参数请求获取价信息
    suspend fun getProductListMap(scenes: List<String>, extraParams: Map<String, Any?>): Map<String, ProductList>? {
        val data = multipleGetProductList(scenes, extraParams)
        // This returns null only when the batch call returned null or the body had no "data" key.
        // A "data" value that is not a JSON array makes jsonArray throw instead of yielding null.
        return data?.jsonArray?.let { parseProducts(it) }
    }

    // 仅获取原始数据
    suspend fun multipleGetProductList(scenes: List<String>, extraParams: Map<String, Any?>): JsonElement? {
        val statStartTime = System.currentTimeMillis()
        val platformInfo = PlatformDelegate.getInstance().appContext
        val path = getDefaultPriceListPath(platformInfo.getAppId())
        // When no payment service is registered, the version defaults to "v3". "SK2" is also sent
        // as "v3", so for example "v2" passes through unchanged while "SK2" becomes "v3".
        val payMethodVersion = ServiceManager.getService(IPaymentService::class)?.getPayMethodVersion() ?: "v3"
        val version = if (payMethodVersion == "SK2") "v3" else payMethodVersion

        // gp_unavailable is true only when a payment service exists and reports GP as unavailable.
        // A missing service counts as available.
        val gpUnavailable = !(ServiceManager.getService(IPaymentService::class)?.isGpAvailable() ?: true)
        val params = mutableListOf<Map<String, Any?>>()
        scenes.forEach { scene ->
            val param = mutableMapOf<String, Any?>("page_type" to "cashier",
                "gp_unavailable" to gpUnavailable,
                "region" to platformInfo.getRegion(),
                "aid" to platformInfo.getAppId(),
                "version" to version,
                "scene" to scene)
            // Caller parameters are merged after the defaults, so a key such as "region" or
            // "version" in extraParams replaces the computed value.
            param.putAll(extraParams)
            // The key joins path and scene, so path "/p" with scene "home" gives "/p_home".
            // Entries stay distinguishable unless the same scene is passed twice.
            val rm = mapOf("path" to path, "body" to param, "key" to "$path" + "_" + scene)
            params.add(rm)
        }
        // The list can only be empty when scenes is empty. In that case no request is sent and no
        // event is reported.
        if (params.isEmpty()) {
            BLog.warn(logTag, "getProductList: 未提供有效的 scene")
            return null
        }

        val routerParams = mapOf("request_param_list" to  params)

        BLog.warn(logTag, "getProductList: request: ${routerParams.toJsonElement()}")

        val response = PlatformDelegate.getInstance().postWithStat(batchGetPath, routerParams.toJsonElement().toString())

        BLog.warn(logTag, "getProductList: res: ${response.getCode()} ${response.getMessage()} ${response.getBody()}")

        // This throws if the body is not valid JSON or its top level is not an object. A missing
        // "data" key yields null.
        val dataJson: JsonElement? = json.parseToJsonElement(response.getBody()).jsonObject["data"]
        val res = parseResponse(response.getBody())
        val stat = GetPriceListReporter(
            event = "get_price_list",
            costTime = System.currentTimeMillis() - statStartTime,
            errorCode = res.retCode,
            errorMsg = res.errMsg,
            logId = res.logId,
            scene = scenes.joinToString(",")
        )
        // The event is sent whatever the result code, so failed calls are reported too.
        PlatformDelegate.getInstance().onEvent(stat.event, LinkedHashMap(stat.toMap()))

        // The raw body is cached even when the server returns an error code, and it overwrites the
        // previous "ALL_SCENE" entry.
        ProductCache.putString("ALL_SCENE", response.getBody())

        return dataJson
    }

    suspend fun getProductList(
        scene: String,
        productType: ProductType,
        extraParams: Map<String, Any?>
    ): ProductList? {
        val statStartTime = System.currentTimeMillis()
        val platformInfo = PlatformDelegate.getInstance().appContext
        val appId = platformInfo.getAppId()
        var payload = mutableMapOf<String, Any?>()
        // realAppId is a val, so every branch of the when below must assign it exactly once or the
        // code does not compile.
        val realAppId: Int
        when(appId) {
            581595, 791253,
            -> {
                // For these two app ids, VIP sends aid and scene, while CREDITS sends only
                // goods_types ["credit"]. Any other type leaves the payload empty.
                when (productType) {
                    ProductType.VIP -> {
                        realAppId = appId
                        payload = mutableMapOf("aid" to appId, "scene" to scene)
                        payload.putAll(extraParams)
                    }
                    ProductType.CREDITS -> {
                        realAppId = appId
                        payload = mutableMapOf("goods_types" to listOf("credit"))
                        payload.putAll(extraParams)
                    }
                    else -> {
                        BLog.warn(logTag, "getProductList: productType mismatch: $productType")
                        realAppId = appId
                    }
                }
            }
            3006 -> {
                // For 3006, VIP builds the same cashier fields as the batched request. CREDITS
                // sends an empty payload apart from any iOS parameters.
                when (productType) {
                    ProductType.VIP -> {
                        realAppId = 3006
                        val payMethodVersion = ServiceManager.getService(IPaymentService::class)?.getPayMethodVersion() ?: "v3"
                        val version = if (payMethodVersion == "SK2") "v3" else payMethodVersion
                        val gpUnavailable = !(ServiceManager.getService(IPaymentService::class)?.isGpAvailable() ?: true)
                        payload = mutableMapOf("page_type" to "cashier",
                            "gp_unavailable" to gpUnavailable,
                            "aid" to platformInfo.getAppId(),
                            "scene" to scene,
                            "region" to platformInfo.getRegion(),
                            "version" to version)
                        payload.putAll(extraParams)
                    }
                    ProductType.CREDITS -> {
                        realAppId = 3006
                    }
                    else -> {
                        BLog.warn(logTag, "getProductList: productType mismatch: $productType")
                        realAppId = appId
                    }
                }
            }
            else -> {
                // Unknown app ids still trigger a request, with a payload holding only iOS
                // parameters if any.
                BLog.warn(logTag, "getProductList: appid mismatch: $appId")
                realAppId = appId
            }
        }

        // iOS 端附带历史订阅参数
        if (platformInfo.isIos()) {
            ServiceManager.getService(IIosSubscriptionService::class)
                ?.getHistorySubscription()
                ?.params?.apply {
                    // 是否需要将 params 转换为标准格式
                    if (PlatformDelegate.getInstance().appContext.usePmsExtra()) {
                        val extra = this.toJsonElement().toString()
                        payload["pms_extra"] = extra
                    } else {
                        payload.putAll(this)
                    }
                }
        }
        val response = PlatformDelegate.getInstance().postWithStat(getPriceListPath(realAppId, productType), payload.toJsonElement().toString())
        BLog.warn(logTag, "getProductList: res: ${response.getCode()} ${response.getMessage()} ${response.getBody()}")
        // Malformed or mismatched JSON throws here. A server-side failure is handled instead by
        // success(), which turns the response into null.
        val dataResponse = json.decodeFromString<Response<ProductList>>(response.getBody())
        val realDataResponse = if (dataResponse.success()) dataResponse else null

        // Missing ret, error or logID fields are reported as "0", "" and "" respectively.
        val stat = GetPriceListReporter(
            event = "get_price_list",
            costTime = System.currentTimeMillis() - statStartTime,
            errorCode = dataResponse.ret ?: "0",
            errorMsg = dataResponse.error ?: "",
            logId = dataResponse.logID ?: "",
            scene = scene
        )
        PlatformDelegate.getInstance().onEvent(stat.event, LinkedHashMap(stat.toMap()))

        BLog.warn(logTag, "getProductList: decodeFromString: ${realDataResponse?.data}")
        return realDataResponse?.data?.also { data ->
            data.response = realDataResponse.response
            // A non-numeric time string falls back to 0, for example "abc" gives a sysTime of 0.
            data.sysTime = realDataResponse.time.toLongOrNull() ?: 0L
            // The cache is written only when the response succeeded and carried data, keyed by the
            // product type's value.
            ProductCache.putString(productType.value, response.getBody())
        }
    }
}
