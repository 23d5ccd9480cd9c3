package com.bytedance.dreamina.settingsmock

import androidx.lifecycle.ViewModel
import com.bytedance.news.common.settings.AllSettingsProvider
import com.bytedance.news.common.settings.SettingItemInfo
import com.lm.components.settings.SettingCache
import com.lm.components.settings.SettingsConfig
import org.json.JSONObject
import org.json.JSONTokener
import java.io.File

/**
 * The debug settings editor: lists every settings key, finds them by key or description, and
 * keeps the values the user enters as mocks that replace the fetched ones on the next fetch.
 */
class SettingsMockViewModel : ViewModel(), SearchFragment.SearchCallback {

    private val all: List<SettingItemInfo> by lazy {
        HashMap<String, SettingItemInfo>().also { AllSettingsProvider.copyAllSettings(it) }.values.sortedBy { it.key }
    }

    override fun search(query: String): List<ShowSettingItem> = all
        .filter { query.isBlank() || it.key.contains(query, true) || it.description?.contains(query, true) == true }
        .mapIndexed { rank, info ->
            val mocked = Mocks.has(info.key)
            ShowSettingItem(info, rank, exposed = true, favorited = false, configured = mocked)
        }

    override fun valueOf(key: String): String? = Mocks.get(key)?.toString()
        ?: SettingCache.instance.cache.values.firstNotNullOfOrNull { it?.opt(key) }?.toString()

    override fun onValueChanged(key: String, value: String) = Mocks.put(key, value)

    /**
     * The mocked values, kept in the settings' mock folder; handed to SettingsConfig so that a
     * fetch gives the fetched settings with these in their place.
     */
    object Mocks : SettingsConfig.MockSettings {
        private var values: JSONObject? = null

        private fun file() = SettingCache.instance.cacheDir?.let { File(it, "mocks.json") }

        @Synchronized
        private fun values(): JSONObject = values ?: (file()?.takeIf { it.exists() }
            ?.let { runCatching { JSONObject(it.readText()) }.getOrNull() } ?: JSONObject()).also { values = it }

        fun has(key: String) = values().has(key)

        fun get(key: String): Any? = values().opt(key)

        /** A value that reads as JSON is kept as JSON; any other text is kept as a string. */
        @Synchronized
        fun put(key: String, value: String) {
            val parsed = runCatching {
                JSONTokener(value).let { t -> t.nextValue().takeIf { t.nextClean() == '\u0000' } }
            }.getOrNull() ?: value
            values().put(key, parsed)
            file()?.let { it.parentFile?.mkdirs(); it.writeText(values().toString()) }
        }

        override fun isEnabled(): Boolean = values().length() > 0

        @Synchronized
        override fun mockSettingsFor(key: String): JSONObject? {
            val merged = JSONObject(SettingCache.instance.cache[key]?.toString() ?: "{}")
            val mocks = values()
            mocks.keys().forEach { merged.put(it, mocks.get(it)) }
            return merged
        }
    }
}
