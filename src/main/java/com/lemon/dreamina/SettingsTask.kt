/*
 * Sets up the remote settings library at start. run points the request service at the API host's
 * settings path, registers SettingsObtainer as the update listener, and then calls
 * SettingsManager.init with a log, a network fetcher, the config and a reporter. The private log,
 * network and report objects pass their calls on to BLog or to OkHttp.
 */
package com.lemon.dreamina

import com.bytedance.dreamina.obtain.SettingsObtainer
import com.bytedance.dreamina.settingsmock.SettingsMockViewModel
import com.bytedance.dreamina.utils.context.ContextExtHelper
import com.bytedance.dreamina.utils.launch.LaunchTask
import com.bytedance.dreamina.utils.launch.core.TaskDispatcher
import com.bytedance.dreamina.utils.launch.core.TaskParams
import com.bytedance.dreamina.utils.log.BLog
import com.lm.components.settings.SettingsConfig
import com.lm.components.settings.SettingsManager
import com.lm.components.settings.depends.ILog
import com.lm.components.settings.depends.INetwork
import com.lm.components.settings.depends.ISettingsReport
import com.lm.components.settings.depends.ISettingsUrlProvider
import com.lm.components.settings.impl.SettingsRequestServiceImpl
import java.io.IOException
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONObject

/**
 * Remote settings: fetched from the API host's settings endpoint at start and every 30 minutes
 * in the foreground; getSettings reads the latest (SettingsObtainer).
 */
@TaskParams(name = "settings", dispatcher = TaskDispatcher.MAIN)
class SettingsTask : LaunchTask() {
    override suspend fun run() {
        // The URL is built on each getUrl call, so a host change after start is used by later
        // fetches.
        val urlProvider = object : ISettingsUrlProvider {
            override fun getUrl() = ContextExtHelper.get().network().host().getUrl() + SETTINGS_PATH
        }
        com.bytedance.news.common.settings.SettingsManager.setRequestService(
            SettingsRequestServiceImpl(application, urlProvider, CTX_INFOS_KEY)
        )
        // Registered before init, so the listener is already in place for any update that init
        // delivers.
        SettingsManager.registerUpdateListener(SettingsObtainer)
        // LOOP_MINUTES sets the 30-minute refresh, mocks come from SettingsMockViewModel.Mocks,
        // and the cache is turned on.
        SettingsManager.init(SettingsLog, SettingsNetwork, SettingsConfig(application, LOOP_MINUTES, mockSettings = SettingsMockViewModel.Mocks, cacheEnabled = true), SettingsReport, true)
    }

    private object SettingsLog : ILog {
        override fun d(tag: String, msg: String) = BLog.debug(tag, msg)
        override fun e(tag: String, msg: String) = BLog.error(tag, msg)
    }

    private object SettingsNetwork : INetwork {
        /**
         * Returns the body only for a 2xx response and null for any other status. An IOException
         * is logged and also gives null, while other exceptions are thrown on. Each fetch makes a
         * new OkHttpClient, and use closes the response.
         */
        override fun fetch(url: String): String? = try {
            OkHttpClient().newCall(Request.Builder().url(url).build()).execute().use { if (it.isSuccessful) it.body?.string() else null }
        } catch (e: IOException) {
            BLog.error("SettingsTask", "fetch $url failed", e)
            null
        }
    }

    private object SettingsReport : ISettingsReport {
        /**
         * The event name becomes the log tag and the params are logged as JSON text.
         */
        override fun report(event: String, params: JSONObject) = BLog.info(event, params.toString())
    }

    companion object {
        const val SETTINGS_PATH = "/service/settings/v3/"
        const val CTX_INFOS_KEY = "settings_ctx_infos"
        const val LOOP_MINUTES = 30L
    }
}
