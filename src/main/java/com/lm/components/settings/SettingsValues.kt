/*
 * Holds one settings snapshot: app-level and user-level JSON, the request token, and whether the
 * data came from the server.
 */
package com.lm.components.settings

import org.json.JSONObject

data class SettingsValues(
    /**
     * app级的settings信息
     */
    private  var appSettings: JSONObject?,
    /**
     * user级的settings信息
     */
    private  var userSettings: JSONObject?,
    /**
     * settings请求的token
     */
    private var token: String?,
    /**
     * 数据是来自服务端(false来自本地)
     */
    private var fromServer: Boolean
) {
    /**
     * Returns an empty JSONObject in place of null.
     */
    fun getAppSettings(): JSONObject {
        return appSettings ?: JSONObject()
    }
}
