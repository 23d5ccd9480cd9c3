/*
 * Gathers the resources, entry point, check settings and callbacks for a resource pay check into
 * one object, which can only be made through the nested Builder because the constructor is
 * private. The Builder starts from a resource list and entry point and gives every other field a
 * default. Chained setters replace some of those defaults, and build() passes the current values
 * into the constructor's val properties.
 */
package com.lemon.lv.clipmonetize.wrapper

import com.lemon.lv.clipmonetize.data.CheckResult
import com.lemon.lv.clipmonetize.data.CheckType
import com.lemon.lv.clipmonetize.platform.ILoading
import org.json.JSONObject

/**
 * onResult and onFailed are never null, while loading, onPaywall, onDismiss, jsonConfig and
 * listener may be null; onPaywall receives the config itself along with the paywall info.
 */
class ResourcePayConfig private constructor(
    val resources: List<BenefitResource>,
    val cacheEnabled: Boolean,
    val preloadEnabled: Boolean,
    val checkType: CheckType,
    val loading: ILoading?,
    val entryPoint: String,
    val checkMode: CheckMode,
    val onResult: ((List<CheckResult>) -> Unit),
    val onPaywall: ((PaywallInfo, ResourcePayConfig) -> Unit)?,
    val onFailed: ((Throwable ) -> Unit) ,
    val onDismiss: (() -> Unit)?,
    val jsonConfig: JSONObject?,
    val listener: PaywallListener?,
    val extra: Map<String, Any>
) {
    /**
     * Each setter returns this so calls can be chained; preloadEnabled, checkType, jsonConfig and
     * listener have no setter and change only by assigning the public var directly.
     */
    class Builder(params: List<BenefitResource>, entryPoint: String) {
        var cacheEnabled = true
        var checkType = CheckType.CHECK
        var preloadEnabled = true
        var loading: ILoading? = null
        var resources: List<BenefitResource> = params
        var entryPoint = entryPoint
        // Results are ignored unless a callback is set
        var onResult: (List<CheckResult>) -> Unit = {}
        var onPaywall: ((PaywallInfo, ResourcePayConfig) -> Unit)? = null
        // Errors are ignored unless a callback is set
        var onFailed: (Throwable) -> Unit = {}
        var onDismiss: (() -> Unit)? = null
        /**
         * The default mode is the USE scene unless setCheckMode replaces it.
         */
        var checkMode = CheckMode(Scene.USE)
        var jsonConfig: JSONObject? = null
        var listener: PaywallListener? = null
        var extra = mapOf<String, Any>()

        fun setCheckMode(mode: CheckMode): Builder {
            checkMode = mode
            return this
        }
        fun setCacheEnabled(enabled: Boolean) : Builder {
            cacheEnabled = enabled
            return this
        }
        fun setLoading(loading: ILoading): Builder {
            this.loading = loading
            return this
        }
        fun setOnResult(callback: (List<CheckResult>) -> Unit): Builder {
            onResult = callback
            return this
        }
        fun setOnDismiss(callback: () -> Unit): Builder {
            onDismiss = callback
            return this
        }
        fun setOnPaywall(callback: (PaywallInfo, ResourcePayConfig) -> Unit): Builder {
            onPaywall = callback
            return this
        }
        fun setOnFailed(failedCallback: (Throwable) -> Unit): Builder {
            this.onFailed = failedCallback
            return this
        }

        /**
         * Replaces the whole map rather than merging new keys into the current one.
         */
        fun setExtra(extra: Map<String, Any>): Builder {
            this.extra = extra
            return this
        }

        /**
         * Each call makes a new instance from the values held at that moment, so later setter
         * calls leave configs already built unchanged.
         */
        fun build() = ResourcePayConfig(
            resources = resources,
            cacheEnabled = cacheEnabled,
            preloadEnabled = preloadEnabled,
            checkType = checkType,
            loading = loading,
            entryPoint = entryPoint,
            checkMode = checkMode,
            onResult = onResult,
            onPaywall = onPaywall,
            onFailed = onFailed,
            onDismiss = onDismiss,
            jsonConfig = jsonConfig,
            listener = listener,
            extra = extra
        )
    }
}
