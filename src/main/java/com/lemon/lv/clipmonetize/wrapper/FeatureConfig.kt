/*
 * Holds three Boolean switches, each false unless the caller sets it.
 */
package com.lemon.lv.clipmonetize.wrapper

data class FeatureConfig(
    val throwException: Boolean = false,
    val queryUserDetailInfo: Boolean = false,
    val autoFetchEntrancesConfigs: Boolean = false
)
