/*
 * Caches product configuration strings in the platform key-value store, with a second entry
 * holding each write's time. For example, key "sku" becomes keyPrefix() + "_sku", and its time
 * goes under keyPrefix() + "_sku_expired".
 */
package com.lemon.clipmonetize.biz.product_service

import com.lemon.clipmonetize.infra.utils.System
import com.lemon.lv.clipmonetize.platform.PlatformService

/**
 * Desc: 支付中心商品配置
 */
object ProductCache {
    /**
     * Yields an empty string when nothing is stored.
     */
    fun getString(key: String): String {
        return PlatformService.getInstance().kv
            .getString(keyPrefix() + "_" + key, "")
    }

    // Reads the time at which the value for this key was stored
    fun getLong(key: String, default: Long = -1L): Long {
        // Returns default, which is -1 unless given, when putString never ran for this key.
        return PlatformService.getInstance().kv
            .getLong(keyPrefix() + "_" + key + "_expired", default)
    }

    fun putString(key: String, value: String) {
        PlatformService.getInstance().kv.putString(keyPrefix() + "_" + key, value)
        PlatformService.getInstance().kv.putLong(keyPrefix() + "_" + key + "_expired", System.currentTimeMillis())
    }

    fun keyPrefix() =
        "请求 url"
}
