/*
 * Shared helpers for the commerce layer: a lazily built lenient JSON codec, platform-dependent
 * feature request lists, role checks, and suspend retry loops with exponential backoff. Mobile
 * builds take their switch and function lists from PlatformDelegate, while other platforms use
 * fixed values. The role checks compare an item's role label with the current login and VIP state
 * from BusinessManager. The retry helpers call the block, then wait 2^attempt seconds before the
 * next try.
 */
package com.lemon.lv.clipmonetize.util

import com.lemon.lv.clipmonetize.core.PlatformDelegate
import com.lemon.lv.clipmonetize.data.Benefit
import com.lemon.lv.clipmonetize.data.Feature
import com.lemon.lv.clipmonetize.data.LimitInfo
import com.lemon.lv.clipmonetize.data.Role
import com.lemon.lv.clipmonetize.data.VipState
import com.lemon.lv.clipmonetize.platform.utils.BLog
import com.lemon.lv.clipmonetize.wrapper.BusinessManager
import com.lemon.lv.clipmonetize.wrapper.ResourceType
import kotlinx.coroutines.delay
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonBuilder
import kotlin.math.pow
import kotlin.math.roundToLong

/**
 * The first access runs createJson once. Kotlin's lazy is synchronized by default, so all callers
 * share one instance.
 */
val json: Json
    get() = jsonLazy.value

private val jsonLazy = lazy { createJson() }

/**
 * Decoding accepts loose input and skips unknown keys. It replaces invalid values, or nulls in
 * non-null fields, with their defaults. Encoding writes default values but omits null properties.
 */
private fun JsonBuilder.configureJson() {
    isLenient = true
    explicitNulls = false
    encodeDefaults = true
    coerceInputValues = true
    ignoreUnknownKeys = true
}

/**
 * Off mobile the switch is always on.
 */
fun isRemoteSwitchOn(): Boolean {
    return if (PlatformDelegate.getInstance().isMobile()) {
        PlatformDelegate.getInstance().needConsumeByProductId()
    } else {
        true
    }
}

private fun createJson() = Json { configureJson() }

fun getFeatureList(): List<Feature> {
    return if (PlatformDelegate.getInstance().isMobile()) {
        PlatformDelegate.getInstance().getFunctionList().map {
            Feature(
                it, "get_all"
            )
        }
    } else {
        // A fixed set of seven resource types, each requested with the "get_all" action.
        listOf(
            Feature(ResourceType.AI_FEATURE.label, "get_all"),
            Feature(ResourceType.FEATURE.label, "get_all"),
            Feature(ResourceType.BASE.label, "get_all"),
            Feature(ResourceType.TEMPLATE_AI.label, "get_all"),
            Feature(ResourceType.MATERIAL_CATEGORY.label, "get_all"),
            Feature(ResourceType.TEMPLATE_CATEGORY.label, "get_all"),
            Feature(ResourceType.AI_ALGORITHM.label, "get_all")
        )
    }
}

fun getBenefitFeatureList(): List<Feature> {
    return if (PlatformDelegate.getInstance().isMobile()) {
        PlatformDelegate.getInstance().getBenefitFunctionList()
            .map { Feature(it, "get_all") }
    } else {
        // Unlike getFeatureList, this drops the material and template category types and adds the
        // retouch benefit type.
        listOf(
            Feature(ResourceType.AI_FEATURE.label, "get_all"),
            Feature(ResourceType.FEATURE.label, "get_all"),
            Feature(ResourceType.BASE.label, "get_all"),
            Feature(ResourceType.TEMPLATE_AI.label, "get_all"),
            Feature(ResourceType.AI_ALGORITHM.label, "get_all"),
            Feature(ResourceType.RETOUCHPICS_AI_GENERAL_BENEFIT.label, "get_all")
        )
    }
}

fun Benefit.AssetDetail.isAssetAccessible(): Boolean {
    val isLogin = BusinessManager.getInstance().isLogin
    val vipState = BusinessManager.getInstance().vipState
    return matchesRole(role, vipState, isLogin)
}

fun LimitInfo.isLimitInfoAccessible(): Boolean {
    val isLogin = BusinessManager.getInstance().isLogin
    val vipState = BusinessManager.getInstance().vipState
    return matchesRole(role, vipState, isLogin)
}

/**
 * Matches when the role is ALL or equals the state label. SVIP also satisfies VIP, and GENERAL
 * satisfies NON_SUBSCRIBE. Any logged-in user satisfies the TEAMS, SVIP or VIP roles whatever the
 * state. Example: role VIP with state SVIP matches through the third clause.
 */
private fun matchesRole(role: String, vipState: VipState, isLoggedIn: Boolean): Boolean {
    return role == Role.ALL.label ||
            role == vipState.label ||
            (vipState == VipState.SVIP && role == Role.VIP.label) ||
            (vipState == VipState.GENERAL && role == Role.NON_SUBSCRIBE.label) ||
            (isLoggedIn && role in listOf(
                Role.TEAMS.label,
                Role.SVIP.label,
                Role.VIP.label,
            ))
}

/**
 * Returns the first non-null result, or null after maxAttempts calls. With maxAttempts 3 and every
 * call null: fail, wait 2 s, fail, wait 4 s, fail, return null. The default of 1 makes one call
 * with no wait.
 */
suspend fun <T> requestRetry(maxAttempts: Int = 1, block: suspend () -> T?): T? {
    var attempt = 0
    while (attempt < maxAttempts) {
        val result = block()
        if (result != null) {
            return result
        }
        attempt++
        if (attempt < maxAttempts) {
            val delaySeconds = 2.0.pow(attempt).roundToLong()
            BLog.warn("CommerceSDK", "requestRetry fail, retry after $delaySeconds seconds")
            delay(delaySeconds * 1000L)
        }
    }
    return null
}

// 判断条件满足时重试，在多次请求后还是无法达预期直接return
suspend fun <T> requestRetryUntil(maxAttempts: Int, predicate: (T) -> Boolean, block: suspend () -> T): T {
    // A predicate result of true means retry. The loop stops at the first result for which the
    // predicate is false.
    var attempt = 0
    @Suppress("UNCHECKED_CAST")
    var result = null as T
    while (attempt < maxAttempts) {
        result = block()
        if (!predicate(result)) {
            break
        }
        attempt++
        if (attempt < maxAttempts) {
            val delaySeconds = 2.0.pow(attempt).roundToLong()
            BLog.warn("CommerceSDK", "requestRetry fail, retry after $delaySeconds seconds")
            delay(delaySeconds * 1000L)
        }
    }
    // Logs only when the last result still calls for a retry, which happens only after every
    // attempt was used.
    if (predicate(result)) {
        BLog.warn("CommerceSDK", "requestRetry exhausted after $maxAttempts attempts")
    }
    return result
}

/**
 * Runs the same loop as requestRetryUntil. It returns the first result the predicate rejects, or
 * the last result once the attempts run out.
 */
suspend fun <T> requestRetryWithLastResult(maxAttempts: Int, predicate: (T) -> Boolean, block: suspend () -> T): T {
    var attempt = 0
    @Suppress("UNCHECKED_CAST")
    var result = null as T
    while (attempt < maxAttempts) {
        result = block()
        if (!predicate(result)) {
            break
        }
        attempt++
        if (attempt < maxAttempts) {
            val delaySeconds = 2.0.pow(attempt).roundToLong()
            BLog.warn("CommerceSDK", "requestRetry fail, retry after $delaySeconds seconds")
            delay(delaySeconds * 1000L)
        }
    }
    if (predicate(result)) {
        BLog.warn("CommerceSDK", "requestRetry exhausted after $maxAttempts attempts")
    }
    return result
}
