/*
 * The settings interface whose only getter returns BetaFeatureConfig, the shape getSettings
 * expects.
 */
package com.bytedance.dreamina.settings.feature

interface BetaFeatureConfigSettings {
    fun getConfig(): BetaFeatureConfig
}
