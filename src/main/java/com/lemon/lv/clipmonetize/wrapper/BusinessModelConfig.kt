/*
 * Holds the settings a caller supplies to the monetization wrapper: the platform, feature flags, a
 * benefit filter, a paywall callback and authentication interceptors. The constructor is private,
 * so instances come only from Builder. setPlatform and setPayWallCallback must be called before
 * build, and the other fields fall back to defaults.
 */
package com.lemon.lv.clipmonetize.wrapper

import com.lemon.lv.clipmonetize.platform.IAuthenticationInterceptor
import com.lemon.lv.clipmonetize.platform.Platform

class BusinessModelConfig private constructor(
        val platform: Platform,
        val featureConfig: FeatureConfig,
        val benefitFilter: (BenefitResource) -> Boolean,
        val payWallCallback: (PaywallInfo, ResourcePayConfig) -> Unit,
        val authenticationInterceptors: List<IAuthenticationInterceptor>
) {
    class Builder {
        private var platform: Platform? = null
        private var featureConfig: FeatureConfig = FeatureConfig()
        /**
         * By default the filter rejects every resource. Builder has no setter for this field, so
         * build passes this default through.
         */
        private var benefitFilter: (BenefitResource) -> Boolean = { false }
        /**
         * build hands over this list itself rather than a copy.
         */
        private var authenticationInterceptors: MutableList<IAuthenticationInterceptor> = ArrayList()
        private var payWallCallback: ((paywallInfo: PaywallInfo, resourcePayConfig: ResourcePayConfig) -> Unit)? = null

        /**
         * The setters use apply so they return the Builder, which allows chained calls.
         */
        fun setPlatform(platform: Platform) = apply {
            this.platform = platform
        }

        fun setPayWallCallback(payWallCallback: (paywallInfo: PaywallInfo,
                                                 resourcePayConfig: ResourcePayConfig) -> Unit) = apply {
            this.payWallCallback = payWallCallback
        }

        fun setFeatureConfig(featureConfig: FeatureConfig) = apply {
            this.featureConfig = featureConfig
        }

        /**
         * checkNotNull throws IllegalStateException if the platform or the paywall callback was
         * never set.
         */
        fun build(): BusinessModelConfig {
            return BusinessModelConfig(
                    platform = checkNotNull(platform),
                    featureConfig = featureConfig,
                    benefitFilter = benefitFilter,
                    payWallCallback = checkNotNull(payWallCallback),
                    authenticationInterceptors = authenticationInterceptors,
            )
        }

    }


}
