/*
 * Serves the subscription API from locally stored data instead of the network: each getter reads a
 * JSON response body that UserCache holds under an endpoint path, decodes it as a Response wrapper
 * with one shared Json instance and returns its data only when success() holds. Blank, undecodable
 * or unsuccessful entries all give null. The check, receive, report and withhold operations read
 * nothing; one returns an empty result and the rest return null. isCacheValidate checks a
 * timestamp kept in the same cache.
 */
package com.lemon.lv.clipmonetize.data

import com.lemon.lv.clipmonetize.platform.utils.BLog
import com.lemon.lv.clipmonetize.util.UserCache
import com.lemon.lv.clipmonetize.wrapper.BenefitResource
import com.lemon.lv.clipmonetize.wrapper.CheckMaterialsResult
import com.lemon.lv.clipmonetize.wrapper.Scene
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonBuilder

class LocalApiService : ISubscribeAPI {
    /**
     * Built on first access and then reused by every decode in this instance.
     */
    private val jsonDelegate: kotlin.Lazy<Json> = kotlin.lazy { createJson() }
    private val json: Json get() = jsonDelegate.value

    companion object {
        private fun configureJson(builder: JsonBuilder) {
            builder.apply {
                // Cached bodies may carry fields that the data classes lack; without this,
                // decoding such a body throws and the getter returns null.
                ignoreUnknownKeys = true
            }
        }

        fun createJson() = Json { configureJson(this) }
    }

    // A cached entry is valid when its timestamp is set and younger than validityMs
    fun isCacheValidate(key: String, validityMs: Long = 1000 * 60 * 30L): Boolean {
        // Example with the default 30-minute window of 1,800,000 ms: a timestamp stored 10 minutes
        // ago gives elapsed 600,000 and true; a zero timestamp gives false; a timestamp ahead of
        // now gives a negative elapsed and false.
        val now = com.lemon.clipmonetize.infra.utils.System.currentTimeMillis()
        val timestamp = UserCache.getLong(key)
        val elapsed = now - timestamp
        return timestamp > 0L && elapsed > 0L && elapsed < validityMs
    }

    // Decodes a cached response body; logs and returns null on empty input or decode failure
    private inline fun <reified T> decodeResponse(json: Json, content: String): T? {
        if (content.isEmpty()) {
            BLog.error("CommerceSDK", "error occurred when decodeResponse, json empty")
            return null
        }
        // runCatching turns any decode exception into a failed Result, so the caller gets null
        // rather than a thrown error.
        val result = runCatching { json.decodeFromString<T>(content) }
        val error = result.exceptionOrNull()
        if (error != null) {
            BLog.warn("CommerceSDK", "error occurred when decodeResponse: $content")
            // Uses the raw content as the message when the exception has none.
            BLog.printThrowable("decodeResponse: " + (error.message ?: content), error)
            return null
        }
        return result.getOrNull()
    }

    override suspend fun getBenefitMetaData(
        features: List<Feature>,
        appId: String
    ): FeatureMetadataList? {
        // The entry is chosen by the endpoint path alone, so features and appId do not change
        // which body is read.
        val json = UserCache.getString("/commerce/v3/resource/benefit_metadata")
        // Null or whitespace-only entries return null here without any log line.
        return if (json.isNullOrBlank()) {
            null
        } else {
            // A body that decodes but whose success() is false also yields null.
            decodeResponse<Response<FeatureMetadataList>>(this.json, json)?.takeIf { it.success() }?.data
        }
    }

    override suspend fun getUserBenefits(
        features: List<Feature>,
        appId: String
    ): UserBenefitData? {
        val json = UserCache.getString("/commerce/v3/benefits/batch_get_user_benefit")
        return if (json.isNullOrBlank()) {
            null
        } else {
            decodeResponse<Response<UserBenefitData>>(this.json, json)?.takeIf { it.success() }?.data
        }
    }

    override suspend fun getUserDetailInfo(appId: String): UserDetailInfo? {
        val json = UserCache.getString("/commerce/v1/subscription/user_info")
        return if (json.isNullOrBlank()) {
            null
        } else {
            decodeResponse<Response<UserDetailInfo>>(this.json, json)?.takeIf { it.success() }?.data
        }
    }

    override suspend fun getUserLiteInfo(appId: String): UserInfo? {
        val json = UserCache.getString("/commerce/v3/subscription/get_user_lite_info")
        return if (json.isNullOrBlank()) {
            null
        } else {
            decodeResponse<Response<UserInfo>>(this.json, json)?.takeIf { it.success() }?.data
        }
    }

    override suspend fun getEntrancesConfigs(): EntrancesConfigs? {
        val json = UserCache.getString("/lv/v1/commerce/get_entrances")
        return if (json.isNullOrBlank()) {
            null
        } else {
            decodeResponse<Response<EntrancesConfigs>>(this.json, json)?.takeIf { it.success() }?.data
        }
    }

    override suspend fun reportUsageAfterWithhold(
        withholdBeans: List<CheckWitholdBeanV3>,
        benefitResources: List<BenefitResource>?
    ): BatchReportUsageResult? {
        // Returns a non-null result holding an empty list, while the other write-side operations
        // below return null.
        return BatchReportUsageResult(emptyList())
    }

    /**
     * No local source backs this call, so it always returns null.
     */
    override suspend fun authentication(
        scene: Scene,
        callScene: CheckType,
        reqParams: List<CheckMaterialsResult>,
        localConsumeRecords: List<BenefitResource>
    ): Response<BatchCheckResult>? = null

    override suspend fun getReceivableBenefits(features: List<Feature>): List<BenefitPackage>? = null

    override suspend fun receiveBenefit(benefits: List<BenefitPackageInfo>): List<ReceiveBenefitData>? = null

    override suspend fun receiveCredits(): ReceiveCredits? = null

    override suspend fun reportUsage(
        benefitResources: List<BenefitResource>,
        scene: Scene
    ): BatchCheckResult? = null

    override suspend fun withhold(
        localConsumeRecords: List<BenefitResource>,
        callScene: Scene
    ): BatchCheckResult? = null
}
