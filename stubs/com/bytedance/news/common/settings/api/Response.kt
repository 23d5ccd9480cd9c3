// Stand-in for the vendor settings SDK: a settings request's answer (success, data, vid info,
// ctx infos, settings time).
package com.bytedance.news.common.settings.api

import org.json.JSONObject

class Response {
    @JvmField var a: Boolean = false
    @JvmField var b: SettingsData? = null
    @JvmField var c: JSONObject? = null
    @JvmField var d: String? = null
    @JvmField var e: Long = 0L
}
