/*
 * Sets up the Gecko resource-package client and an optional WebView offline layer for the app, all
 * from one singleton. init() registers the root dir and custom params, installs the global config
 * and starts Gecko, then launches two background jobs: a delayed channel prefetch and a device-id
 * handoff. Connection settings are computed properties read from SharedPreferences on every
 * access, while the WebOffline instance is built once, lazily, and cached even when it is null.
 * interceptRequest() uses that cached instance to answer WebView requests from downloaded
 * packages.
 */
package com.bytedance.dreamina.gecko

import android.content.Context
import android.net.Uri
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import com.bytedance.android.broker.Broker
import com.bytedance.dreamina.applog.spi.AppLogApi
import com.bytedance.dreamina.gecko.config.GeckoConfig
import com.bytedance.dreamina.utils.base.ModuleCommon
import com.bytedance.dreamina.utils.context.ContextExt
import com.bytedance.dreamina.utils.context.ContextExtHelper
import com.bytedance.dreamina.utils.log.BLog
import com.bytedance.falconx.WebOffline
import com.bytedance.falconx.WebOfflineConfig
import com.bytedance.geckox.GeckoClientManager
import com.bytedance.geckox.GeckoGlobalConfig
import com.bytedance.geckox.GeckoGlobalManager
import com.bytedance.geckox.OptionCheckUpdateParams
import com.bytedance.geckox.listener.GeckoUpdateListener
import com.bytedance.geckox.model.CheckRequestBodyModel
import com.bytedance.geckox.model.UpdatePackage
import com.bytedance.geckox.utils.ResLoadUtils
import com.bytedance.services.apm.api.EnsureManager
import com.lm.components.settings.SettingsManager
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.json.JSONObject
import java.io.File
import java.util.regex.Pattern

/** 负责启动 Gecko/Falcon 能力*/
object GeckoxModule {

    val appLogApi: AppLogApi by lazy {
        Broker.get().with(AppLogApi::class.java).get() as AppLogApi
    }

    /**
     * Both versions read the same build version name; as getters they are re-read on each access
     * rather than captured once.
     */
    private val appVersion get() = ContextExtHelper.get().buildInfo().getVersionName()
    private val businessVersion get() = ContextExtHelper.get().buildInfo().getVersionName()
    /**
     * These getters query SharedPreferences (or build info) on every access, so a changed
     * preference is seen by later callers but not by the already-built webOffline.
     */
    val accessKey: String get () = readAccessKey()
    val host: String get () = readHost()
    private val appId: String get () = readAppId()
    private val env: String get () = readEnv()
    private val netStack: String get () = readNetStack()
    private val rootDir: String get () = readRootDir()

    /**
     * Gives the property's JVM getter a different name so it does not share one with
     * getWebOffline().
     */
    @get:JvmName("webOfflineLazy")
    private val webOffline: WebOffline? by lazy {
        // Runs on first access only; whatever this block yields, including null, is cached for the
        // rest of the process and never rebuilt.
        val geckoConfig = Broker.get().with(GeckoConfig::class.java).get() as GeckoConfig
        val config = geckoConfig.getConfig()

        if (config != null && !(config.offlineEnable)) {
            // 静态资源离线功能没有打开, 不要创建 webOffline
            return@lazy null
        }

        // Any Throwable thrown while building is logged and turned into null, so a failed build
        // also disables interception permanently.
        try {
            WebOffline(
                WebOfflineConfig.Builder(ModuleCommon.getApplication())
                    .b(ContextExtHelper.get().buildInfo().getVersionName())
                    .g(host)
                    .a(accessKey)
                    .h(ContextExtHelper.get().appContext().getCountryCode())

                    .e(
                        config.patterns.map { patternString ->
                            Pattern.compile(patternString)
                        }
                    )
                    .d(listOf(Uri.parse(rootDir)))
                    .f(ContextExtHelper.get().appContext().getDeviceId())
                    .c()
            )
        } catch (e: Throwable) {
            BLog.error(TAG, "fail create WebOffline $e")
            null
        }
    }
    fun getWebOffline(): WebOffline? {
        return webOffline
    }

    /**
     * Gecko 三方库初始化
     */
    fun init(context: Context) {
        // When isInited() is true, all setup below is skipped, including both background launches.
        if (GeckoGlobalManager.getInstance().isInited()) {
            // A second call is a no-op, so the prefetch and device-id jobs are launched at most
            // once per initialized manager.
            return
        }
        // 首先需要设置一下 accessKey 和存储路径
        GeckoGlobalManager.getInstance().registerRootDir(accessKey, rootDir)
        // 再调用 OptionCheckUpdateParams.CustomValue 的注册回调给 Gecko
        val params = HashMap<String, OptionCheckUpdateParams.CustomValue>()
        // The lambdas run whenever Gecko asks for the value, calling the getters at that moment.
        params["app_version"] = OptionCheckUpdateParams.CustomValue { appVersion }
        params["business_version"] = OptionCheckUpdateParams.CustomValue { businessVersion }
        GeckoGlobalManager.getInstance().setCustomParams(accessKey, params)
        // 接着初始化 GeckoGlobalConfig
        initGeckoConfig(context)
        // 最后初始化 Gecko
        GeckoGlobalManager.getInstance().init()

        // 在这里面等待 3 秒之后调用一次 CheckUpdate 尝试拉取一次当前关心的所有关注的控制业务
        GlobalScope.launch {
            // Runs on GlobalScope, so it is not cancelled with any screen; if no client exists
            // yet, prefetchChannel returns without doing anything.
            delay(3000)
            prefetchChannel()
        }

        // 从 AppLogApi 取到值后交给 GeckoGlobalManager
        GlobalScope.launch {
            // awaitDeviceId suspends until an id is available; until then Gecko uses the
            // placeholder set in initGeckoConfig.
            val api = Broker.get().with(AppLogApi::class.java).get() as AppLogApi
            val value = api.awaitDeviceId()
            GeckoGlobalManager.getInstance().setDeviceId(value)
        }
    }

    /**
     * 拉取一次当前关心的所有 channel
     * 要拉取的 channel 由两部分组成：
     * 1. Gecko 的动态配置下发的 channel
     * 2. 本地写死的一些 channel, 例如 lua_draft_downgrade
     * 拉取完成之后，可以通过 getChannelPath 获取资源包路径
     */
    fun prefetchChannel() {
        // Without a client registered for the current access key there is nothing to update, so
        // the method exits silently.
        val geckoClient = GeckoClientManager.getClient(accessKey) ?: return

        // A set, so channels that the remote config repeats are requested once; e.g. a config list
        // of armor_access and x yields four channels.
        val prefetchChannels = mutableSetOf("lua_draft_downgrade", "armor_access", "gecko_fused_test")
        val geckoConfig = Broker.get().with(GeckoConfig::class.java).get() as GeckoConfig
        prefetchChannels.addAll(geckoConfig.getConfig().getPrefetchChannels())


        BLog.debug(TAG, "Gecko client prefetch channel: $prefetchChannels")

        geckoClient.checkUpdate(
            HashMap<String, List<CheckRequestBodyModel.TargetChannel>>().apply {
                // All channels go under the single current access key in one request.
                put(accessKey, prefetchChannels.map {
                    CheckRequestBodyModel.TargetChannel(it)
                } as ArrayList)
            },
            object : GeckoUpdateListener() {
                override fun onUpdateSuccess(
                    up: UpdatePackage?,
                    l: Long
                ) {
                    super.onUpdateSuccess(up, l)
                    BLog.debug(TAG, "GeckoUpdateListener#onUpdateSuccess")
                    // Only the gecko_fused_test channel is checked; updates to other channels only
                    // log.
                    if (up?.channel == "gecko_fused_test") {
                        getChannelPath("gecko_fused_test")?.let {
                            // If no package path is found, the null result skips the check and
                            // nothing is reported.
                            if (File(it, "gecko_publish_test.json").exists()) {
                                // 包含这个文件时上报异常
                                BLog.debug(TAG, "[gecko] report fused test exception!")
                                EnsureManager.ensureNotReachHere(
                                    RuntimeException("LV_PUBLISH_FUSED_TEST_EXCEPTION"),
                                    "LV_PUBLISH_FUSED_TEST_EXCEPTION",
                                )
                            }
                        }
                    }
                }
            })

        // A separate check, independent of the one above and with no listener attached.
        geckoClient.checkUpdate("high_priority_v2");
    }

    /**
     * 获取 channel 对应的资源包路径
     */
    fun getChannelPath(channel: String): String? {
        // Returns null when no path is found for the channel under rootDir and accessKey; callers
        // must handle that.
        return ResLoadUtils.getLatestChannelPath(File(rootDir), accessKey, channel);
    }

    /**
     * Must run before GeckoGlobalManager.init(), as init() does, because it installs the global
     * config.
     */
    fun initGeckoConfig(context: Context) {

        GeckoGlobalConfig.Builder(context)
            .host(host)
            .appVersion(ContextExtHelper.get().buildInfo().getVersionName())
            .appId(appId)
            .region(ContextExtHelper.get().appContext().getCountryCode())
            .deviceId(
                ContextExtHelper.get().appContext().getDeviceId().let {
                    // An empty device id becomes "0"; the real id is set later by the job in
                    // init().
                    if (it.isEmpty()) "0" else it
                }
            )
            .env(env)
            .netStack(netStack)
            .statisticMonitor(this::onStatistic)
            .build()
            .also {
                GeckoGlobalManager.getInstance().setGlobalConfig(it)
            }
    }

    /**
     * 打开网页时，用来判断是否拦截 request 直接使用离线包返回
     */
    fun interceptRequest(
        view: WebView?,
        request: WebResourceRequest
    ): WebResourceResponse? {

        // Returning null lets the WebView load the request itself, so nothing is intercepted
        // before settings are ready.
        if ( ! SettingsManager.isReady()) {
            return null
        }

        val webOffline = getWebOffline() ?: return null

        return if (view != null) {
            // The full URL string is passed to the offline layer to look up a local response.
            webOffline.b(view, request.url.toString())
        } else {
            null
        }

    }

    // 统计回调不做处理
    private fun onStatistic(name: String, param: JSONObject) {
    }

    /**
     * The access key, package server, app id, env, network stack and root dir: settings
     * (ContextExt.SP_NAME) that a run points at this machine.
     */
    private fun setting(key: String, default: String): String =
        ModuleCommon.getApplication().getSharedPreferences(ContextExt.SP_NAME, Context.MODE_PRIVATE)
            .getString(key, null) ?: default

    /**
     * Each of these falls back to its default only when the key is absent or null; a stored empty
     * string is returned as it is.
     */
    private fun readAccessKey() = setting("gecko_access_key", "local")
    private fun readHost() = setting("gecko_host", "localhost:8445")
    /**
     * Comes from build info, not from SharedPreferences, so it cannot be overridden by a setting.
     */
    private fun readAppId() = ContextExtHelper.get().buildInfo().getAppId()
    private fun readEnv() = setting("gecko_env", "local")
    private fun readNetStack() = setting("gecko_net_stack", "okhttp")
    /**
     * By default the root dir is a gecko folder under the app's private files directory.
     */
    private fun readRootDir() = setting("gecko_root_dir", File(ModuleCommon.getApplication().filesDir, "gecko").path)

    private const val TAG = "GeckoxInitModule"
}
