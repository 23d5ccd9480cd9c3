package com.lm.components.settings

import java.util.concurrent.ConcurrentHashMap
import org.json.JSONObject

/** The last fetched settings of each request key, and the folder where mocks are kept. */
class SettingCache private constructor() {
    val cache = ConcurrentHashMap<String, JSONObject?>()

    @Volatile
    var cacheDir: String? = null
        private set

    fun setCacheDir(dir: String) {
        cacheDir = dir
    }

    companion object {
        val instance = SettingCache()
    }
}
