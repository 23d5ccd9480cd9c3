/*
 * Sets up the link-security library once, after privacy consent: it reads the check-server address
 * from shared preferences, starts the facade with the device id, routes its network calls through
 * a Retrofit service built on that address, and registers the allowed hosts. Host lists come from
 * remote deep-link settings, and only the allowed list falls back to a built-in set. Both request
 * paths flatten the request JSON into a map before sending.
 */
package com.bytedance.dreamina.web

import android.content.Context
import com.bytedance.dreamina.settings.getSettings
import com.bytedance.dreamina.settings.web.DeepLinkAllowList
import com.bytedance.dreamina.settings.web.IDeepLinkSettings
import com.bytedance.dreamina.utils.base.ModuleCommon
import com.bytedance.dreamina.utils.context.ContextExt
import com.bytedance.dreamina.utils.context.ContextExtHelper
import com.bytedance.dreamina.utils.launch.privacy.PrivacyManager
import com.bytedance.dreamina.utils.log.BLog
import com.bytedance.ttnet.utils.RetrofitUtils
import com.bytedance.retrofit2.Call
import com.bytedance.retrofit2.Callback
import com.bytedance.retrofit2.SsResponse
import com.bytedance.webx.seclink.SecLinkFacade
import com.bytedance.webx.seclink.base.INetApi
import com.bytedance.webx.seclink.request.CheckUrlSecManager
import org.json.JSONObject
import java.util.HashMap

object SeclinkHelper {

    /**
     * Checked at the start of each initSecLink call and set only after every setup step has
     * finished, so a call that throws partway leaves it false and a later call runs the whole
     * setup again.
     */
    @Volatile
    private var initialized = false

    /**
     * The settings are fetched and cast on first use only; the cast throws if the returned object
     * is not a DeepLinkAllowList.
     */
    private val deepLinkSettingsLazy = lazy { getSettings(IDeepLinkSettings::class) as DeepLinkAllowList }

    private fun getDeepLinkSettings() = deepLinkSettingsLazy.value

    // Used when the remote allow list is empty.
    private val defaultHosts = listOf(
        "apps.apple.com", "www.editor-one.example", "lv.editor-one.example", "www.videoedit-net.example",
        "www.videoedit.example", "h5.videoedit-net.example", "f-p.sdk-sg.example", "f-p-va.sdk-va.example",
        "h5-va.videoedit-net.example", "sf19-draftcdn-sg.objstore.example", "ug-gppg-sg.intl-svc.example",
        "www.shortvideo.example", "web-sg.shortvideo.example", "web-va.shortvideo.example", "api.shortvideo-api.example",
        "support.google.com", "support.apple.com", "play.google.com", "www.paylution.com",
        "oneunita.com", "abema.tv", "lf16-cc-photos.media-cdn.example",
        "kefu-im-i18n.intl-svc.example", "corp.office-docs.example", "kefu-im-nontt.intl-svc.example",
        "discord.gg", "commerce-api.editapi-us.example", "edit-api.videoedit-us.example", "www.videoedit-us.example",
        "editor-api.editapi-us.example", "feed-api.editapi-us.example", "gecko.editapi-us.example",
        "h5.videoedit-us.example", "i.editapi-us.example", "passport-api.editapi-us.example",
        "imagex-normal.editapi-us.example", "kefu-normal.editapi-us.example",
        "libraweb-normal.editapi-us.example", "log.editapi-us.example",
        "mcs-normal.editapi-us.example", "mediation-gab-normal.editapi-us.example",
        "mon.editapi-us.example", "mssdk.editapi-us.example", "mweb-api.editapi-us.example",
        "pitaya.editapi-us.example", "praisewindow-normal.editapi-us.example",
        "ssdk-normal.editapi-us.example", "frontier.videoedit-us.example",
        "starling-normal.editapi-us.example", "tnc.editapi-us.example",
        "ug-api-geo.editapi-us.example", "vas-normal.editapi-us.example", "vcs.editapi-us.example",
        "video.editapi-us.example", "vod-normal.editapi-us.example",
        "xlog-normal.editapi-us.example", "location-normal.editapi-us.example",
        "pc-mon-normal.editapi-us.example", "link-normal.editapi-us.example",
        "wj-normal.editapi-us.example", "imapi-normal.editapi-us.example",
        "lv.editapi-us.example", "heycan-api.editapi-us.example", "gplog.editapi-us.example",
        "rc-verification-normal-sg.editapi-us.example", "survey-normal.editapi-us.example",
        "ug.editapi-us.example", "photos.editapi-us.example", "sg-evercloud.editapi-us.example",
        "sg-gcp-evercloud.editapi-us.example", "photos-media.editapi-us.example",
        "sg-down-evercloud.editapi-us.example", "sg-gcp-media-evercloud.editapi-us.example",
        "i18n-sg-photos.editapi-us.example", "i18n-sg-photos-media.editapi-us.example",
        "i18n-photos.editapi-us.example", "i18n-photos-media.editapi-us.example",
        "media-vagroup-evercloud.editapi-us.example", "vagroup-evercloud.editapi-us.example",
        "sami-ws.speech-us.example", "pay.payments-us.example", "feelgood-api.editapi-us.example",
        "api-resource.videoedit-us.example", "lf16-web-buz.editstatic-us.example", "studio.videoedit.example",
    )

    /**
     * Returned by getFallbackHosts when the remote fallback list is empty, so no built-in fallback
     * hosts exist.
     */
    private val emptyHosts = listOf<String>()

    /**
     * The link-check server: the setting "seclink_host" (ContextExt.SP_NAME), so a run points it at
     * a server on this machine.
     */
    private val linkHost: String
        get() = ModuleCommon.getApplication().getSharedPreferences(ContextExt.SP_NAME, Context.MODE_PRIVATE)
            .getString(KEY_LINK_HOST, null) ?: DEFAULT_LINK_HOST

    const val KEY_LINK_HOST = "seclink_host"
    private const val DEFAULT_LINK_HOST = "http://localhost:8444/link/"

    /**
     * The remote list wins whenever it has at least one entry; if it has none, the whole
     * defaultHosts list is returned instead.
     */
    fun getAllowedHosts(): List<String> {
        return getDeepLinkSettings().allowedHosts.ifEmpty { defaultHosts }
    }

    fun getFallbackHosts(): List<String> {
        return getDeepLinkSettings().fallbackHosts.ifEmpty { emptyHosts }
    }

    /**
     * The service is built from the linkHost value read at this moment, so changing the preference
     * after init does not move an already registered net api.
     */
    private fun setNetApi() {
        val networkApi = RetrofitUtils.createService(
            linkHost,
            INetworkApi::class.java
        )

        CheckUrlSecManager.setNetApi(object : INetApi {
            override fun post(url: String, jsonObject: JSONObject?, listener: INetApi.NetListener?) {
                // Only top-level JSON entries are copied, and nested objects or arrays are kept as
                // JSON values; a key whose get throws is skipped rather than failing the request.
                val map = HashMap<String, Any>()
                if (jsonObject != null) {
                    val iterator = jsonObject.keys()
                    if (iterator != null) {
                        while (iterator.hasNext()) {
                            val key = iterator.next()
                            kotlin.runCatching {
                                val value = jsonObject.get(key)
                                map[key] = value
                            }
                        }
                    }
                }
                // If the call is null, nothing is enqueued and the listener is never invoked.
                val call = networkApi.post(url, map)
                call?.enqueue(object : Callback<String> {
                    override fun onResponse(call: Call<String>, response: SsResponse<String>) {
                        // Every response that reaches onResponse is reported as success, using the
                        // body's string form.
                        listener?.onSuccess(response.body().toString())
                    }

                    override fun onFailure(call: Call<String>, t: Throwable) {
                        // Only the throwable's message is passed to the listener, and that message
                        // may be null.
                        BLog.error("SeclinkHelper", "setNetApi, post onFailure, error = ${t.message}")
                        listener?.onFail(t.message)
                    }
                })
            }

            // Flattens the JSON the same way post does, but executes on the calling thread and
            // blocks until the response arrives.
            override fun postSync(url: String, jsonObject: JSONObject?): String? {
                val map = HashMap<String, Any>()
                if (jsonObject != null) {
                    val iterator = jsonObject.keys()
                    if (iterator != null) {
                        while (iterator.hasNext()) {
                            val key = iterator.next()
                            kotlin.runCatching {
                                val value = jsonObject.get(key)
                                map[key] = value
                            }
                        }
                    }
                }

                val call = networkApi.post(url, map)
                val response = call?.execute()
                // A null call, a null response or a null body all produce an empty string, so
                // callers never get null.
                return response?.body() ?: ""
            }
        })
    }

    /**
     * Returns true if setup ran now or earlier, and false without privacy consent; a false result
     * changes nothing, so the call can be repeated after consent.
     */
    fun initSecLink(context: Context): Boolean {

        if (initialized) {
            return true
        }
        if (!PrivacyManager.hasAgreedPrivacy()) {
            return false
        }

        val did: String = ContextExtHelper.get().appContext().getDeviceId().toString()
        // Uses the application context and a fixed "en" language; the facade is started before the
        // net api and host list are set, and it is marked initialized only after both.
        SecLinkFacade.init(
            context.applicationContext, did, "en",
            linkHost
        )
        setNetApi()
        // Fallback hosts are not registered here.
        SecLinkFacade.addUrlList(getAllowedHosts())
        SecLinkFacade.setInitialized(true)
        initialized = true
        return true
    }

}
