// Stand-in for the vendor settings SDK: one set of settings as the server sent them.
package com.bytedance.news.common.settings.api

import org.json.JSONObject

class SettingsData(private val appSettings: JSONObject?, private val defaultSettings: JSONObject?) {
    /** The app's settings. */
    fun a(): JSONObject? = appSettings

    /** The request token; the server here sends none. */
    fun b(): String? = null

    /** The defaults that the server sent beside them. */
    fun c(): JSONObject? = defaultSettings

    /** Whether they came from the server. */
    fun d(): Boolean = true
}
