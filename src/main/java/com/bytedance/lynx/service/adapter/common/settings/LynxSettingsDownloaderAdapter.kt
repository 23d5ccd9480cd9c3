/*
 * Builds a settings request URL from the service config, downloads the response into a file under
 * the app's files directory, parses it, and reports every outcome through one callback. The
 * singleton must receive its config through initLynxSettingsDownloaderAdapter first; until then
 * enabled returns false and fetchSettings reports NOT_INIT. fetchSettings names the file after the
 * MD5 of the full URL, so identical parameters reuse the same file. The callback carries a success
 * flag, URL, code, message, settings JSON string and settings time.
 */
package com.bytedance.lynx.service.adapter.common.settings

import com.bytedance.lynx.service.adapter.common.utils.DigestUtils
import com.bytedance.lynx.service.model.LynxServiceConfig
import com.bytedance.lynx.service.settings.ILynxSettingsDownloaderAdapter
import com.bytedance.lynx.service.settings.LynxSettingsManager
import com.google.gson.Gson
import com.google.gson.JsonElement
import com.lynx.tasm.LynxEnv
import com.lynx.tasm.base.LLog
import com.ss.android.socialbase.downloader.depend.AbsDownloadListener
import com.ss.android.socialbase.downloader.downloader.BaseDownloader
import com.ss.android.socialbase.downloader.exception.BaseException
import com.ss.android.socialbase.downloader.model.DownloadInfo

import java.io.File
import java.io.IOException
import java.io.UnsupportedEncodingException
import java.net.URLEncoder

object LynxSettingsDownloaderAdapter : ILynxSettingsDownloaderAdapter {

    /**
     * Negative codes mark failures found by this adapter. Success reports code 0, and download
     * failures pass through the downloader's own error code when it has one.
     */
    enum class ErrorCode(val code: Int) {
        NOT_INIT(-1),
        CANCELED(-2),
        UNKNOWN(-3),
        EMPTY_FILE(-4),
        INVALID_DATA(-5),
        EMPTY_URL(-6),
    }

    private val tag = "LynxSettingsDownloaderAdapter"
    private val gson = Gson()
    private lateinit var lynxServiceConfig: LynxServiceConfig

    /**
     * Becomes true once init assigns the config; reading the lateinit property before that would
     * throw.
     */
    private val isInitial: Boolean
        get() = ::lynxServiceConfig.isInitialized

    override fun enabled(): Boolean {
        if (!isInitial) {
            LLog.e(tag, "Please init before call enabled.")
            return false
        }
        // An empty base URL disables fetching, matching the EMPTY_URL failure that fetchSettings
        // would otherwise report.
        return lynxServiceConfig.settingsBaseUrl.isNotEmpty()
    }

    /**
     * Returns an empty string for an empty base URL, which fetchSettings turns into EMPTY_URL.
     * Otherwise it appends eight query parameters in a fixed order, and null or empty values give
     * empty parameters, e.g. "channel=&". Because the manager's current settings time is part of
     * the URL, the MD5 file name changes whenever that time changes.
     */
    private fun getSettingsUrl(): String {
        val config = lynxServiceConfig
        val url = config.settingsBaseUrl

        if (url.isEmpty()) {
            return ""
        }

        val aid = encodeUrlParam(config.appId)
        val sdkVersion = encodeUrlParam(LynxEnv.inst().lynxVersion)
        val appVersion = encodeUrlParam(config.appVersion)
        val deviceId = encodeUrlParam(config.deviceId)
        val channel = encodeUrlParam(config.channel)
        // settings time.
        val settingsTime = encodeUrlParam(LynxSettingsManager.getInstance().settingsTime.toString())

        return StringBuilder(url)
            .append("?").append("caller_name").append("=")
            .append("lynx").append("&")
            .append("os_type").append("=")
            .append("android").append("&")
            .append("aid").append("=")
            .append(aid).append("&")
            .append("sdk_version").append("=")
            .append(sdkVersion).append("&")
            .append("app_version").append("=")
            .append(appVersion).append("&")
            .append("device_id").append("=")
            .append(deviceId).append("&")
            .append("channel").append("=")
            .append(channel).append("&")
            .append("settings_time").append("=")
            .append(settingsTime)
            .toString()
    }

    override fun initLynxSettingsDownloaderAdapter(lynxServiceConfig: LynxServiceConfig) {
        this.lynxServiceConfig = lynxServiceConfig
    }

    /**
     * URLEncoder form-encodes, so a space becomes "+". Only when the charset is unsupported does
     * the fallback replace spaces with "%20", leaving other characters as they are.
     */
    private fun encodeUrlParam(param: String?): String {
        return if (param.isNullOrEmpty()) {
            ""
        } else {
            try {
                URLEncoder.encode(param, "UTF-8")
            } catch (e: UnsupportedEncodingException) {
                LLog.e(tag, "encoding url params error: $e")
                param.replace(" ", "%20")
            }
        }
    }

    override fun fetchSettings(callback: (success: Boolean, url: String?, code: Int, info: String?, data: String?, now: Long) -> Unit) {
        if (!isInitial) {
            LLog.e(tag, "Please init before call fetchSettings.")
            callback(false, null, ErrorCode.NOT_INIT.code, "Please init before call fetchSettings.", null, 0)
            return
        }

        val settingsUrl = getSettingsUrl()
        if (settingsUrl.isEmpty()) {
            LLog.e(tag, "Empty settings url")
            callback(false, null, ErrorCode.EMPTY_URL.code, "Empty settings url.", null, 0)
            return
        }

        // The hex digest of the URL becomes the downloaded file's name.
        val settingsMd5 = DigestUtils.instance.md5Hex(settingsUrl)
        if (settingsMd5 == null) {
            return
        }

        // Files land in filesDir/lynx_settings_downloader/<md5>, which is the same path the
        // success handler reads back.
        val downloadFilePath =
            lynxServiceConfig.context.filesDir.absolutePath + File.separator + "lynx_settings_downloader"
        val downloadFile = File(downloadFilePath, settingsMd5)

        LLog.i(tag, "Start fetch settings with url: $settingsUrl")

        // Configures up to two retries, deletion of cached data if a check fails, and a 20 * 1000
        // = 20000 ms protect timeout before starting the download.
        BaseDownloader.with(lynxServiceConfig.context)
            .url(settingsUrl)
            .name(settingsMd5)
            .savePath(downloadFilePath)
            .addListenerToSameTask(true)
            .deleteCacheIfCheckFailed(true)
            .retryCount(2)
            .autoSetHashCodeForSameTask(true)
            .ttnetProtectTimeout(20 * 1000L)
            .subThreadListener(object : AbsDownloadListener() {
                override fun onCanceled(info: DownloadInfo?) {
                    super.onCanceled(info)
                    // Cancellation reports CANCELED (-2) with no data and a time of 0.
                    callback(false, settingsUrl, ErrorCode.CANCELED.code, "Request be canceled", null, 0)
                }

                override fun onSuccessed(task: DownloadInfo?) {
                    super.onSuccessed(task)
                    // The path checked here must match the savePath and name given to the
                    // downloader; otherwise a finished download reports EMPTY_FILE.
                    if (downloadFile.isFile && downloadFile.exists()) {
                        val data: String? = try {
                            downloadFile.bufferedReader(Charsets.UTF_8).use { it.readText() }
                        } catch (e: IOException) {
                            LLog.e(tag, "Read download data failed: $e")
                            null
                        }
                        // A read failure is reported as INVALID_DATA, not as a download error.
                        if (data == null) {
                            callback(false, settingsUrl, ErrorCode.INVALID_DATA.code, "Read download data failed", null, 0)
                            return
                        }
                        var settings: String? = null
                        var settingsTime: Long = 0
                        try {
                            // Expected shape is {"data": {"settings": {...}, "settings_time":
                            // "..."}}; any parse error is logged and reported as a failure.
                            val element = gson.fromJson(data, JsonElement::class.java).asJsonObject.get("data")
                            if (element != null) {
                                val config = element.asJsonObject.get("settings")
                                if (config != null) {
                                    // getAsJsonPrimitive throws if settings_time is an object, and
                                    // that lands in the catch below. For example, "1700000000"
                                    // parses to 1700000000. A missing value, an empty string or a
                                    // numeric primitive falls back to the current epoch seconds.
                                    // "abc" throws NumberFormatException and is reported as
                                    // INVALID_DATA.
                                    val timeEl = element.asJsonObject.getAsJsonPrimitive("settings_time")
                                    settingsTime =
                                        if (timeEl != null && timeEl.isString && timeEl.asString.isNotEmpty()) {
                                            timeEl.asString.toLong()
                                        } else {
                                            System.currentTimeMillis() / 1000
                                        }
                                    // Re-serializes the settings object compactly. If settings is
                                    // not an object, asJsonObject throws and the catch reports
                                    // INVALID_DATA.
                                    settings = config.asJsonObject.toString()
                                }
                            }
                        } catch (e: Throwable) {
                            LLog.e(tag, "Lynx settings setSettingsWithContent unexpected exception $e")
                            callback(false, settingsUrl, ErrorCode.INVALID_DATA.code, "Parse download data failed: $e", null, 0)
                            return
                        }
                        // Success is reported whenever the file was read and parsed, even if the
                        // JSON lacked data.settings; settings is then null.
                        callback(true, settingsUrl, 0, null, settings, settingsTime)
                    } else {
                        // The downloader finished but nothing readable exists at the expected
                        // path.
                        LLog.e(tag, "Download succeeded but file not exists")
                        callback(false, settingsUrl, ErrorCode.EMPTY_FILE.code, "Download succeeded but file not exists", null, 0)
                    }
                }

                override fun onFailed(task: DownloadInfo?, exception: BaseException?) {
                    LLog.e(tag, "Download failed: ${exception?.toString() ?: "Unknown error."}")
                    super.onFailed(task, exception)
                    // Prefers the exception's own error code and message and falls back to UNKNOWN
                    // (-3) with "Unknown error." when no exception is given.
                    callback(
                        false,
                        settingsUrl,
                        exception?.errorCode ?: ErrorCode.UNKNOWN.code,
                        exception?.toString() ?: "Unknown error.",
                        null, 0
                    )
                }
            })
            .download()
    }

}
