/*
 * Implements the subscription and benefits API by posting JSON bodies to commerce endpoints
 * through the shared PlatformDelegate client and decoding each reply as a Response envelope. Each
 * public method builds its parameters, calls a postWithStat overload that serializes the body to
 * text, then runs decodeResponse and usually keeps the payload only when success() holds. Several
 * calls also store the raw reply in UserCache under the endpoint path once a payload is present.
 * reportUsage, withhold and authentication all go through checkWithhold and differ only in check
 * type and in how much of the envelope they return.
 */
package com.lemon.lv.clipmonetize.data

import com.lemon.clipmonetize.infra.json.defaultJson
import com.lemon.clipmonetize.infra.json.toJsonElement
import com.lemon.lv.clipmonetize.core.PlatformDelegate
import com.lemon.lv.clipmonetize.platform.HttpResponse
import com.lemon.lv.clipmonetize.platform.IHttpClient
import com.lemon.lv.clipmonetize.platform.PlatformService
import com.lemon.lv.clipmonetize.platform.utils.BLog
import com.lemon.lv.clipmonetize.util.UserCache
import com.lemon.lv.clipmonetize.util.isRemoteSwitchOn
import com.lemon.lv.clipmonetize.wrapper.BenefitResource
import com.lemon.lv.clipmonetize.wrapper.CheckMaterialsResult
import com.lemon.lv.clipmonetize.wrapper.Scene
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.encodeToJsonElement

/**
 * Holds no state of its own; every call fetches the client from PlatformDelegate.getInstance(), so
 * behaviour depends only on that singleton and on UserCache.
 */
class RemoteApiService : ISubscribeAPI {

    override suspend fun getEntrancesConfigs(): EntrancesConfigs? {
        // No params are passed, so the default empty map is sent as the body {}. Only the body is
        // read: the HTTP code is not checked, so a failed request surfaces as an empty or
        // undecodable body.
        val resultStr = PlatformDelegate.getInstance().postWithStat("/lv/v1/commerce/get_entrances").body
        val data = resultStr.decodeResponse<EntrancesConfigs>()?.data

        // Unlike most calls here, success() is not checked, so any reply whose data decodes is
        // cached and returned. The cache key is the path and the value is the whole raw body, not
        // just data.
        if (data != null) {
            UserCache.putString("/lv/v1/commerce/get_entrances", resultStr)
        }

        return data

    }
    override suspend fun receiveCredits(): ReceiveCredits? {
        val params = mapOf(
            "time_zone" to PlatformService.getInstance().commonParams.timeZone
        ).toJsonElement()

        val resultStr = PlatformDelegate.getInstance().postWithStat("/commerce/v1/benefits/credit_receive", params).body

        // takeIf on the nullable envelope turns both a parse failure and a reply with success()
        // false into null.
        return resultStr.decodeResponse<ReceiveCredits>().takeIf {
            it?.success() == true
        }?.data
    }

    override suspend fun getReceivableBenefits(queryList: List<Feature>): List<BenefitPackage>? {
        // Each Feature is serialized with the shared defaultJson configuration; an empty list
        // sends an empty query_list array.
        val queries = queryList.map { defaultJson().encodeToJsonElement(it) }
        val params = mapOf(
            "query_list" to JsonArray(queries)
        )

        val resultStr = PlatformDelegate.getInstance().postWithStat(
            "/commerce/v1/benefits/get_receivable_benefits",
            params
        ).body
        return resultStr.decodeResponse<ReceivableBenefits>().takeIf {
            it?.success() == true
        }?.data?.packages
    }

    override suspend fun getUserDetailInfo(scene: String): UserDetailInfo? {
        val proxy = PlatformDelegate.getInstance()
        val context = proxy.appContext
        // The body's scene is fixed to vip; the scene argument only reaches postWithStat as its
        // stat sub-function.
        val params = mutableMapOf<String, Any>(
            "aid" to context.aid,
            "device_id" to context.deviceId,
            "scene" to "vip",
            "need_trial_info" to true
        ).also {
            // baseParams are added last, so any key they share with the four entries above
            // replaces that entry.
            it.putAll(proxy.baseParams)
        }

        val resultStr = proxy.postWithStat(
            "/commerce/v1/subscription/user_info",
            params.toJsonElement().toString(),
            scene
        ).body

        val result = resultStr.decodeResponse<UserDetailInfo>().takeIf {
            it?.success() == true
        }?.let {
            it.data?.apply {
                // Copies the envelope's response and time onto the payload; a time that is not a
                // number, such as abc, gives sysTime 0.
                this.response = it.response
                sysTime = it.time.toLongOrNull() ?: 0
            }
        }
        // Only a successful reply with data is cached, stored as the whole raw body keyed by the
        // path.
        if (result != null) {
            UserCache.putString("/commerce/v1/subscription/user_info", resultStr)
        }

        return result
    }

    override suspend fun getUserLiteInfo(scene: String): UserInfo? {
        val proxy = PlatformDelegate.getInstance()
        val resultStr = proxy.postWithStat(
            "/commerce/v3/subscription/get_user_lite_info",
            proxy.getUserInfoParams(scene).toJsonElement().toString(),
            scene
        ).body
        val result = resultStr.decodeResponse<UserInfo>().takeIf {
            it?.success() == true
        }?.data

        if (result != null) {
            UserCache.putString("/commerce/v3/subscription/get_user_lite_info", resultStr)
        }
        return result
    }

    override suspend fun receiveBenefit(list: List<BenefitPackageInfo>): List<ReceiveBenefitData>? {
        val packages = list.map { defaultJson().encodeToJsonElement(it) }

        val params = mapOf(
            "package_list" to JsonArray(packages)
        )

        val resultStr = PlatformDelegate.getInstance().postWithStat(
            "/commerce/v1/benefits/receive_benefits",
            params
        ).body
        return resultStr.decodeResponse<ReceiveBenefitDataList>().takeIf {
            it?.success() == true
        }?.data?.benefitList?.map { it.value }
    }

    override suspend fun reportUsage(list: List<BenefitResource>, scene: Scene): BatchCheckResult? {
        // Passes no client check groups; the PAY check type is the only difference from withhold.
        val result = checkWithhold(CheckType.PAY, list, scene, emptyList())

        return result.body.decodeResponse<BatchCheckResult>()?.takeIf {
            it.success()
        }?.data
    }

    override suspend fun withhold(list: List<BenefitResource>, scene: Scene): BatchCheckResult? {

        val result = checkWithhold(CheckType.WITHHOLD, list, scene, emptyList())
        return result.body.decodeResponse<BatchCheckResult>()?.takeIf {
            it.success()
        }?.data
    }

    override suspend fun getBenefitMetaData(
        list: List<Feature>,
        scene: String,
    ): FeatureMetadataList? {
        val queries = list.map { defaultJson().encodeToJsonElement(it) }

        val params = mapOf(
            "query_list" to JsonArray(queries),
        )
        // Logs the encoded query list at warn level before sending, and the reply's code and
        // message after it.
        BLog.warn("CommerceSDK", "getBenefitMetaData: params: $params")
        val resultStr = PlatformDelegate.getInstance().postWithStat(
            "/commerce/v3/resource/benefit_metadata",
            params,
            scene
        ).also {
            BLog.warn("CommerceSDK", "getBenefitMetaData: res: ${it.code} ${it.message}")
        }.body

        // No success() check: data is cached and returned whenever it decodes, even if the
        // envelope reports failure.
        val response = resultStr.decodeResponse<FeatureMetadataList>()
        if (response?.data != null) {
            UserCache.putString("/commerce/v3/resource/benefit_metadata", resultStr)
        }

        return response?.data
    }

    override suspend fun getUserBenefits(list: List<Feature>, scene: String): UserBenefitData? {
        val queries = list.map { defaultJson().encodeToJsonElement(it) }
        val params = mapOf(
            "need_credits" to isRemoteSwitchOn(),
            "query_list" to JsonArray(queries)
        )

        val resultStr = PlatformDelegate.getInstance().postWithStat(
            "/commerce/v3/benefits/batch_get_user_benefit",
            params.toJsonElement(),
            scene
        ).body

        val response = resultStr.decodeResponse<UserBenefitData>()?.takeIf { it.success() }
        if (response?.data != null) {
            UserCache.putString("/commerce/v3/benefits/batch_get_user_benefit", resultStr)
        }
        return response?.data
    }

    override suspend fun reportUsageAfterWithhold(
        result: List<CheckWitholdBeanV3>,
        list: List<BenefitResource>?,
    ): BatchReportUsageResult? {

        val items =
            result.map { data -> defaultJson().encodeToJsonElement(data) }

        val params = mapOf(
            "item_list" to JsonArray(items)
        )

        val jsonStr = PlatformDelegate.getInstance().postWithStat(
            "/commerce/v3/benefits/batch_report_usage",
            JsonObject(params).toString(),
            resources = list ?: emptyList()
        ).body

        return jsonStr.decodeResponse<BatchReportUsageResult>()?.takeIf {
            it.success()
        }?.data
    }

    override suspend fun authentication(
        scene: Scene,
        strict: CheckType,
        group: List<CheckMaterialsResult>,
        list: List<BenefitResource>,
    ): Response<BatchCheckResult>? {
        val result = checkWithhold(strict, list, scene, group)
        // Returns the whole envelope even when success() is false, so callers can inspect the
        // failure; only an empty or unparseable body gives null.
        return result.body.decodeResponse<BatchCheckResult>()
    }

    suspend fun checkWithhold(
        strict: CheckType,
        list: List<BenefitResource>,
        scene: Scene,
        group: List<CheckMaterialsResult>,
    ): HttpResponse {
        // Each resource becomes an insertion-ordered map, and its amount is written to both amount
        // and high_precision_amount.
        val items =
            list.map { resource ->
                LinkedHashMap<String, Any?>().apply {
                    put("amount", resource.amount)
                    put("high_precision_amount", resource.amount)
                    put("resource_type", resource.type.label)
                    put("resource_id", resource.resourceId)
                    put("benefit_type", resource.benefitType)
                }
            }
        val params = mapOf(
            "action_type" to strict.type,
            "strict" to true,
            "item_list" to items,
            "auth_type" to scene.value,
            "client_check_group" to JsonArray(
                group.map {
                    defaultJson().encodeToJsonElement(it)
                }
            )
        )
        return PlatformDelegate.getInstance().postWithStat(
            "/commerce/v3/benefits/batch_check_withhold_deduct",
            params.toJsonElement().toString(),
            strict.name.lowercase(),
            list
        )
    }

    /**
     * Wraps a map of already encoded values in a JsonObject and forwards its text to the
     * string-bodied postWithStat; the default empty map sends {}.
     */
    suspend fun IHttpClient.postWithStat(
        path: String,
        params: Map<String, JsonElement> = mapOf(),
        subFunction: String = "", // net stat subFunction
        resourceList: List<BenefitResource> = emptyList(),
    ): HttpResponse {
        return postWithStat(
            path,
            JsonObject(params).toString(),
            subFunction,
            resourceList
        )
    }

    /**
     * Turns any JsonElement, whether object or array, into text and forwards the same path, stat
     * label and resources.
     */
    suspend fun IHttpClient.postWithStat(
        path: String,
        params: JsonElement,
        subFunction: String = "",
        resourceList: List<BenefitResource> = emptyList(),
    ): HttpResponse {
        return postWithStat(
            path,
            params.toString(),
            subFunction,
            resourceList
        )
    }

    // Decodes a response body; logs and returns null when it is empty or cannot be parsed.
    private inline fun <reified T> String.decodeResponse(): Response<T>? {
        val json = defaultJson()
        // An empty body is logged at error level and never handed to the decoder.
        if (isEmpty()) {
            BLog.error("CommerceSDK", "error occurred when decodeResponse, json empty")
            return null
        }
        // runCatching catches any decoding failure, such as a missing required field or a
        // mismatched type; the raw body and the throwable are logged and null is returned, so
        // callers never see the exception.
        return runCatching {
            json.decodeFromString<Response<T>>(this)
        }.getOrElse { e ->
            BLog.info("CommerceSDK", "error occurred when decodeResponse: $this")
            BLog.printThrowable("decodeResponse: ${e.message ?: this}", e)
            null
        }
    }


}
