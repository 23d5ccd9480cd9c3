/*
 * Configures the TTVideoEngine video player once, when this singleton is first accessed, and
 * offers helpers to preload videos and query their cache. The init block registers an event
 * listener that forwards engine events to the app log service. It also registers a data-loader
 * listener that adds cookie and token headers for URLs with a policy query parameter and logs load
 * progress. It then sets cache size, cache directory, app info and network client, and finally
 * starts the data loader. Preload and cache lookups share one key rule: an empty key falls back to
 * the URL's hash code.
 */
package com.mimenix.libmedia

import android.content.Context
import android.net.Uri
import android.webkit.CookieManager
import com.bytedance.android.broker.Broker
import com.bytedance.dreamina.applog.spi.AppLogApi
import com.bytedance.dreamina.utils.base.ModuleCommon
import com.bytedance.dreamina.utils.context.ContextExtHelper
import com.bytedance.dreamina.utils.log.BLog
import com.bytedance.dreamina.utils.runDelayed
import com.ss.android.token.TTTokenManager
import com.ss.ttvideoengine.DataLoaderHelper
import com.ss.ttvideoengine.DataLoaderListener
import com.ss.ttvideoengine.IPreLoaderItemCallBackListener
import com.ss.ttvideoengine.PreLoaderItemCallBackInfo
import com.ss.ttvideoengine.PreloaderURLItem
import com.ss.ttvideoengine.Resolution
import com.ss.ttvideoengine.TTVideoEngine
import com.ss.ttvideoengine.log.VideoEventListener
import com.ss.ttvideoengine.log.VideoEventManager
import com.ss.ttvideoengine.utils.DataLoaderCDNLog
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.json.JSONObject
import java.io.File

object VideoPlayerManager {
    /**
     * Resolved through Broker only on the first getAppLogApi call, not when the object
     * initializes.
     */
    private val appLogApiLazy = lazy {
        Broker.get().with(
            AppLogApi::class.java
        )
            .get() as AppLogApi
    }
    private val videoEventListener: VideoEventListener
    /**
     * Assigned in init and registered with the engine just before the data loader starts.
     */
    val dataLoaderListener: DataLoaderListener

    private var appInfoReady: Boolean = false

    fun getAppLogApi(): AppLogApi {
        return this.appLogApiLazy.value
    }

    /**
     * Gathers app name, id, region, channel, version and device id into the map passed to the
     * engine. Init calls it either directly or after the device id becomes available.
     */
    fun setupAppInfo() {
        val appName: String = ContextExtHelper.get().appContext().getAppName()
        val appId: String = ContextExtHelper.get().buildInfo().getAppId()
        val region: String = getRegion()
        val channel: String = ContextExtHelper.get().buildInfo().getChannel()
        val versionName: String = ContextExtHelper.get().buildInfo().getVersionName()
        val deviceId: String = ContextExtHelper.get().appContext().getDeviceId()
        val info = HashMap<String, String>()
        info["appname"] = appName
        info["appid"] = appId
        info["region"] = region
        info["appchannel"] = channel
        info["appversion"] = versionName
        info["deviceid"] = deviceId
        BLog.info("VideoPreloadManager", "app info $info")
        TTVideoEngine.setAppInfo(ModuleCommon.getApplication(), info)
        appInfoReady = true
    }

    @JvmStatic
    fun getVideoCacheDir(context: Context): String {
        // Falls back to internal cache storage when externalCacheDir is null.
        val cacheDir = context.externalCacheDir ?: context.cacheDir
        val videoCacheDir = File(cacheDir, "video")

        if (!videoCacheDir.exists()) {
            videoCacheDir.mkdirs()
        }

        return videoCacheDir.absolutePath
    }

    /**
     * Uses the same empty-key fallback as preloadVideo, so an item preloaded with an empty key can
     * be found again by passing an empty key and the same URL.
     */
    fun getCacheInfo(key: String, url: String): DataLoaderHelper.DataLoaderCacheInfo {
        return TTVideoEngine.getCacheInfo(if (key.isEmpty()) url.hashCode().toString() else key)
    }

    @JvmStatic
    fun logPreloadCallback(listener: IPreLoaderItemCallBackListener?, info: PreLoaderItemCallBackInfo) {
        BLog.info("VideoPreloadManager", "preloadVideo call back ${info.getKey()}")
        if (info.getKey() == PreLoaderItemCallBackInfo.KEY_SUCCEED) {
            BLog.info("VideoPreloadManager", "preloadVideo success key=${info.preloadDataInfo?.mKey}")
        }
        listener?.preloadItemInfo(info)
    }

    /**
     * Unlike preloadVideo, passes preloadKey as given with no empty-key fallback, and always
     * requests 30 MB (31,457,280 bytes).
     */
    fun addTask(url: String, preloadKey: String, videoId: String) {
        BLog.debug("spi_base", "VideoPlayerManager addTask() enter url=$url")
        TTVideoEngine.addTask(
            preloadKey,
            videoId,
            url,
            30 * 1024 * 1024,
        )
    }

    /**
     * 预加载视频
     * @param url 视频URL
     * @param key 缓存键，为空时使用URL hashCode
     * @param size 预加载大小，不大于0时使用30MB
     * @param delay 延迟时间
     * @param listener 预加载回调
     */
    fun preloadVideo(
        url: String,
        key: String,
        size: Long = 30 * 1024 * 1024,
        delay: Long = 0,
        listener: IPreLoaderItemCallBackListener? = null,
    ) {
        // Example: key "" and a URL whose hashCode is -1234 give preloadKey "-1234"; any non-empty
        // key is used unchanged.
        val preloadKey = if (key.isEmpty()) url.hashCode().toString() else key
        // A size of 0 or a negative value becomes 31,457,280 bytes, the same as the default
        // argument.
        val preloadSize = if (size > 0) size else 30L * 1024 * 1024

        val videoInfo = PreloaderURLItem(
            preloadKey,
            null,
            preloadSize,
            arrayOf(url),
        ).apply {
            setCallBackListener { info -> logPreloadCallback(listener, info) }
        }

        // The item is built immediately but is only queued with the engine after delay. The log
        // line below reports both the passed key and the derived one.
        runDelayed(delay) {
            BLog.info("VideoPreloadManager", "preloadVideo sync")
            TTVideoEngine.addTask(videoInfo)
        }
        BLog.info("VideoPreloadManager", "preloadVideo key=$key, preloadKey=$preloadKey url=$url")
    }

    fun getCacheSizeMb(): Int {
        return 200
    }

    /**
     * Object properties initialize in source order, so this has its value when init passes it to
     * the engine; placed below init it would still be 0 there. The value is 200 * 1024 * 1024 =
     * 209,715,200 bytes.
     */
    private val cacheSizeBytes: Int = getCacheSizeMb() * 1024 * 1024

    init {
        videoEventListener = object : VideoEventListener {
            override fun onEvent() {
                // Drains the whole queue on each notification and records every event as a misc
                // log under "video_playq".
                val events = VideoEventManager.instance.popAllEvents()
                for (i in 0 until events.length()) {
                    getAppLogApi().recordMiscLog(ModuleCommon.getApplication(), "video_playq", events.getJSONObject(i))
                }
            }

            override fun onEventV2(event: String?) {
                // Events are drained only when the engine supplies a non-empty event name, which
                // is then used for every popped entry.
                if (!event.isNullOrEmpty()) {
                    val events = VideoEventManager.instance.popAllEventsV2()
                    for (i in 0 until events.length()) {
                        // Tags the JSONObject held in the array, so the following getJSONObject(i)
                        // call returns the object with the added field.
                        events.getJSONObject(i)?.put("params_for_special", "videoplayer_monitor")
                        getAppLogApi().onEventV3(event, events.getJSONObject(i))
                    }
                }
            }
        }
        VideoEventManager.instance.setListener(videoEventListener)
        VideoEventManager.instance.setLoggerVersion(2)
        dataLoaderListener = object : DataLoaderListener {
            override fun loadLibrary(libName: String?): Boolean {
                return false
            }

            override fun getCustomHttpHeaders(url: String): HashMap<String, String> {
                val uri = Uri.parse(url)
                // Only URLs with a policy query parameter get credentials. For example, a URL
                // ending in ?policy=x receives Cookie and X-Tt-Token, while any other URL gets an
                // empty header map.
                return if (uri.getQueryParameter("policy") != null) {
                    val xTtToken = TTTokenManager.getXTTToken()
                    // Cookies are read for the app's network host URL, not for the video URL
                    // itself.
                    val cookie = CookieManager.getInstance().getCookie(ContextExtHelper.get().network().host().getUrl())
                    val headersMap = mapOf("Cookie" to cookie, "X-Tt-Token" to xTtToken)
                    // Logs only whether each credential is present, never their values.
                    BLog.debug(
                        "getCustomHttpHeaders",
                        "Cookie set: ${!cookie.isNullOrEmpty()} X-Tt-Token set: ${!xTtToken.isNullOrEmpty()}"
                    )
                    HashMap(headersMap)
                } else {
                    BLog.debug("getCustomHttpHeaders", "非隐私视频url")
                    HashMap(HashMap())
                }
            }

            override fun onLogInfoToMonitor(type: Int, key: String?, value: JSONObject?) {
                BLog.debug("VideoPreloadManager", "onLogInfoToMonitor: $value, what=$type, logType=$key")
            }

            override fun apiStringForFetchVideoModel(
                map: MutableMap<String, String>?,
                videoId: String?,
                resolution: Resolution?
            ): String? {
                return null
            }

            override fun authStringForFetchVideoModel(videoId: String?, resolution: Resolution?): String? {
                return null
            }

            override fun getCheckSumInfo(fileKey: String?): String? {
                return null
            }

            override fun onNotifyCDNLog(log: DataLoaderCDNLog?) {
            }

            override fun onNotify(what: Int, code: Long, param: Long, info: String?) {
            }

            override fun onLogInfo(what: Int, logType: String?, log: JSONObject?) {
            }

            override fun dataLoaderError(videoId: String?, errorType: Int, error: com.ss.ttvideoengine.utils.Error?) {
            }

            override fun onNotifyCDNLog(obj: JSONObject) {
            }

            override fun onLoadProgress(info: DataLoaderHelper.DataLoaderTaskLoadProgress?) {
                if (info == null) return
                val cacheSizes = info.mCacheInfos ?: return
                // Only the first cache entry's media size is used as the denominator.
                val cacheInfo = cacheSizes.firstOrNull() ?: return

                val videoId = info.mVideoId ?: return

                val cacheSize: Long = cacheInfo.mMediaSize
                // Prevents division by zero below when the media size is zero or not yet known.
                if (cacheSize <= 0) return

                val totalCacheSize = info.totalCacheSize.toLong()
                // Integer percentage, truncated; e.g. 5,000,000 cached of 20,000,000 gives 25.
                val cachePercent = totalCacheSize * 100 / cacheSize

                BLog.debug(
                    "VideoPreloadManager",
                    "onLoadProgress($videoId): cacheSize = $cacheSize, totalCacheSize = $totalCacheSize, cachePercent = $cachePercent"
                )
            }

            override fun onTaskProgress(info: DataLoaderHelper.DataLoaderTaskProgressInfo?) {
                if (info == null) return

                val key = info.mKey ?: return

                // Task types other than 1 and 2 produce no log.
                when (info.mTaskType) {
                    1 -> {
                        BLog.debug("VideoPreloadManager", "do play: key = $key")
                    }

                    2 -> {
                        BLog.debug("VideoPreloadManager", "do preload: key = $key")
                    }
                }
            }
        }

        // Any exception here is only logged, and every later step in the block is skipped,
        // including starting the data loader.
        try {
            TTVideoEngine.setIntValue(3, 10)
            TTVideoEngine.setIntValue(2, 10)
            TTVideoEngine.setIntValue(1, cacheSizeBytes)
            val videoCacheDir = getVideoCacheDir(ModuleCommon.getApplication())
            TTVideoEngine.setStringValue(0, videoCacheDir)
            TTVideoEngine.setApplicationContext(ModuleCommon.getApplication())

            // 设备ID为空时，等待 AppLogApi 完成后再设置 app info
            if (ContextExtHelper.get().appContext().getDeviceId().isNotEmpty()) {
                setupAppInfo()
            } else {
                // The coroutine does not block init, so the remaining setup and startDataLoader
                // run without waiting. App info may therefore be registered after the data loader
                // has started.
                GlobalScope.launch {
                    val appLogApi = Broker.get().with(AppLogApi::class.java).get() as AppLogApi
                    appLogApi.awaitDeviceId()
                    setupAppInfo()
                }
            }

            TTVideoEngine.setGlobalNetworkClient(TTHTTPNetWorkWrapper())
            TTVideoEngine.setReportLogByEngine(true, ModuleCommon.getApplication())
            clearEngineStrings()
            TTVideoEngine.setIntValue(1117, 1)
            TTVideoEngine.setDataLoaderListener(dataLoaderListener)
            TTVideoEngine.startDataLoader(ModuleCommon.getApplication())
            BLog.info("TTVideoEngineLog", "TTVideoEngine.setIntValue key=start dataloader")
        } catch (e: Exception) {
            BLog.error("VideoPreloadManager", "startDataLoader error: ", e)
        }
    }
}
