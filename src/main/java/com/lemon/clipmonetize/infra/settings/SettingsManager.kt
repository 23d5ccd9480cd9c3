package com.lemon.clipmonetize.infra.settings

import com.lemon.clipmonetize.biz.commerce_page.dreamina_oversea.data.CreditsPaywallPageConfig
import com.lemon.clipmonetize.biz.commerce_page.dreamina_oversea.data.CreditsPaywallPageConfigProviderImpl
import com.lemon.clipmonetize.biz.product_service.settings.ProductConfig
import com.lemon.clipmonetize.biz.product_service.settings.ProductConfigProviderImpl
import kotlin.reflect.KClass

/**
 * The commerce settings: the JSON of each group as the settings fetch delivered it, and the
 * providers that turn a group into its config type.
 */
class SettingsManager private constructor() {
    private val groups = HashMap<String, String>()

    /** The stored JSON of a group; "" when none was delivered, which gives the defaults. */
    @Synchronized
    fun getSettings(group: String): String = groups[group] ?: ""

    @Synchronized
    fun setSettings(group: String, json: String) {
        groups[group] = json
    }

    companion object {
        val instance = SettingsManager()

        private val providers: Map<KClass<*>, ISettingsProvider<*>> = mapOf(
            ProductConfig::class to ProductConfigProviderImpl(),
            CreditsPaywallPageConfig::class to CreditsPaywallPageConfigProviderImpl(),
        )

        fun getJson(group: String): String = instance.getSettings(group)

        @Suppress("UNCHECKED_CAST")
        fun <T : Any> getSettings(type: KClass<T>): T =
            (providers[type] ?: throw IllegalArgumentException("no settings provider for $type")).getConfig() as T
    }
}
