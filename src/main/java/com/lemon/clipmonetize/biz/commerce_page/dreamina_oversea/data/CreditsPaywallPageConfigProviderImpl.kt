/*
 * Supplies CreditsPaywallPageConfig from the settings store. The constructor builds a tolerant
 * Json decoder and the SettingsInfo that describes the entry. getConfig looks up the JSON string
 * by that entry's key and decodes it. Any failure yields the all-default config instead of
 * throwing. getInfo and _settingsInfo both expose the same SettingsInfo instance.
 */
package com.lemon.clipmonetize.biz.commerce_page.dreamina_oversea.data

import com.lemon.clipmonetize.infra.settings.ExposeTime
import com.lemon.clipmonetize.infra.settings.ISettingsProvider
import com.lemon.clipmonetize.infra.settings.SettingsInfo
import com.lemon.clipmonetize.infra.settings.SettingsManager

import kotlinx.serialization.json.Json

class CreditsPaywallPageConfigProviderImpl :
    ISettingsProvider<CreditsPaywallPageConfig> {

    private val settingsInfo: SettingsInfo

    private val json: Json

    init {
        json = Json {
            // 使用默认值进行序列化
            encodeDefaults = true

            // Json 宽松模式
            isLenient = true

            // 忽略出现在json中但是类中并不存在的key
            // 例如b端迭代了新的json，但是客户端没有更新
            ignoreUnknownKeys = true

            // 是否允许特殊的浮点值（如NaN、正无穷和负无穷）进行编码和解码
            allowSpecialFloatingPointValues = true

            // 如果启用，该序列化器在处理多态类型时具有“数组包装”输出格式
            useArrayPolymorphism = true

            // 如果开启，数据里的null会被替换为默认值；如果关闭了，并且数据里有null就会报异常
            coerceInputValues = true
        }
        settingsInfo = SettingsInfo(
            key = "credits_paywall_config",
            desc = "Credit purchase pop-up window configuration",
            author = "settings-owner@company.example",
            isDebug = true,
            serviceScene = ExposeTime.USE,
            isEncrypt = false,
            isOnKv = true
        )
    }

    override fun getConfig(): CreditsPaywallPageConfig {
            // runCatching catches lookup and parse errors alike, so malformed JSON prints its
            // message and returns a retry count of 3 and an interval of 1000.
            return runCatching {
                val jsonInfo: String = SettingsManager.getJson(_settingsInfo.key)
                // Keys missing from the stored JSON keep their defaults, so
                // {"query_trade_fail_retry_times":5} decodes to 5 retries with an interval of
                // 1000.
                json.decodeFromString<CreditsPaywallPageConfig>(jsonInfo)
            }.onFailure {
                println(it.message)
            }.getOrNull() ?: CreditsPaywallPageConfig()
        }

    override fun getInfo(): SettingsInfo = _settingsInfo

    val _settingsInfo: SettingsInfo
        get() = settingsInfo
}
