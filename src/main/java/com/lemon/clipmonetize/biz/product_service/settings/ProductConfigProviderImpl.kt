/*
 * Supplies the product settings under the group "kmp_product_config". getInfo hands the settings
 * framework a single SettingsInfo instance. getConfig fetches that group's raw string from
 * SettingsManager on every call and decodes it with a permissive Json instance. It does not cache
 * the result, and any failure falls back to the defaults.
 */
package com.lemon.clipmonetize.biz.product_service.settings

import com.lemon.clipmonetize.infra.settings.ExposeTime
import com.lemon.clipmonetize.infra.settings.ISettingsProvider
import com.lemon.clipmonetize.infra.settings.SettingsInfo
import com.lemon.clipmonetize.infra.settings.SettingsManager
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonBuilder

class ProductConfigProviderImpl : ISettingsProvider<ProductConfig> {
    private val json = Json {
        this.configureJson()
    }

    /**
     * Marked for hot update and not shared across processes; the group name here is also the
     * lookup key used by getConfig.
     */
    private val settingsInfo = SettingsInfo(
        group = "kmp_product_config",
        groupDesc = "产品配置",
        owner = "config.owner@company.example",
        hotUpdate = true,
        exposeTime = ExposeTime.USE,
        sharedOnCrossProcess = false,
        onMembersChanged = false
    )
    override fun getInfo(): SettingsInfo {
        return settingsInfo
    }

    override fun getConfig(): ProductConfig {
        // Both a failed fetch and a decoding error, such as malformed or mistyped JSON, are caught
        // here; only the message is printed.
        val config = runCatching {
            val content = SettingsManager.instance.getSettings(getInfo().group)
            json.decodeFromString<ProductConfig>(content)
        }.onFailure { it ->
            println(it.message)
        }.getOrNull()
        // Callers never get null: on any failure every field takes its declared default.
        return config ?: ProductConfig()
    }

    private fun JsonBuilder.configureJson() {
        encodeDefaults = true // 序列化时输出默认值
        isLenient = true // 忽略一些写法不规范的配置
        ignoreUnknownKeys = true // 忽略未知 key
        allowSpecialFloatingPointValues = true // 允许 NaN、Infinity 等特殊浮点值
        useArrayPolymorphism = true
        // A null for a non-nullable field takes its default, so "cache_time": null decodes to
        // 36000 rather than failing.
        coerceInputValues = true
    }
}
