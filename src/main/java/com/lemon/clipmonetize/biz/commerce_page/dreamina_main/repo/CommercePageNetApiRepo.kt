/*
 * Calls five commerce HTTP endpoints behind ICommercePageNetApi. Each method builds a request map,
 * turns it into a JSON string with toJsonElement, posts it through HttpClient and decodes the body
 * as a Response envelope around its payload type using defaultJson. A payload is returned only
 * when the envelope's success() is true, and for four of the methods only when
 * response.isSuccess() also holds. Decode errors are caught by runCatching, logged and turned into
 * null, or into false for subscriptionUnsign. The class keeps no state beyond two constants, so
 * its methods can be called in any order.
 */
package com.lemon.clipmonetize.biz.commerce_page.dreamina_main.repo

import com.lemon.clipmonetize.biz.commerce_page.dreamina_main.data.PaymentRecordResponseOversea
import com.lemon.clipmonetize.biz.commerce_page.dreamina_main.data.SubscriptionChangePlanInfo
import com.lemon.clipmonetize.biz.commerce_page.dreamina_main.data.SubscriptionInfo
import com.lemon.clipmonetize.biz.commerce_page.dreamina_main.data.SubscriptionInfoResponse
import com.lemon.clipmonetize.biz.commerce_page.dreamina_main.data.UserCreditHistory
import com.lemon.clipmonetize.infra.json.defaultJson
import com.lemon.clipmonetize.infra.json.toJsonElement
import com.lemon.lv.clipmonetize.core.PlatformDelegate
import com.lemon.lv.clipmonetize.data.Response
import com.lemon.lv.clipmonetize.platform.PlatformService
import com.lemon.lv.clipmonetize.platform.utils.BLog
import com.lemon.lv.clipmonetize.util.HttpClient
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonPrimitive

class CommercePageNetApiRepo : ICommercePageNetApi {
    /**
     * Asks for subscription infos at the three configured VIP levels and returns the first entry
     * whose canCancel is true. It returns null if the call fails, the body is empty or
     * undecodable, the envelope is unsuccessful, any link in the data chain is null, or no entry
     * can be cancelled.
     */
    override suspend fun getSubscriptionInfoOversea(): SubscriptionInfo? {
        // scene holds PlatformDelegate itself, not an instance, so getInstance() is resolved again
        // for each value below.
        val scene = PlatformDelegate
        val data = mutableMapOf(
            "app_id" to scene.getInstance().appContext.getAppId(),
            "scene" to listOf("vip"),
            "vip_levels" to listOf(
                scene.getInstance().standardVipLevel,
                scene.getInstance().advancedVipLevel,
                scene.getInstance().premiumVipLevel,
            ),
        )
        val response = HttpClient.post(
            path = "/commerce/v3/trade/subscription_infos",
            data = data.toJsonElement().toString(),
        )
        if (response.isSuccess()) {
            val commerce = runCatching {
                val json = defaultJson()
                val body = response.body
                // An empty body logs a warning and yields null without trying to decode, so
                // nothing is thrown here.
                if (body.isEmpty()) {
                    BLog.warn("CommerceSDK", "error occurred when decodeResponse, json empty")
                    null
                } else {
                    // The inner runCatching logs the raw body on decode errors. The outer one only
                    // catches failures outside decoding, such as in defaultJson().
                    runCatching {
                        json.decodeFromString(
                            Response.serializer(SubscriptionInfoResponse.serializer()),
                            body,
                        )
                    }.getOrElse { e ->
                        BLog.info("CommerceSDK", "error occurred when decodeResponse: $body")
                        BLog.printThrowable("decodeResponse: ${e.message ?: body}", e)
                        null
                    }
                }
            }
                .onFailure { e -> BLog.info(LOG_TAG, "${e.message}") }
                .getOrNull()
            // commerce is null on any parse failure, so comparing with true treats null and false
            // alike.
            if (commerce?.success() == true) {
                // find takes the first match in list order, and a canCancel of null does not
                // match.
                return commerce.data?.subscriptionUserInfos?.vip?.subscriptionInfos?.find {
                    it.canCancel == true
                }
            }
        }
        return null
    }

    override suspend fun getSubscriptionChangePlanInfo(currentPlanId: String): SubscriptionChangePlanInfo? {
        // Only this method switches dispatcher. Both the request and the decode run on
        // Dispatchers.IO, and the result returns to the caller's context.
        return withContext(Dispatchers.IO) {
            // This v1 call differs from the v3 calls: it sends aid instead of app_id and a plain
            // scene string instead of a list, and it reads the id from PlatformService.
            val data = mutableMapOf(
                "aid" to PlatformService.getInstance().appContext.getAid(),
                "scene" to "vip",
                "pid" to currentPlanId,
            )
            val response = HttpClient.post(
                path = "/commerce/v1/subscription/get_change_plan_info",
                data = data.toJsonElement().toString(),
            )
            if (response.isSuccess()) {
                runCatching {
                    val json = defaultJson()

                    // There is no empty-body check here. An empty body makes decodeFromString
                    // throw, and runCatching logs that and yields null.
                    val commerce = json.decodeFromString(
                        Response.serializer(SubscriptionChangePlanInfo.serializer()),
                        response.body,
                    )
                    if (commerce?.success() == true) {
                        commerce.data
                    } else {
                        null
                    }
                }
                    .onFailure { e -> BLog.info(LOG_TAG, "${e.message}") }
                    .getOrNull()
            } else {
                null
            }
        }
    }

    /**
     * Returns true only when the decoded data object has a status field whose content is exactly
     * success.
     */
    override suspend fun subscriptionUnsign(subscribeId: String): Boolean {
        val data = mutableMapOf(
            "app_id" to PlatformDelegate.getInstance().appContext.getAppId(),
            "subscribe_id" to subscribeId,
        )
        // response.isSuccess() is not checked. A failed call still goes to parsing, and any body
        // that does not decode leads to false.
        val response = HttpClient.post(
            path = "/commerce/v3/trade/cancel_subscription",
            data = data.toJsonElement().toString(),
        )
        // Parse response
        val result = runCatching {
            val json = defaultJson()
            json.decodeFromString(
                Response.serializer(JsonObject.serializer()),
                response.body,
            )
        }.onFailure { e ->
            BLog.info(LOG_TAG, "Parse response failed: ${e.message}")
        }.getOrNull()?.data

        // A missing data object or status field gives null, which is not equal to success, so the
        // result is false; a status of failed also gives false.
        val status = result?.get("status")?.jsonPrimitive?.content
        return status == "success"
    }


    /**
     * Loads one page of at most PAGE_SIZE (20) trade records. A null cursor is sent as 0.
     */
    override suspend fun getPaymentHistoryOversea(
        cursor: Long?,
    ): PaymentRecordResponseOversea? {
        BLog.verbose(LOG_TAG, "getPaymentHistory cursor=$cursor")
        val data = mutableMapOf(
            "app_id" to PlatformDelegate.getInstance().appContext.getAppId(),
            "count" to PAGE_SIZE,
            "cursor" to (cursor ?: 0L)
        )
        val response = HttpClient.post(
            path = "/commerce/v3/trade/trade_records",
            data = data.toJsonElement().toString(),
        )
        if (response.isSuccess()) {
            val commerce = runCatching {
                val json = defaultJson()
                val body = response.body
                if (body.isEmpty()) {
                    BLog.warn("CommerceSDK", "error occurred when decodeResponse, json empty")
                    null
                } else {
                    runCatching {
                        json.decodeFromString(
                            Response.serializer(PaymentRecordResponseOversea.serializer()),
                            body,
                        )
                    }.getOrElse { e ->
                        BLog.info("CommerceSDK", "error occurred when decodeResponse: $body")
                        BLog.printThrowable("decodeResponse: ${e.message ?: body}", e)
                        null
                    }
                }
            }
                .onFailure { e -> BLog.info(LOG_TAG, "${e.message}") }
                .getOrNull()
            // Unlike getSubscriptionInfoOversea, this returns the whole data object without
            // filtering it.
            if (commerce?.success() == true) {
                return commerce.data
            }
        }
        return null
    }

    /**
     * Requests ten credit history entries per call and sends the cursor as given, null included.
     * history_type is added only when type.value is non-null.
     */
    override suspend fun getUserCreditHistory(
        type: ICommercePageNetApi.UserCreditHistoryType,
        cursor: String?,
    ): UserCreditHistory? {
        // The explicit String to Any? type lets the map hold the null cursor and the later boolean
        // and history_type values.
        val data = mutableMapOf<String, Any?>(
            "cursor" to cursor,
            "count" to 10,
        )
        type.value?.let {
            data["history_type"] = it
        }
        // 国内端下用这个字段区分是否展示佣金记录
        data["need_with_hold"] = !PlatformService.getInstance().appContext.isOversea()

        // need_with_hold is the negation of isOversea(), so it is true on domestic builds and
        // false on oversea ones.
        val response = HttpClient.post(
            path = "/commerce/v1/benefits/user_credit_history",
            data = data.toJsonElement().toString(),
        )
        if (response.isSuccess()) {
            return runCatching {
                val json = defaultJson()

                val commerce = json.decodeFromString(
                    Response.serializer(UserCreditHistory.serializer()),
                    response.body,
                )
                if (commerce?.success() == true) {
                    commerce.data
                } else {
                    null
                }
            }
                .onFailure { e -> BLog.info(LOG_TAG, "${e.message}") }
                .getOrNull()
        } else {
            return null
        }
    }

    companion object {
        /**
         * LOG_TAG tags the outer failure logs, while the decode logs in the two oversea methods
         * use the fixed tag CommerceSDK.
         */
        private const val LOG_TAG = "CommercePageNetApiRepo"
        /**
         * Only getPaymentHistoryOversea uses PAGE_SIZE. The credit history request passes the
         * literal 10.
         */
        private const val PAGE_SIZE = 20
    }
}
