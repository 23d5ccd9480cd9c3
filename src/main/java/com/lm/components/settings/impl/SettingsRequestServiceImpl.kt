/*
 * Builds a settings request URL, fetches it and turns the JSON reply into a Response for the
 * settings library. request() reads the URL from the provider and appends stored ctx_infos for
 * URLs on the /service/settings/v3/ path. It then upgrades http to https and parses the reply's
 * "data" object, letting an optional modifier and mock settings replace the settings JSON. The
 * ctx_infos string from one app-settings reply is stored through Keva and appended to the next
 * request, so successive calls are linked through that stored value. A missing URL, no network, an
 * empty or failed reply, or any thrown error ends with the empty default Response.
 */
package com.lm.components.settings.impl

import android.content.Context
import android.net.ConnectivityManager
import android.text.TextUtils
import com.bytedance.news.common.settings.api.RequestService
import com.bytedance.news.common.settings.api.Response
import com.bytedance.news.common.settings.api.SettingsData
import com.lm.components.settings.SettingCache
import com.lm.components.settings.SettingsManager
import com.lm.components.settings.depends.ISettingsUrlProvider
import org.json.JSONException
import org.json.JSONObject

/**
 * ctxInfosKey is used as the Keva key for the stored ctx_infos string, as the cache key and as the
 * key for mock lookups.
 */
class SettingsRequestServiceImpl constructor(
    private val context: Context,
    private val urlProvider: ISettingsUrlProvider?,
    private val ctxInfosKey: String
) : RequestService {
    override fun request(): Response {
        val response = Response()
        try {
            val settingsUrl: String? = urlProvider?.getUrl()
            // The exception is caught by the Throwable handler below, so the caller gets the
            // default Response rather than a crash.
            if (settingsUrl.isNullOrEmpty()) {
                throw IllegalArgumentException("Settings url is null or empty")
            }
            SettingsManager.getLog()?.d("libsettingsSettingsManager","request() getRequestUrl = $settingsUrl")
            // Without a connection this whole branch is skipped and the default Response is
            // returned.
            if (isNetworkAvailable(context)) {
                // Only URLs containing this path count as app settings. They get ctx_infos
                // appended and read "settings", "vid_info" and "ctx_infos" from the reply, while
                // other URLs read "app".
                val isAppSetting = settingsUrl.contains("/service/settings/v3/")
                val sb = StringBuilder()
                sb.append(settingsUrl)
                if (isAppSetting) {
                    appendCtxInfos(settingsUrl, sb)
                }

                val requestUrl = toHttps(sb.toString())
                SettingsManager.getLog()?.d("libsettingsSettingsManager","initsetting = $requestUrl")
                val fetchResult = SettingsManager.getNetwork()?.fetch(requestUrl)
                if (TextUtils.isEmpty(fetchResult)) {
                    return response
                }
                val root = JSONObject(fetchResult)
                // Any "message" other than "success" leaves the default Response.
                if (!isSuccessResponse(root)) {
                    return response
                }
                // getJSONObject throws JSONException when "data" is absent, which is caught below.
                val dataObj = root.getJSONObject("data")
                val defSettingsJson = dataObj.optJSONObject("default")
                var settingsJson: JSONObject?
                if (isAppSetting) {
                    SettingsManager.getLog()?.d("libsettingsSettingsRequestServiceImpl","app result $root")
                    settingsJson = dataObj.optJSONObject("settings")
                } else {
                    SettingsManager.getLog()?.d("libsettingsSettingsRequestServiceImpl","component result $root")
                    settingsJson = dataObj.optJSONObject("app")
                }

                SettingsManager.getLog()?.d("libsettingsSettingsRequestServiceImpl","appSetting = $settingsJson")

                // A modifier result that is not null replaces settingsJson and has its AB version
                // parsed, while a null result keeps the fetched JSON.
                SettingsManager.getSettingsConfig().modifyAppSettings?.let {
                    val jsonObj: JSONObject? = it.modify(settingsJson, dataObj)

                    SettingsManager.getLog()?.d("libsettingsSettingsRequestServiceImpl","jsonObj = $jsonObj")
                    if (jsonObj != null) {
                        SettingsManager.getLog()?.d("libsettingsSettingsRequestServiceImpl","modifyappSetting = $jsonObj")
                        SettingsManager.parseAbVersion(jsonObj)
                        settingsJson = jsonObj
                    }
                }


                // The cache stores the possibly modified JSON from before the mock replacement
                // below.
                if (SettingsManager.getSettingsConfig().isCacheEnabled()) {
                        SettingCache.instance.cache.put(ctxInfosKey, settingsJson)
                }

                SettingCache.instance.setCacheDir("${context.filesDir.absolutePath}/settingMock/")
                val mockSettings = SettingsManager.getSettingsConfig().mockSettings
                // With mocks enabled, the mock JSON for ctxInfosKey replaces the fetched settings
                // even when it is null, while the defaults still come from the reply.
                val mockJson: JSONObject? =
                    if (mockSettings != null && mockSettings.isEnabled()) {
                        mockSettings.mockSettingsFor(ctxInfosKey)
                    } else {
                        settingsJson
                    }

                val settingsData = SettingsData(mockJson, defSettingsJson)
                val realResponse = Response()
                realResponse.b = settingsData
                if (isAppSetting) {
                    realResponse.c = dataObj.optJSONObject("vid_info")
                    val ctxInfos = dataObj.optString("ctx_infos")
                    realResponse.d = ctxInfos
                    // appendCtxInfos reads this value on the next request. When "ctx_infos" is
                    // absent, optString yields an empty string, so nothing is appended next time.
                    SettingsManager.getKeva()?.storeString(ctxInfosKey, ctxInfos)
                }
                realResponse.a = true
                realResponse.e = dataObj.optLong("settings_time")
                return realResponse
            }
        } catch (e: JSONException) {
            SettingsManager.getLog()?.e("libsettingsSettingsRequestServiceImpl","Cannot approach here $e")
        } catch (t: Throwable) {
            SettingsManager.getLog()?.e("libsettingsSettingsRequestServiceImpl","Cannot approach here $t")
        }
        return response
    }

    fun isSuccessResponse(root: JSONObject?): Boolean {
        // For example, {"message":"success","data":{...}} passes, and a missing or different
        // message fails.
        return root != null && "success" == root.optString("message")
    }

    /**
     * Returns false for a null context, no active network, or any exception thrown while querying
     * connectivity.
     */
    fun isNetworkAvailable(context: Context?): Boolean {
        if (context == null) {
            return false
        }
        return try {
            val connectivity = context
                .getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val info = connectivity.activeNetworkInfo
            info != null && info.isConnected
        } catch (e: Exception) {
            false
        }
    }

    fun appendCtxInfos(settingsUrl: String?, sb: StringBuilder) {
        if (settingsUrl != null && settingsUrl.isNotEmpty()) {
            // skip if the url already contains the ctx infos key
            if (settingsUrl.contains(ctxInfosKey)) {
                return
            }
            val ctxInfos = SettingsManager.getKeva()?.getString(ctxInfosKey, "")
            if (ctxInfos != null && ctxInfos.isNotEmpty()) {
                if (settingsUrl.contains("?")) {
                    sb.append("&ctx_infos=$ctxInfos")
                } else {
                    sb.append("?ctx_infos=$ctxInfos")
                }
            }
        }
    }

    private fun toHttps(settingsUrl: String): String {
        return if (TextUtils.isEmpty(settingsUrl) || settingsUrl.startsWith("https") || !settingsUrl.startsWith("http")) {
            settingsUrl
        } else settingsUrl.replaceFirst("http".toRegex(), "https")
    }

    companion object
}
