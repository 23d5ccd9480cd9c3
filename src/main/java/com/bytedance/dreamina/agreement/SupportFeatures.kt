/*
 * Decides which feature keys a client can use by scanning a fixed table that pairs each key with a
 * client type and the lowest version that supports it. getSupportedFeatures filters that table for
 * one type and version. isSupported checks every requested key against that result for the current
 * environment's version. A key may have rows for several types with different versions, and a type
 * sees only the rows that name it.
 */
package com.bytedance.dreamina.agreement

import byted.tsn.foundation.getAt
import byted.tsn.foundation.length
import byted.tsn.foundation.push

object SupportFeatures {
    // Minimum client version per platform from which each feature key is supported
    private var supportFeatureItems: List<SupportFeatureItem> = listOf(
        SupportFeatureItem(MinFeatures.featureWeb308(), "web", "3.0.8"),
        SupportFeatureItem(MinFeatures.featureWeb308Mobile311(), "web", "3.0.8"),
        SupportFeatureItem(MinFeatures.featureAll309(), "web", "3.0.9"),
        SupportFeatureItem(MinFeatures.featureAll309(), "android", "3.0.9"),
        SupportFeatureItem(MinFeatures.featureAll309(), "ios", "3.0.9"),
        SupportFeatureItem(MinFeatures.featureMobile310(), "android", "3.1.0"),
        SupportFeatureItem(MinFeatures.featureMobile310(), "ios", "3.1.0"),
        SupportFeatureItem(MinFeatures.featureWeb308Mobile311(), "android", "3.1.1"),
        SupportFeatureItem(MinFeatures.featureWeb308Mobile311(), "ios", "3.1.1"),
        SupportFeatureItem(MinFeatures.featureMobile311(), "android", "3.1.1"),
        SupportFeatureItem(MinFeatures.featureMobile311(), "ios", "3.1.1"),
        SupportFeatureItem(MinFeatures.featureAll313First(), "web", "3.1.3"),
        SupportFeatureItem(MinFeatures.featureAll313First(), "android", "3.1.3"),
        SupportFeatureItem(MinFeatures.featureAll313First(), "ios", "3.1.3"),
        SupportFeatureItem(MinFeatures.featureAll313Second(), "web", "3.1.3"),
        SupportFeatureItem(MinFeatures.featureAll313Second(), "android", "3.1.3"),
        SupportFeatureItem(MinFeatures.featureAll313Second(), "ios", "3.1.3"),
        SupportFeatureItem(MinFeatures.featureMobile312(), "ios", "3.1.2"),
        SupportFeatureItem(MinFeatures.featureMobile312(), "android", "3.1.2"),
        SupportFeatureItem(MinFeatures.featureMobile319(), "ios", "3.1.9"),
        SupportFeatureItem(MinFeatures.featureMobile319(), "android", "3.1.9"),
        SupportFeatureItem(MinFeatures.featureWeb320First(), "web", "3.2.0"),
        SupportFeatureItem(MinFeatures.featureWeb320Second(), "web", "3.2.0"),
        SupportFeatureItem(MinFeatures.featureWeb323(), "web", "3.2.3"),
        SupportFeatureItem(MinFeatures.featureWeb328Mobile336(), "web", "3.2.8"),
        SupportFeatureItem(MinFeatures.featureWeb328Mobile336(), "android", "3.3.6"),
        SupportFeatureItem(MinFeatures.featureWeb328Mobile336(), "ios", "3.3.6"),
        SupportFeatureItem(MinFeatures.featureWeb329(), "web", "3.2.9"),
        SupportFeatureItem(MinFeatures.featureWeb328(), "web", "3.2.8"),
        SupportFeatureItem(MinFeatures.featureWeb331(), "web", "3.3.1"),
        SupportFeatureItem(MinFeatures.featureMobile332(), "android", "3.3.2"),
        SupportFeatureItem(MinFeatures.featureMobile332(), "ios", "3.3.2"),
        SupportFeatureItem(MinFeatures.featureMobile334First(), "ios", "3.3.4"),
        SupportFeatureItem(MinFeatures.featureMobile334First(), "android", "3.3.4"),

        SupportFeatureItem(MinFeatures.featureMobile334Second(), "ios", "3.3.4"),
        SupportFeatureItem(MinFeatures.featureMobile334Second(), "android", "3.3.4"),
        SupportFeatureItem(MinFeatures.featureWeb337(), "web", "3.3.7"),
    )

    /**
     * Returns true only when each non-null key in minFeatures appears among the supported
     * features; an empty list yields true, and the first missing key ends the loop with false.
     */
    public fun isSupported(clientType: String, minFeatures: List<String>): Boolean {
        // The version comes from currentEnvVersion() rather than from a parameter, so the result
        // depends on the environment this runs in.
        val supportedFeatures = getSupportedFeatures(clientType, currentEnvVersion())
        val size = minFeatures.length()
        for(i in 0 until size) {
            // Null entries are skipped rather than failing the check.
            val feature = minFeatures.getAt(i) ?: continue
            val idx = supportedFeatures.indexOf(feature)
            if(idx == -1) {
                return false
            }
        }

        return true
    }

    /**
     * Builds a new list on each call with one linear pass over the table, keeping row order; a key
     * listed twice for one type would appear twice, which indexOf in isSupported tolerates.
     */
    fun getSupportedFeatures(
        clientType: String,
        clientVersion: String
    ): List<String> {
        val features = mutableListOf<String>()
        val featureItemSize = supportFeatureItems.length()
        for(i in 0 until featureItemSize) {
            val item = supportFeatureItems[i]
            // The type must match exactly, so letter case counts. A row qualifies when
            // compareVersion(clientVersion, rowVersion) returns zero or more. For example, if that
            // call orders versions numerically, android at 3.1.0 takes the 3.0.9 and 3.1.0 android
            // rows but not the 3.1.1 ones.
            if (item.clientSupportType == clientType && DAUtils.compareVersion(clientVersion, item.clientSupportVersion) >= 0) {
                features.push(item.featureKey)
            }
        }

        return features
    }
}
