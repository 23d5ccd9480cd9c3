/*
 * Connects the Lynx engine to the host app. init stores the application, settings and view
 * provider, and gives the host's editor, audio, ad and video views to their initializers. It then
 * passes a LynxContext to YxLynxModule, registers the global bridge handlers and a resource
 * service, and finally releases a one-shot latch. LynxContext only adapts: its getters return this
 * object's private host configs for threading, logging, events, monitoring, global props,
 * settings, serialization and key-value storage. Those configs read lateinit fields, so init must
 * run before the engine calls them. checkInited lets callers wait on the latch for a bounded time.
 */
package com.mimenix.lynx

import android.app.Application
import android.content.Context
import android.graphics.Typeface
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.android.broker.Broker
import com.bytedance.apm.ApmAgent
import com.bytedance.dreamina.alog.spi.ALogApi
import com.bytedance.dreamina.applog.spi.AppLogApi
import com.bytedance.dreamina.host.hook.PrivacyHook
import com.bytedance.dreamina.settings.SettingsManagerWrapper
import com.bytedance.dreamina.ui.utils.AppActivityRecorder
import com.bytedance.dreamina.utils.ApkSignUtil
import com.bytedance.dreamina.utils.DeviceUtils
import com.bytedance.dreamina.utils.FlavorLocale
import com.bytedance.dreamina.utils.PadUtil
import com.bytedance.dreamina.utils.SizeUtil
import com.bytedance.dreamina.utils.SystemUtils
import com.bytedance.dreamina.utils.base.ModuleCommon
import com.bytedance.dreamina.utils.context.AppProperty
import com.bytedance.dreamina.utils.context.ContextExtHelper
import com.bytedance.dreamina.utils.ext.asInt
import com.bytedance.dreamina.utils.ext.fromJson
import com.bytedance.dreamina.utils.ext.toJson
import com.bytedance.dreamina.utils.json.merge
import com.bytedance.dreamina.utils.log.BLog
import com.bytedance.dreamina.utils.storage.sp.DebugSP
import com.bytedance.dreamina.utils.storage.sp.KvStorage
import com.bytedance.frameworks.baselib.network.http.retrofit.converter.gson.GsonConverterFactory
import com.bytedance.lynx.service.network.LynxIRetrofit
import com.bytedance.lynx.service.network.LynxIRetrofitFactory
import com.bytedance.lynx.service.network.LynxNetConfig
import com.bytedance.news.common.settings.SettingsManager
import com.bytedance.news.common.settings.api.exposed.ExposedManager
import com.bytedance.news.common.settings.internal.GlobalConfig
import com.bytedance.retrofit2.Retrofit
import com.bytedance.services.apm.api.EnsureManager
import com.bytedance.ttnet.utils.RetrofitUtils
import com.lm.components.utils.NotchUtil
import com.lm.components.utils.StatusBarUtils
import com.lynx.jsbridge.LynxModule
import com.lynx.tasm.behavior.shadow.text.TypefaceCache
import com.ss.android.deviceregister.utils.HardwareUtils
import com.mimenix.lynx.config.LynxProvider
import com.mimenix.lynx.handler.IHybridBridge
import com.mimenix.lynx.kit.bridge.LynxBridgeManager
import com.lynx.tasm.service.ILynxResourceService
import com.lynx.tasm.service.LynxServiceCenter
import com.mimenix.lynx.kit.YxLynxContext
import com.mimenix.lynx.kit.YxLynxModule
import com.mimenix.lynx.kit.internal.EmptyCommonOpenLivePreviewBox
import com.mimenix.lynx.kit.internal.EmptyCommonVideoPlayBoxView
import com.mimenix.lynx.kit.view.LynxViewProvider
import com.mimenix.lynx.kit.view.ad.FeedAdConfig
import com.mimenix.lynx.kit.view.ad.FeedAdInitializer
import com.mimenix.lynx.kit.view.audio.CommonAudioInitializer
import com.mimenix.lynx.kit.view.chatedit.ChatEditInitializer
import com.mimenix.lynx.kit.view.commonedit.CommonEditInitializer
import com.mimenix.lynx.kit.view.videodocker.VideoDockerGUIConfig
import com.mimenix.lynx.kit.view.videodocker.VideoDockerInitializer
import com.mimenix.lynx.provider.ILynxConfigProvider
import java.lang.reflect.Type
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import kotlin.math.abs
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.json.JSONObject

object HybridLynxModule {
    /**
     * Bound to the main looper. The UI methods of hostThreadConfig post here, and their cancel
     * handles remove the same Runnable from it.
     */
    @JvmField
    val mainHandler = Handler(Looper.getMainLooper())

    /**
     * Assigned only in init. The settings provider, createTypeface and LynxContext.getContext read
     * it, so any of them called before init throws UninitializedPropertyAccessException.
     */
    lateinit var sContext: Application

    /**
     * Also assigned in init. The LynxContext init block, the monitor params and hostLynxConfig
     * read it, so a LynxContext can only be built after init has set it.
     */
    lateinit var lynxSetting: LynxSetting
    lateinit var _lynxViewProvider: LynxViewProvider

    /**
     * One-shot gate that starts at 1 and is counted down by markInited. Once it is zero, init
     * returns at once and checkInited succeeds without waiting. A latch cannot be reset, so the
     * whole setup runs at most once per process.
     */
    private val initLatch = CountDownLatch(1)

    /**
     * Returned by LynxContext.isDebug and written by markInited.
     */
    @JvmField
    var debugEnabled = false

    private val commonJSBProcessor = CommonJsbProcessor()

    /**
     * The host supplies no image loader: getLoader returns null and initialize does nothing.
     */
    private val hostImageConfig = object : YxLynxContext.IImageConfig {
        override fun getLoader(): YxLynxContext.Loader? {
            return null
        }

        override fun initialize() {
        }

    }

    /**
     * Every method returns a Cancelable. Callers keep it to withdraw a task that has not run yet.
     */
    private val hostThreadConfig = object : YxLynxContext.IThreadConfig {
        override fun runOnWorker(task: Runnable): YxLynxContext.IThreadConfig.Cancelable {
            // Worker tasks run on the IO dispatcher in GlobalScope, so no lifecycle owns them.
            // Only the returned handle can cancel one.
            val job = GlobalScope.launch(Dispatchers.IO) {
                task.run()
            }
            return YxLynxContext.IThreadConfig.Cancelable { cancelJob(job) }
        }

        override fun runOnUi(task: Runnable): YxLynxContext.IThreadConfig.Cancelable {
            // The handle removes every pending post of this Runnable instance, so one Runnable
            // posted twice is fully withdrawn by either handle.
            mainHandler.post(task)
            return YxLynxContext.IThreadConfig.Cancelable {
                mainHandler.removeCallbacks(task)
            }
        }

        // Same cancellation rule as runOnUi. The task runs after ms milliseconds on the main
        // thread unless it is removed first.
        override fun runOnUiDelayed(ms: Long, task: Runnable): YxLynxContext.IThreadConfig.Cancelable {
            mainHandler.postDelayed(task, ms)
            return YxLynxContext.IThreadConfig.Cancelable {
                mainHandler.removeCallbacks(task)
            }
        }

        // Cancels only a job that is still active. Any exception is swallowed, so cancelling a
        // finished job is a no-op.
        private fun cancelJob(job: Job) {
            runCatching {
                if (job.isActive) {
                    job.cancel()
                }
            }
        }
    }

    private val hostLogConfig: YxLynxContext.ILogConfig = object : YxLynxContext.ILogConfig {

        // Fetched from Broker once, on the first log call, and reused for every level after that.
        private val aLogApi by lazy { Broker.get().with(ALogApi::class.java).get() as ALogApi }

        override fun d(tag: String, text: String) {
            aLogApi.d(tag, text)
        }

        override fun i(tag: String, text: String) {
            aLogApi.i(tag, text)
        }

        override fun v(tag: String, text: String) {
            aLogApi.v(tag, text)
        }

        override fun w(tag: String, text: String) {
            aLogApi.w(tag, text)
        }

        override fun e(tag: String, text: String, throwable: Throwable?) {
            aLogApi.e(tag, text, throwable)
        }

    }

    private val hostEventConfig: YxLynxContext.ILynxEventConfig = object : YxLynxContext.ILynxEventConfig {

        // Looked up lazily on the first event. Each event and its params go straight to onEventV3.
        private val appLogApi by lazy { Broker.get().with(AppLogApi::class.java).get() as AppLogApi }

        override fun onEvent(event: String, params: JSONObject) {
            appLogApi.onEventV3(event, params)
        }

    }

    private val hostMonitorConfig = object : YxLynxContext.IMonitorConfig {

        override fun getMonitorProviderName(): String = getProviderName()

        override fun getMonitorProviderSchema(): String = getProviderSchema()

        // Builds a fresh object on every call. ab_sdk_version falls back to an empty string when
        // the lookup throws or yields null, so the key is always present.
        override fun getCommonParams(): JSONObject {
            return JSONObject()
                .put("enable_new_bridge", lynxSetting.enableNewBridge)
                .put(
                    "ab_sdk_version",
                    runCatching {
                        ExposedManager.getInstance(GlobalConfig.b()).exposedVids
                    }.getOrNull() ?: ""
                )
                .put("ug_lynx_opt_group", null)
        }

        // Chooses one of four ensureNotReachHere overloads by which of tr and ctx is non-null. For
        // example, tr = null with a context map calls the (msg, ctx) form.
        override fun reportException(msg: String, tr: Throwable?, ctx: Map<String, String>?) {
            if (tr != null) {
                if (ctx != null) {
                    EnsureManager.ensureNotReachHere(tr, msg, ctx)
                } else {
                    EnsureManager.ensureNotReachHere(tr, msg)
                }
            } else {
                if (ctx == null) {
                    EnsureManager.ensureNotReachHere(msg)
                } else {
                    EnsureManager.ensureNotReachHere(msg, ctx)
                }
            }
        }

        // Only two bridge methods have errors that can be ignored, and they are matched by message
        // text; errorCode is not consulted. For example, app.getSettings with "value is empty"
        // gives true, but the same method with any other message gives false.
        override fun shouldIgnoreError(methodName: String, errorCode: Int, msg: String): Boolean {
            return when (methodName) {
                "lv.queryABTest" -> msg.startsWith("do not find the abtest")
                "app.getSettings" -> msg == "value is empty"
                else -> false
            }
        }

        // Passes event, code, duration and payload through to ApmAgent.n, with null in the fourth
        // position.
        override fun monitorEvent(event: String?, code: Int, duration: JSONObject?, payload: JSONObject?) {
            ApmAgent.n(event, code, duration, null, payload)
        }

    }

    private val hostLynxConfig = object : YxLynxContext.ILynxConfig {

        // Read once, when HybridLynxModule is first touched, because object properties are
        // initialized then. The app environment must therefore be available before any member of
        // this object is used.
        private val appProperty: AppProperty = ContextExtHelper.getAppEnv().getAppProperty()

        override fun isLynxOptEnabled(): Boolean = lynxSetting.isLynxOptEnabled()

        // The config provider is looked up from Broker on every call, so nothing here is cached.
        override fun getChannelVersion(channel: String): Long? {
            val configProvider = Broker.get().with(ILynxConfigProvider::class.java).get()
                    as ILynxConfigProvider
            return configProvider.getChannelVersion(channel)
        }

        override fun isConfigEnabled(): Boolean {
            val configProvider = Broker.get().with(ILynxConfigProvider::class.java).get()
                    as ILynxConfigProvider
            return configProvider.isConfigEnabled()
        }

        override fun getAppId(): String = appProperty.getAid().toString()

        override fun getAppVersionName(): String = appProperty.getVersionName()

        // Builds a new object on each call. It starts from the lazily built common props, then
        // adds app, screen, locale, device, privacy-id and login fields. Any key put after the
        // merge replaces a value of the same name from the common props.
        override fun getGlobalProps(context: Context?): JSONObject {
            return JSONObject().apply {
                // 合并globalPropsCommon
                merge(globalPropsCommon)

                put("aid", ContextExtHelper.get().buildInfo().getAppId())
                val sizeUtil = SizeUtil

                val application = ModuleCommon.getApplication()
                // Screen sizes and the safe-area insets below are converted from px to dp before
                // the page sees them.
                put("screenWidth", sizeUtil.px2dp(sizeUtil.getScreenWidth(application)))
                put("appName", appProperty.getAppName())
                put("appVersion", appProperty.getVersionName())
                put("updateVersionCode", appProperty.getUpdateVersionCode())
                put("lynxSdkVersion", YxLynxModule.getLynxSdkVersion())
                put("screenHeight", sizeUtil.px2dp(sizeUtil.getScreenHeight(application)))
                put("region", ContextExtHelper.get().appContext().getCountryCode())
                put("store_region", ContextExtHelper.get().appContext().getCountryCode())
                put("appLanguage", FlavorLocale.getLanguage())
                put("systemLanguage", DeviceUtils.getSystemLanguage())
                put("deviceId", ContextExtHelper.get().appContext().getDeviceId())
                put("installId", ContextExtHelper.get().appContext().getInstallId())
                put("safeAreaTop", sizeUtil.px2dp(SystemUtils.getStatusBarHeight()))
                val navigationHeight = StatusBarUtils.getNavigationBarHeight()
                put(
                    "safeAreaBottom",
                    sizeUtil.px2dp(navigationHeight)
                )
                BLog.error("HybridLynxModule", "navigationHeight = $navigationHeight")

                put("isNotchScreen", NotchUtil.hasNotch(application))
                put("isPad", PadUtil.isPad())
                put("vendor", Build.BRAND)
                put("manufacturer", Build.MANUFACTURER)
                put("model", Build.MODEL)
                // If reading the system property throws, null is used instead of propagating the
                // exception.
                put("userAgent", runCatching { System.getProperty("http.agent") }.getOrNull())
                put("apkSign", ApkSignUtil.getApkSign())
                // Goes through getSecureAndroidId, which caches the value in PrivacyHook.
                put("androidId", getSecureAndroidId(context))
                val appLogApi = Broker.get()
                    .with(AppLogApi::class.java).get() as AppLogApi
                // The oaid lookup goes through the AppLogApi from Broker. A null result becomes an
                // empty string.
                put("oaid", appLogApi.getOaid(ModuleCommon.getApplication()).orEmpty())
                put("automatic_block_dialog", (DebugSP.getAutomaticBlockDialog().get() as Boolean).asInt())
                // Comes from getTimezoneOffset, for example "+0800". The timezone key below
                // carries the zone id instead.
                put("user_zone", getTimezoneOffset())
                put(
                    "is_login",
                    (Broker.get().with(LynxService::class.java).get() as LynxService).isLogin()
                )
                put("lan", FlavorLocale.getLanCode())
                put("channel", appProperty.getChannel())
                put("timezone", TimeZone.getDefault().id)
                put("imLanguage", FlavorLocale.getLanguage(false))
                // Sent as the string "1" or "0", while is_login above is sent as a boolean.
                put(
                    "is_new_arch",
                    if ((Broker.get().with(LynxService::class.java).get() as LynxService).isNewArch()) "1" else "0"
                )
            }
        }

        override fun getUserId(): String {
            return (Broker.get().with(LynxService::class.java).get() as LynxService).getUserId().toString()
        }

        override fun getVersionCode(): String = appProperty.getVersionCode()

        override fun getUpdateVersionCode(): String = appProperty.getUpdateVersionCode().toString()

        override fun getDeviceId(): String = ContextExtHelper.get().appContext().getDeviceId()

        override fun isLynxFeatureEnabled(): Boolean = lynxSetting.isLynxFeatureEnabled()

        override fun getRegion(): String = ContextExtHelper.get().appContext().getCountryCode()

        override fun getChannel(): String = appProperty.getChannel()

        // The template comes from getProviderTemplate; the monitor config gets its name and schema
        // the same way.
        override fun getLynxProviderTemplate(): String = getProviderTemplate()

        override fun getScheme(): String = ContextExtHelper.get().buildInfo().scheme()

        // Both internal-package answers come from ILynxConfigProvider through the configProvider
        // helper, so they stay consistent with getChannelVersion.
        override fun isInternalPackageEnabled(): Boolean = configProvider().useInternalPackage()

        override fun getInternalPackageVersion(channel: String): Long? = configProvider().internalPackageVersion(channel)

        // Resolved from Broker on each call rather than held in a field.
        private fun configProvider() = Broker.get().with(ILynxConfigProvider::class.java).get() as ILynxConfigProvider

        // Built only once, from GlobalPropsCommon, on the first getGlobalProps call. Later calls
        // merge the same instance.
        private val globalPropsCommon by lazy(GlobalPropsCommon)

        // Caches the id in PrivacyHook.secureAndroidId. HardwareUtils is only asked while the
        // cached value is empty, so once a non-empty id is stored, every later call returns it.
        private fun getSecureAndroidId(ctx: Context?): String? {
            BLog.error("PrivacyHook", "hookGetSecureAndroidId")
            if (PrivacyHook.secureAndroidId.isEmpty()) {
                PrivacyHook.secureAndroidId = HardwareUtils.getSecureAndroidId(ctx)
            }
            return PrivacyHook.secureAndroidId
        }

    }

    private val hostSettingsProvider = object : YxLynxContext.IClientSettingsProvider {

        // Returns an empty string when the settings or their JSON are null. A missing key also
        // gives an empty string, because optString is used.
        override fun getSettingValue(key: String): String {
            val settings = SettingsManager.h(sContext)
            return settings?.a()?.optString(key) ?: ""
        }

        override fun getSettings(): JSONObject {
            // Returns an empty JSONObject rather than null when no settings are available.
            val settings = SettingsManager.h(sContext)
            return settings?.a() ?: JSONObject()
        }

        // The extra SettingsManager.c call happens only when immedia is true. requestUpdate(true)
        // is made in both cases.
        override fun updateSettings(immedia: Boolean) {
            if (immedia) {
                SettingsManager.c(sContext)
            }
            SettingsManagerWrapper.requestUpdate(true)
        }

    }

    /**
     * Fixed defaults: a ratio of 1.0, no work when a RecyclerView binds, and optimization reported
     * as off.
     */
    private val hostPerformanceConfig = object : YxLynxContext.IPerformanceConfig {

        override fun getRatio(): Float = 1.0f

        override fun onRecyclerViewBind(
            lynxCardUrl: String,
            recyclerView: RecyclerView
        ) {
        }

        override fun isOptimizeEnabled(): Boolean = false
    }

    /**
     * Delegates to the project's toJson and fromJson extensions. typeOfT carries the generic type,
     * so parameterized types survive deserialization.
     */
    private val gsonSerializer = object : YxLynxContext.ISerializer {

        override fun serialize(obj: Any): String {
            return obj.toJson()
        }

        override fun <T> deserialize(str: String, typeOfT: Type): T {
            return str.fromJson<T>(typeOfT)
        }

    }

    /**
     * Each call opens KvStorage under the given store name. Values cross the interface as strings,
     * and type selects the typed setter or getter; unknown types are treated as "string".
     */
    private val storage = object : YxLynxContext.IKVStorage {

        override fun putValue(
            key: String,
            value: String?,
            storage: String,
            type: String,
            shouldCommit: Boolean
        ) {
            val sp = KvStorage(ModuleCommon.getApplication(), storage)
            // A null value deletes the key instead of storing anything.
            if (value == null) {
                sp.remove(key)
            } else {
                when (type) {
                    "string" -> sp.putString(key, "$value", shouldCommit)
                    "int" -> sp.putInt(key, value.toInt(), shouldCommit)
                    "long" -> sp.putLong(key, value.toLong(), shouldCommit)
                    "float" -> sp.putFloat(key, value.toFloat(), shouldCommit)
                    "boolean" -> sp.putBoolean(key, value.toBoolean(), shouldCommit)
                    else -> sp.putString(key, "$value", shouldCommit)
                }
            }
        }

        override fun getValue(key: String, storage: String, type: String): String? {
            val sp = KvStorage(ModuleCommon.getApplication(), storage)
            // Checking contains first returns null for an absent key. Without it, the typed
            // getters would report their defaults (0, 0L, 0f or false) as if they had been stored.
            val contains = sp.contains(key)
            if (!contains) {
                return null
            }
            return when (type) {
                "string" -> sp.getString(key, null)
                "int" -> sp.getInt(key, 0).toString()
                "long" -> sp.getLong(key, 0L).toString()
                "float" -> sp.getFloat(key, 0f).toString()
                "boolean" -> sp.getBoolean(key, false).toString()
                else -> sp.getString(key, null)
            }
        }

        // Not part of the interface. Only removeSpValue reaches it.
        fun remove(key: String, storage: String) {
            val sp = KvStorage(ModuleCommon.getApplication(), storage)
            sp.remove(key)
        }

        // Every entry is stringified with its keys sorted, so numbers and booleans come back as
        // text. A null map gives an empty object.
        override fun getAll(storage: String): JSONObject {
            val sp = KvStorage(ModuleCommon.getApplication(), storage).getAll()
            val json = JSONObject()
            sp?.toSortedMap()?.forEach { (k, v) ->
                run {
                    json.put(k, "$v")
                }
            }
            return json
        }

    }

    fun registerTypefaceProvider() {
        // Lynx asks this provider for fonts it cannot resolve otherwise. markInited registers it
        // during init.
        TypefaceCache.addLazyProvider { fontFamilyName, style -> createTypeface(fontFamilyName, style) }
    }

    /**
     * Uses rawOffset, so daylight saving time is not included. Example: a raw offset of -12600000
     * ms gives hour = -3 and minute = abs(-210 % 60) = 30, which formats as "-0330".
     */
    fun getTimezoneOffset(): String {
        val timeZone = TimeZone.getDefault()
        val offset = timeZone.rawOffset // 毫秒为单位
        val hour = offset / 1000 / 60 / 60
        val minute = abs((offset / 1000 / 60) % 60)
        return String.format(Locale.ROOT, "%+03d%02d", hour, minute)
    }

    /**
     * Synchronized, so two concurrent callers cannot both pass the latch check. The fields must be
     * assigned before anything else because LynxContext's init block reads lynxSetting. The latch
     * is released last, so checkInited only succeeds after every registration. If a step throws,
     * the count stays at 1 and a later call starts again from the top.
     */
    @Synchronized
    fun init(
        context: Application,
        lynxSetting: LynxSetting,
        lynxViewProvider: LynxViewProvider,
        enableReuseInit: Boolean = false
    ) {
        if (initLatch.count == 0L) {
            return
        }

        sContext = context
        this.lynxSetting = lynxSetting
        _lynxViewProvider = lynxViewProvider

        // Hands over a LynxRetrofitFactory before the engine is initialized.
        LynxNetConfig.a(LynxRetrofitFactory())
        // The host's views that the page elements show.
        ChatEditInitializer.instance.apply {
            mediaSelector = lynxSetting.mediaSelectorProvider
            speechView = lynxSetting.speechViewProvider
            chatTextEditor = lynxSetting.chatTextEditorProvider
        }
        CommonAudioInitializer.getRegistry().apply {
            audioView = lynxSetting.commonAudioProvider
            audioRangeWaveView = lynxSetting.rangeWaveAudioProvider
        }
        CommonEditInitializer.commonEditorProvider = lynxSetting.commonTextEditorProvider
        FeedAdInitializer.getInstance().localConfig = FeedAdConfig.Builder().setFeedAdProvider(lynxSetting.googleFeedAdProvider).build()
        VideoDockerInitializer.getInstance().guiConfig = VideoDockerGUIConfig.Builder()
            .setVideoDockerProvider(lynxSetting.videoDockerProvider)
            .setCommonVideoPlayBoxViewProvider { EmptyCommonVideoPlayBoxView(it) }
            .setCommonSimplePlayBoxViewProvider { EmptyCommonVideoPlayBoxView(it) }
            .setCommonOpenLivePreviewProvider { EmptyCommonOpenLivePreviewBox(it) }
            .build()

        // Builds the LynxContext here, after lynxSetting and _lynxViewProvider are set, because
        // its constructor and getters read them.
        YxLynxModule.init(LynxContext())
        // The host's bridge handlers and methods that every page may call (the media bridge's
        // lv.* methods), and the engine's media service for a page's video prefetch.
        (Broker.get().with(IHybridBridge::class.java).get() as IHybridBridge).let {
            // The handler list is spread into a varargs call, and the methods are added as one
            // collection.
            LynxBridgeManager.addDefaultHandlers(*it.lynxGlobalBridgeHandlers().toTypedArray())
            LynxBridgeManager.addMethods(it.lynxGlobalBridgeMethods())
        }
        // Registers this resource service implementation with the engine's service center under
        // ILynxResourceService.
        LynxServiceCenter.inst().registerService(ILynxResourceService::class.java, LynxResourceServiceImpl())
        markInited(enableReuseInit)
    }

    /**
     * Public, so it can release the latch without the rest of init running. It registers the font
     * provider and stores its argument in debugEnabled before counting down.
     */
    fun markInited(enableReuseInit: Boolean) {
        registerTypefaceProvider()
        debugEnabled = enableReuseInit
        initLatch.countDown()
    }

    fun isProviderEnabled(): Boolean {
        // Reads the enabled flag from the LynxProvider config that Broker resolves, independent of
        // whether init has run.
        val lynxProvider = Broker.get().with(LynxProvider::class.java).get() as LynxProvider
        return lynxProvider.getConfig().isEnabled()
    }

    /**
     * With ms = 0, it returns the current state without waiting. An InterruptedException becomes
     * false through runCatching. On failure, the report is sent from an IO coroutine so the caller
     * is not blocked by reporting; for example, calling checkInited() before init returns false
     * and files one report.
     */
    fun checkInited(ms: Long = 0): Boolean {
        val isInited = runCatching { initLatch.await(ms, TimeUnit.MILLISECONDS) }.getOrNull() == true
        if (!isInited) {
            GlobalScope.launch(Dispatchers.IO) {
                EnsureManager.ensureNotReachHere("Lynx load latch not inited in $ms ms")
            }
        }
        return isInited
    }

    /**
     * Compares pageId with the simple class name of the top activity. A null or empty pageId
     * counts as a match, and no top activity counts as a mismatch.
     */
    fun isAtPage(pageId: String?): Boolean {
        BLog.error(
            "HybridLynxModule",
            "isAtRightActivity  ${AppActivityRecorder.getTopActivity()}"
        )
        if (TextUtils.isEmpty(pageId)) {
            BLog.error("HybridLynxModule", "isAtRightActivity pageId is empty")
            return true
        }
        return AppActivityRecorder.getTopActivity()?.let {
            TextUtils.equals(pageId, it.javaClass.simpleName)
        } == true
    }

    /**
     * Reads through the same typed storage as pages, as a string, from the default store unless
     * spName is given. It returns null when the key is absent.
     */
    fun getSpString(key: String, spName: String = "lynx_sp_common_data"): String? {
        return storage.getValue(key, spName, "string")
    }

    /**
     * Removes the key from the same default store that getSpString reads.
     */
    fun removeSpValue(key: String, spName: String = "lynx_sp_common_data") {
        storage.remove(key, spName)
    }

    /**
     * Strips one pair of surrounding single quotes when the name is longer than two characters, so
     * "'Inter'" becomes "Inter" while "''" stays as it is. It then loads the font from assets
     * under the "font/" prefix.
     */
    private fun createTypeface(fontFamilyName: String, style: Int): Typeface? {
        BLog.debug("HybridLynxModule", "fontFamilyName: $fontFamilyName, style: $style")
        return TypefaceCache.getTypefaceFromAssets(
            sContext.assets,
            if (fontFamilyName.length > 2 && fontFamilyName.startsWith("'") && fontFamilyName.endsWith("'")) {
                fontFamilyName.substring(1, fontFamilyName.length - 1)
            } else {
                fontFamilyName
            },
            style,
            "font/"
        )
    }

    /**
     * Most getters return instances that are created once or shared from HybridLynxModule.
     * getCustomInitProxy, getUgLynxOptConfig and getAbTestConfig create a new object on every
     * call.
     */
    class LynxContext : YxLynxContext {

        private val lynxModules: Map<String, Class<out LynxModule>>
        private val serializer: YxLynxContext.ISerializer
        private val kvStorage: YxLynxContext.IKVStorage
        private val geckoSettings: YxLynxContext.IGeckoSettings
        private val bridgeConfig: YxLynxContext.IBridgeConfig
        private val devToolConfig: YxLynxContext.IDevToolConfig
        private val latchConfig: YxLynxContext.ILatchConfig
        private val customElementProvider: YxLynxContext.ICustomElementProvider

        init {
            // Copies the module map from lynxSetting at construction. Later changes to the
            // setting's property are not seen.
            lynxModules = lynxSetting.customLynxModules
            serializer = gsonSerializer
            kvStorage = storage

            geckoSettings = GeckoConfig()

            bridgeConfig = BridgeConfig()

            devToolConfig = DevToolConfig()

            latchConfig = LatchConfig()

            customElementProvider = CustomElementProvider()
        }

        override fun getLynxModules() = lynxModules

        override fun getSerializer() = serializer

        override fun getKvStorage() = kvStorage

        override fun getGeckoSettings() = geckoSettings

        override fun getBridgeConfig() = bridgeConfig

        override fun getLatchConfig() = latchConfig

        override fun getCustomElementProvider() = customElementProvider

        override fun getContext(): Context = sContext

        override fun getThreadConfig() = hostThreadConfig

        override fun getImageConfig() = hostImageConfig

        override fun getLogConfig() = hostLogConfig

        override fun getMonitorConfig() = hostMonitorConfig

        override fun getEventConfig() = hostEventConfig

        override fun getClientSettingsProvider() = hostSettingsProvider

        override fun getLynxConfig() = hostLynxConfig

        override fun getCommonBridgeProcessor() = commonJSBProcessor

        override fun isDebug() = debugEnabled

        override fun getLynxViewProvider() = _lynxViewProvider

        override fun getPerformanceConfig() = hostPerformanceConfig

        override fun getCustomInitProxy() = CustomInitProxy()

        override fun getAssetViewProvider() = lynxSetting.commonAssetProvider

        override fun getUgLynxOptConfig() = UgLynxOptConfig()

        override fun getAbTestConfig() = AbTestConfig()

        override fun getCommonSimplePlayBoxViewProvider() = CommonSimplePlayBoxViewProvider

        override fun getAiPersonaCreationViewProvider() = lynxSetting.aiPersonaCreationViewProvider

    }

    /**
     * Passed to LynxNetConfig in init.
     */
    class LynxRetrofitFactory : LynxIRetrofitFactory {
        /**
         * Builds a Retrofit instance for baseUrl with a Gson converter and null for the other
         * three arguments, then wraps it so callers see only LynxIRetrofit.
         */
        override fun a(baseUrl: String): LynxIRetrofit {
            val retrofit = RetrofitUtils.d(
                baseUrl,
                null,
                GsonConverterFactory.create(),
                null,
                null
            )
            return RetrofitImpl(retrofit)
        }

        inner class RetrofitImpl(private val retrofit: Retrofit) :
            LynxIRetrofit {
            /**
             * Service creation is delegated to RetrofitUtils.f with the wrapped instance.
             */
            override fun <T> create(service: Class<T>): T {
                return RetrofitUtils.f(retrofit, service)
            }
        }
    }
}
