/*
 * Prefetches images and videos for Lynx callers and reports each outcome as a
 * "requestResourcePrefetchResult" event through LynxMsgCenter. Both requestResourcePrefetch and
 * cancelResourcePrefetch go through handleResourcePrefetch, which checks the type and options and
 * then calls an image or a video lambda that starts or cancels the work. Image requests are
 * tracked in dataSources by weak references whose subscriber sends the result. Video requests go
 * to ILynxResourceService, and preloadUris maps each preload key back to its uri so that the data
 * loader listener, registered with TTVideoEngine at object init, can report completion from load
 * progress.
 */
package com.mimenix.lynx

import android.util.Pair
import com.bytedance.dreamina.utils.log.BLog
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.facebook.common.executors.UiThreadImmediateExecutorService
import com.facebook.datasource.BaseDataSubscriber
import com.facebook.datasource.DataSource
import com.lynx.react.bridge.ReadableMap
import com.lynx.tasm.service.ILynxResourceService
import com.lynx.tasm.service.LynxServiceCenter
import com.ss.ttvideoengine.DataLoaderHelper
import com.ss.ttvideoengine.DataLoaderListener
import com.ss.ttvideoengine.Resolution
import com.ss.ttvideoengine.TTVideoEngine
import com.ss.ttvideoengine.utils.DataLoaderCDNLog
import com.mimenix.lynx.handler.ImagePrefetchHelper
import com.mimenix.lynx.kit.msgcenter.LynxMsgCenter
import java.lang.ref.WeakReference
import java.util.concurrent.ConcurrentHashMap
import org.json.JSONObject

object ResourcePrefetchController {
    /**
     * When this is non-null, each guarded member first calls PatchProxy and, if the proxy reports
     * the call as supported, returns the proxy's result instead of running its own body.
     */
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null

    /**
     * Delegates to imagePrefetchHelperLazy, so the helper is created on first use rather than at
     * object init.
     */
    private val imagePrefetchHelper: ImagePrefetchHelper
        get() {
            if (changeQuickRedirect != null) {
                val patchRef = PatchProxy.proxy(
                    emptyArray<Any>(),
                    this,
                    changeQuickRedirect,
                    false,
                    8566
                )
                if (patchRef.isSupported) {
                    return patchRef.result as ImagePrefetchHelper
                }
            }
            return imagePrefetchHelperLazy.value
        }

    /**
     * Cancels every pending TTVideoEngine preload task and then clears the engine caches; image
     * state and preloadUris are not touched here.
     */
    fun clearPreloadCaches() {
        if (changeQuickRedirect == null || !PatchProxy.proxy(
                emptyArray<Any>(),
                this,
                changeQuickRedirect,
                false,
                8564
            ).isSupported
        ) {
            TTVideoEngine.cancelAllPreloadTasks()
            TTVideoEngine.clearAllCaches(true)
        }
    }

    /**
     * Clears the image helper, then closes each data source that is still reachable; references
     * whose target was already collected return null and are skipped.
     */
    fun clearAll() {
        if (changeQuickRedirect == null || !PatchProxy.proxy(
                emptyArray<Any>(),
                this,
                changeQuickRedirect,
                false,
                8561
            ).isSupported
        ) {
            imagePrefetchHelper.clear()
            ResourcePrefetchController.dataSources.values.forEach { ref ->
                ref.get()?.close()
            }
            // The map is emptied only after the loop, because the sources can be reached only
            // through the map to be closed.
            ResourcePrefetchController.dataSources.clear()
        }
    }

    /**
     * Prefixes the uri with its type, for example uri "a.png" with type "image" gives
     * "image-a.png".
     */
    private fun buildKey(uri: String, type: String): String {
        if (changeQuickRedirect != null) {
            val patchRef = PatchProxy.proxy(
                arrayOf(uri, type),
                this,
                changeQuickRedirect,
                false,
                8567
            )
            if (patchRef.isSupported) {
                return patchRef.result as String
            }
        }
        return "$type-$uri"
    }

    /**
     * Shares the type checks and return codes of handleResourcePrefetch but passes lambdas that
     * stop work instead of starting it; for "image" it returns (1, "") whether or not anything was
     * in flight.
     */
    fun cancelResourcePrefetch(uri: String, type: String, callerContext: Any): Pair<Int, String> {
        if (changeQuickRedirect != null) {
            val patchRef = PatchProxy.proxy(
                arrayOf(uri, type, callerContext),
                this,
                changeQuickRedirect,
                false,
                8569
            )
            if (patchRef.isSupported) {
                return patchRef.result as Pair<Int, String>
            }
        }
        return handleResourcePrefetch(
            uri,
            type,
            callerContext,
            null,
            fun(prefetchUri, caller, options) {
                if (changeQuickRedirect == null || !PatchProxy.proxy(
                        arrayOf(prefetchUri, caller, options),
                        this,
                        changeQuickRedirect,
                        false,
                        8540
                    ).isSupported
                ) {
                    // Uses the same key format as requestResourcePrefetch, so only a request made
                    // with the same uri and type is matched.
                    val key = buildKey(prefetchUri, type)
                    if (dataSources[key] != null) {
                        // The reference may already be cleared, in which case nothing is closed
                        // but the stale entry is still removed.
                        dataSources.remove(key)?.get()?.close()
                    }
                }
            },
            fun(prefetchUri, caller, videoParams) {
                if (changeQuickRedirect != null && PatchProxy.proxy(
                        arrayOf(prefetchUri, caller, videoParams),
                        this,
                        changeQuickRedirect,
                        false,
                        8543
                    ).isSupported
                ) {
                    return
                }
                // The mapping is dropped after cancelling so that a later load progress report for
                // this key finds no uri and sends no event.
                videoParams.service.cancelPreloadMedia(videoParams.preloadKey, videoParams.videoId)
                preloadUris.remove(videoParams.preloadKey)
            }
        )
    }

    /**
     * Wraps the result as {"data": {"status", "uri", "type"}}; callers pass "success" or "fail" as
     * status, and the reply callback ignores any response.
     */
    private fun sendPrefetchResultEvent(status: String, uri: String, type: String) {
        if (changeQuickRedirect != null && PatchProxy.proxy(
                arrayOf(status, uri, type),
                this,
                changeQuickRedirect,
                false,
                8562
            ).isSupported
        ) {
            return
        }
        LynxMsgCenter.sendEvent(
            "requestResourcePrefetchResult",
            "",
            JSONObject().apply {
                put("data", JSONObject().apply {
                    put("status", status)
                    put("uri", uri)
                    put("type", type)
                })
            }
        ) {
            // do nothing
        }
    }

    /**
     * A return of (1, "") means only that the request was accepted; the actual result arrives
     * later as an event from the image subscriber or from onLoadProgress.
     */
    fun requestResourcePrefetch(
        uri: String,
        type: String,
        callerContext: Any,
        params: ReadableMap?
    ): Pair<Int, String> {
        if (changeQuickRedirect != null) {
            val patchRef = PatchProxy.proxy(
                arrayOf(uri, type, callerContext, params),
                this,
                changeQuickRedirect,
                false,
                8565
            )
            if (patchRef.isSupported) {
                return patchRef.result as Pair<Int, String>
            }
        }
        return handleResourcePrefetch(
            uri,
            type,
            callerContext,
            params,
            fun(prefetchUri, caller, options) {
                if (changeQuickRedirect != null && PatchProxy.proxy(
                        arrayOf(prefetchUri, caller, options),
                        this,
                        changeQuickRedirect,
                        false,
                        8554
                    ).isSupported
                ) {
                    return
                }
                // A source counts as reusable only if it is still referenced, has finished and has
                // not failed; a source that is in flight, failed or collected leads to a new
                // prefetch that replaces the map entry.
                val key = buildKey(prefetchUri, type)
                val ds = dataSources[key]?.get()
                if (ds != null && ds.isFinished && !ds.hasFailed()) {
                    BLog.error(
                        "ResourcePrefetchController",
                        "requestResourcePrefetch image exist source, uri $prefetchUri, type $type, thread: ${Thread.currentThread().name}"
                    )
                    // Reports success at once without fetching again, so the caller still gets
                    // exactly one result event for this request.
                    sendPrefetchResultEvent("success", prefetchUri, "image")
                    return
                }
                imagePrefetchHelper.prefetch(prefetchUri, caller, options).apply {
                    // The weak reference keeps the map from holding the source alive, and it is
                    // stored before subscribing so that a callback which fires immediately can
                    // still match it in remove(key, ref).
                    val ref = WeakReference(this)
                    dataSources[key] = ref
                    // Callbacks run through UiThreadImmediateExecutorService, which runs them on
                    // the UI thread.
                    this.subscribe(
                        object : BaseDataSubscriber<Void>() {
                            override fun onNewResultImpl(dataSource: DataSource<Void>) {
                                if (changeQuickRedirect != null && PatchProxy.proxy(
                                        arrayOf(dataSource),
                                        this,
                                        changeQuickRedirect,
                                        false,
                                        8552
                                    ).isSupported
                                ) {
                                    return
                                }
                                BLog.error(
                                    "ResourcePrefetchController",
                                    "requestResourcePrefetch image prefetch success, uri $prefetchUri, type $type, thread: ${Thread.currentThread().name}"
                                )
                                sendPrefetchResultEvent("success", prefetchUri, "image")
                                // The two-argument remove deletes the entry only while it still
                                // holds this reference, so a newer prefetch that replaced the
                                // entry for the same key is left alone.
                                dataSources.remove(key, ref)
                                // Closing after the event releases the prefetch request once its
                                // result has been reported.
                                dataSource.close()
                            }

                            override fun onFailureImpl(dataSource: DataSource<Void>) {
                                if (changeQuickRedirect != null && PatchProxy.proxy(
                                        arrayOf(dataSource),
                                        this,
                                        changeQuickRedirect,
                                        false,
                                        8550
                                    ).isSupported
                                ) {
                                    return
                                }
                                BLog.error(
                                    "ResourcePrefetchController",
                                    "requestResourcePrefetch image prefetch failed, uri $prefetchUri, type $type, thread: ${Thread.currentThread().name}"
                                )
                                sendPrefetchResultEvent("fail", prefetchUri, "image")
                                // On failure the entry is removed the same way, so a later request
                                // for this key starts a fresh prefetch.
                                dataSources.remove(key, ref)
                                dataSource.close()
                            }
                        },
                        UiThreadImmediateExecutorService.getInstance()
                    )
                }
            },
            fun(prefetchUri, caller, videoParams) {
                if (changeQuickRedirect != null && PatchProxy.proxy(
                        arrayOf(prefetchUri, caller, videoParams),
                        this,
                        changeQuickRedirect,
                        false,
                        8557
                    ).isSupported
                ) {
                    return
                }
                // The uri is recorded before preloadMedia is called, so a progress report that
                // arrives right away can already map the preload key back to this uri.
                preloadUris[videoParams.preloadKey] = prefetchUri
                videoParams.service.preloadMedia(prefetchUri, videoParams.preloadKey, videoParams.videoId, videoParams.size)
            }
        )
    }

    /**
     * Dispatches by type and returns a code with a message. For example, type "video" with options
     * {"preloadKey": "k1"} gives videoId null and size 512000, calls prefetchVideo and returns (1,
     * ""). Type "audio" returns (-3, "Parameters error! Unknown type :audio").
     */
    private fun handleResourcePrefetch(
        uri: String,
        type: String,
        caller: Any,
        options: ReadableMap? = null,
        prefetchImage: ((uri: String, caller: Any, options: ReadableMap?) -> Unit)?,
        prefetchVideo: ((uri: String, caller: Any, params: VideoActionParams) -> Unit)?
    ): Pair<Int, String> {
        if (changeQuickRedirect != null) {
            val patchRef = PatchProxy.proxy(
                arrayOf(uri, type, caller, options, prefetchImage, prefetchVideo),
                this,
                changeQuickRedirect,
                false,
                8560
            )
            if (patchRef.isSupported) {
                return patchRef.result as Pair<Int, String>
            }
        }
        // Every request is logged at error level, including accepted ones.
        BLog.error(
            "ResourcePrefetchController",
            "handleResourcePrefetch uri: $uri, type: $type, RequestParams: $options"
        )
        if (type == "image") {
            prefetchImage?.invoke(uri, caller, options)
            return Pair(1, "")
        }
        if (type == "video") {
            // The service is checked before the options, so a missing service returns -5 even when
            // preloadKey is also missing.
            val resService = resourceService
                ?: return Pair(-5, "Resource service do not exist!")
            // Null options and options without "preloadKey" both produce the same -3 result.
            val options2 = options ?: return Pair(-3, "missing preloadKey!")
            val preloadKey = options2.getString("preloadKey", null)
                ?: return Pair(-3, "missing preloadKey!")
            val videoId = options2.getString("videoID", null)
            // Uses 512 * 1000 = 512000 when "size" is absent.
            val size = options2.getLong("size", 512L * 1000)
            prefetchVideo?.invoke(
                uri,
                caller,
                VideoActionParams(resService, preloadKey, size, videoId)
            )
            return Pair(1, "")
        }
        return Pair(
            -3,
            "Parameters error! Unknown type :$type"
        )
    }

    /**
     * Kotlin's default lazy synchronizes the first access, so only one helper is built even if
     * several threads read it at once.
     */
    private val imagePrefetchHelperLazy: Lazy<ImagePrefetchHelper> = lazy {
        if (changeQuickRedirect != null) {
            val patchRef = PatchProxy.proxy(
                emptyArray<Any>(),
                null,
                changeQuickRedirect,
                false,
                8547
            )
            if (patchRef.isSupported) {
                return@lazy patchRef.result as ImagePrefetchHelper
            }
        }
        ImagePrefetchHelper()
    }
    /**
     * Maps buildKey(uri, type) to a weak reference to the image prefetch source. Entries are added
     * by requestResourcePrefetch and removed by the subscriber callbacks, by cancel and by
     * clearAll.
     */
    private val dataSources = ConcurrentHashMap<String, WeakReference<DataSource<Void>>>()
    /**
     * Maps a video preload key to the uri it was requested for. Entries are filled by video
     * requests and removed by cancel or when onLoadProgress sees the key finish.
     */
    private val preloadUris = ConcurrentHashMap<String, String>()

    /**
     * Of all the DataLoaderListener callbacks, only onLoadProgress does work; the others return
     * null or false, or do nothing.
     */
    private val dataLoaderListener = object : DataLoaderListener {
        // This listener's own redirect field shadows the controller's, so its guards use this
        // field and not the outer one.
        var changeQuickRedirect: ChangeQuickRedirect? = null

        init {
            if (changeQuickRedirect != null) {
                PatchProxy.proxy(emptyArray<Any>(), this, changeQuickRedirect, false, 8546)
            }
        }

        override fun getCustomHttpHeaders(url: String): java.util.HashMap<String, String>? {
            if (changeQuickRedirect != null) {
                val patchRef = PatchProxy.proxy(
                    arrayOf<Any?>(url), this, changeQuickRedirect, false, 8545
                )
                if (patchRef.isSupported) {
                    return patchRef.result as HashMap<String, String>
                }
            }
            return null
        }

        override fun onTaskProgress(info: DataLoaderHelper.DataLoaderTaskProgressInfo?) {}

        override fun loadLibrary(name: String?): Boolean {
            return false
        }

        override fun onLogInfo(
            type: Int,
            vid: String?,
            info: JSONObject?
        ) {
        }

        override fun onLogInfoToMonitor(type: Int, tag: String?, info: JSONObject?) {}

        override fun onNotify(type: Int, arg1: Long, arg2: Long, msg: String?) {}

        override fun onNotifyCDNLog(obj: JSONObject?) {}

        override fun onNotifyCDNLog(log: DataLoaderCDNLog?) {
        }

        override fun dataLoaderError(vid: String?, error: Int, err: com.ss.ttvideoengine.utils.Error?) {}

        override fun apiStringForFetchVideoModel(
            urlString: MutableMap<String, String>?,
            videoId: String?,
            resolution: Resolution?
        ): String? {
            return null
        }

        override fun authStringForFetchVideoModel(
            videoId: String?,
            resolution: Resolution?
        ): String? {
            return null
        }

        override fun getCheckSumInfo(version: String?): String? {
            return null
        }

        override fun onLoadProgress(progress: DataLoaderHelper.DataLoaderTaskLoadProgress?) {
            if (changeQuickRedirect != null && PatchProxy.proxy(
                    arrayOf(progress),
                    this,
                    changeQuickRedirect,
                    false,
                    8544
                ).isSupported
            ) {
                return
            }
            BLog.error(
                "ResourcePrefetchController",
                "onLoadProgress loadProgress: $progress"
            )
            // Returns early when the report has no cache entries, because there is nothing to
            // match against preloadUris.
            if (progress?.mCacheInfos == null || progress.mCacheInfos.isEmpty()) {
                return
            }
            // Finished keys are collected first and removed after the loop, so preloadUris is not
            // changed while its entries are being matched.
            val removeList = mutableListOf<String>()
            progress.mCacheInfos.forEach { cacheInfo ->
                val key = cacheInfo.mKey
                val uri = preloadUris[key]
                // Only keys this controller registered, and only finished ones, produce an event;
                // unfinished entries stay mapped for a later report. A null mError counts as
                // success.
                if (uri != null && cacheInfo.finished()) {
                    if (cacheInfo.mError == null) {
                        sendPrefetchResultEvent("success", uri, "video")
                    } else {
                        sendPrefetchResultEvent("fail", uri, "video")
                    }
                    removeList.add(key)
                }
            }
            removeList.forEach {
                preloadUris.remove(it)
            }
        }
    }

    /**
     * Runs on first access to the object. Kotlin initializes properties and init blocks in
     * declaration order, so dataLoaderListener, dataSources and preloadUris already exist when the
     * listener is registered.
     */
    init {
        if (changeQuickRedirect == null || !PatchProxy.proxy(
                emptyArray<Any>(),
                null,
                changeQuickRedirect,
                true,
                8568
            ).isSupported
        ) {
            TTVideoEngine.setDataLoaderListener(dataLoaderListener)
        }
    }

    /**
     * The service is looked up again on each access; a null result makes video requests return -5.
     */
    private val resourceService: ILynxResourceService?
        get() {
            if (changeQuickRedirect != null) {
                val patchRef =
                    PatchProxy.proxy(emptyArray<Any>(), this, changeQuickRedirect, false, 8571)
                if (patchRef.isSupported) {
                    return patchRef.result as ILynxResourceService?
                }
            }
            return LynxServiceCenter.inst().getService(ILynxResourceService::class.java)
        }

    /**
     * Holds the service, preload key, size and video id that handleResourcePrefetch builds for the
     * video lambdas; equality and hashing cover all four fields.
     */
    class VideoActionParams(
        var service: ILynxResourceService,
        var preloadKey: String,
        var size: Long,
        var videoId: String?
    ) {
        companion object {
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }

        init {
            if (changeQuickRedirect != null) {
                PatchProxy.proxy(
                    arrayOf<Any?>(service, preloadKey, size, videoId),
                    this,
                    changeQuickRedirect,
                    false,
                    8534
                )
            }
        }

        override fun toString(): String {
            if (changeQuickRedirect != null) {
                val patchRef = PatchProxy.proxy(
                    emptyArray<Any>(),
                    this,
                    changeQuickRedirect,
                    false,
                    8535
                )
                if (patchRef.isSupported) {
                    return patchRef.result as String
                }
            }
            return "VideoActionParams(service=$service, preloadKey=$preloadKey, size=$size, videoId=$videoId)"
        }

        override fun hashCode(): Int {
            if (changeQuickRedirect != null) {
                val patchRef = PatchProxy.proxy(
                    emptyArray<Any>(),
                    this,
                    changeQuickRedirect,
                    false,
                    8532
                )
                if (patchRef.isSupported) {
                    return patchRef.result as Int
                }
            }
            // Combines the field hashes with the multiplier 31, using 0 for a null videoId, so
            // that equal instances hash alike, as equals requires.
            var result = service.hashCode()
            result = result * 31 + preloadKey.hashCode()
            result = result * 31 + size.hashCode()
            result = result * 31 + (videoId?.hashCode() ?: 0)
            return result
        }

        override fun equals(other: Any?): Boolean {
            if (changeQuickRedirect != null) {
                val patchRef = PatchProxy.proxy(
                    arrayOf(other),
                    this,
                    changeQuickRedirect,
                    false,
                    8533
                )
                if (patchRef.isSupported) {
                    return patchRef.result as Boolean
                }
            }
            if (this === other) return true
            // Any object that is not a VideoActionParams, including null, is unequal.
            if (other !is VideoActionParams) return false

            if (service != other.service) return false
            if (preloadKey != other.preloadKey) return false
            if (size != other.size) return false
            if (videoId != other.videoId) return false

            return true
        }
    }
}
