/*
 * Loads resources either by http(s) URL or by channel plus bundle through a fetcher chain,
 * synchronously via a RequestOperation or asynchronously with a callback, and preloads resources
 * so later requests can reuse them. Both fetch paths first try to reuse a preloaded response,
 * which reuseResponse copies and marks as reused. Otherwise RequestFactory builds a Request,
 * ResourceFetchScheduler builds a chain for it, and successful results not from MEMORY or BUILTIN
 * are stored in memoryManager. GlobalInterceptor hears fetch start, request creation and fetch
 * finish on the non-reuse path, and ResourceReporter reports both fetched and reused responses.
 * Preloading by URL can also read a preload.json next to the main resource on a worker thread and
 * turn it into a PreloadConfig.
 */
package com.bytedance.forest

import android.app.Application
import android.net.Uri
import com.bytedance.forest.chain.ResourceFetchScheduler
import com.bytedance.forest.chain.fetchers.CDNFetcher
import com.bytedance.forest.chain.fetchers.GeckoXAdapter
import com.bytedance.forest.interceptor.GlobalInterceptor
import com.bytedance.forest.model.ForestConfig
import com.bytedance.forest.model.ForestEnvData
import com.bytedance.forest.model.PreloadConfig
import com.bytedance.forest.model.PreloadType
import com.bytedance.forest.model.Request
import com.bytedance.forest.model.RequestOperation
import com.bytedance.forest.model.RequestParams
import com.bytedance.forest.model.ResourceConfig
import com.bytedance.forest.model.ResourceFrom
import com.bytedance.forest.model.Response
import com.bytedance.forest.model.Scene
import com.bytedance.forest.model.Status
import com.bytedance.forest.preload.CallbackDelegate
import com.bytedance.forest.preload.PreLoader
import com.bytedance.forest.utils.LoaderUtils
import com.bytedance.forest.utils.LogUtils
import com.bytedance.forest.utils.MemoryManager
import com.bytedance.forest.utils.ThreadUtils
import com.bytedance.forest.utils.UriParser
import com.bytedance.forest.utils.getQueryParams
import com.bytedance.geckox.gson.GsonUtil

/**
 * Property initializers and the init block run top to bottom, so geckoXAdapter and memoryManager
 * are built before the companion's app is set, and sessionManager after.
 */
class Forest(val application: Application, val config: ForestConfig) {

    val geckoXAdapter = GeckoXAdapter(application, this)

    /**
     * Shared by fetchSync, finishWithCallback and reuseResponse, which reaches it through
     * response.request.forest; its limits come from config.
     */
    val memoryManager = MemoryManager(config.memoryCacheSize, config.memoryCacheCount)

    /**
     * Built only on first use, by a reuse check or a preload call.
     */
    private val preLoader: PreLoader by lazy {
        PreLoader(this)
    }

    init {
        // Every new Forest overwrites the companion's app, so the most recently constructed
        // instance's Application wins.
        app = application

        CDNFetcher.initialize()
    }

    internal val sessionManager: SessionManager = SessionManager(application)

    /**
     * Opens a session and returns its id.
     */
    fun openSession(url: String? = null): String {
        return sessionManager.openSession(url)
    }

    /**
     * Releases the session with the given id.
     */
    fun closeSession(sessionId: String) {
        sessionManager.closeSession(sessionId)
    }

    /**
     * Check the url for usage
     * @return true if you can handle it
     */
    private fun isValidUrl(url: String): Boolean {
        // isBlank also rejects whitespace-only strings such as "  ".
        if (url.isBlank()) {
            LogUtils.e(msg = "url.isBlank")
            return false
        }

        val uri = Uri.parse(url)
        val scheme = uri.scheme
        if (scheme.isNullOrEmpty() || !listOf("http", "https").contains(scheme)) {
            LogUtils.e(msg = "not http(s)url")
            return false
        }
        return true
    }

    internal fun fetchSync(
            operation: RequestOperation
    ): Response {
        // Taken before the reuse check so res_load_start covers a reused response as well as a
        // fresh fetch.
        val initTimestamp = System.currentTimeMillis()
        val params = operation.params
        // Reuse is attempted when explicitly enabled, or when preload registered this URL and the
        // current request is not itself a preload, so a preload never consumes its own result.
        val isPreloadRequest = params.enableRequestReuse || (PreLoader.isPreloaded(operation.url) && !params.isPreload)
        if (isPreloadRequest) {
            val preloadRequest = preLoader.reuseSync(operation.url, params)
            if (preloadRequest != null) {
                LogUtils.i(
                        msg = "request reused in fetchSync, url:${operation.url} succeed:${preloadRequest.isSucceed}${if (preloadRequest.request.scene == Scene.LYNX_IMAGE) "image:${preloadRequest.image}" else ""}",
                        noProp = true
                )
                // A null delegate means reuseResponse treats this as a plain reuse, so a cached
                // result is reported as served from MEMORY.
                val response = reuseResponse(preloadRequest, null, params, initTimestamp)
                ResourceReporter.report(response)
                return response
            } else {
                LogUtils.i(msg = "request reuse failed, url:${operation.url}", noProp = true)
            }
        }
        // Reached only when reuse was not attempted or found nothing; reused responses skip the
        // interceptor.
        GlobalInterceptor.onFetchStart(operation.url, operation.params)
        val initStartTimestamp = System.currentTimeMillis()
        val request = RequestFactory.createRequest(operation.url, this, operation.params, false)
        GlobalInterceptor.onRequestCreated(request)
        LogUtils.d("fetchSync", "request:$request")
        var response = Response(request)
        response.recordEvent("init_start", initStartTimestamp)
        // res_load_start uses the time from method entry, which is earlier than init_start.
        response.recordEvent("res_load_start", initTimestamp)
        val chain = ResourceFetchScheduler.createFetcherChain(this, request)
        // Stored on the operation so the caller can see the chain that serves it.
        operation.chain = chain
        response.recordEvent("init_finish")
        // The value returned is whatever the chain passes to this lambda before fetch returns; if
        // the lambda has not run by then, the initial Response is returned.
        chain.fetch(request, response) {
            // Buffering runs on the calling thread; on the main thread it is only logged, not
            // moved.
            if (it.isSucceed && request.loadToMemory) {
                if (ThreadUtils.isMainThread()) {
                    LogUtils.e("FOREST", "IO operation in UI thread")
                }
                it.loadToMemory()
            }

            if (response.isSucceed) {
                // Results already from memory or builtin are not cached again; the buffer is
                // cached only when it reports canCache or isCacheRequired.
                if (response.request.enableMemoryCache && response.from != ResourceFrom.MEMORY && response.from != ResourceFrom.BUILTIN) {
                    // save response to memory if necessary
                    memoryManager.cacheResponse(response)
                    response.forestBuffer?.apply {
                        if (canCache() || isCacheRequired()) {
                            memoryManager.cacheBuffer(response, this)
                        }
                    }
                }
            }
            response.recordEvent("res_load_finish")
            response = it
        }
        // Marked finished after the chain call returns, on the caller's thread.
        operation.status = Status.FINISHED
        LogUtils.d("fetchSync", "response:$response")
        ResourceReporter.report(response)
        GlobalInterceptor.onFetchFinish(response)
        return response
    }

    private fun checkParams(url: String, params: RequestParams): Boolean {
        // A non-empty channel and bundle make any url string acceptable; without both, the url
        // must pass isValidUrl.
        return (LoaderUtils.isNotNullOrEmpty(params.channel) && LoaderUtils.isNotNullOrEmpty(params.bundle)) || isValidUrl(url)
    }

    fun createSyncRequest(url: String, params: RequestParams): RequestOperation? {
        LogUtils.d("createSyncRequest", "url:$url params:$params")

        // Returns null instead of throwing, so callers must handle a missing operation.
        if (!checkParams(url, params)) {
            return null
        }

        return RequestOperation(
                params = params,
                url = url,
                forest = this
        )
    }

    // finish async-request and invoke callback
    fun finishWithCallback(
            response: Response,
            shouldInvokeCallbackOnMainThread: Boolean,
            callbackProxy: ((Response) -> Unit)
    ) {
        // Applies the same memory caching rules as fetchSync before any callback sees the
        // response.
        if (response.isSucceed) {
            if (response.request.enableMemoryCache && response.from != ResourceFrom.MEMORY && response.from != ResourceFrom.BUILTIN) {
                // save response to memory if necessary
                memoryManager.cacheResponse(response)
                response.forestBuffer?.apply {
                    if (canCache() || isCacheRequired()) {
                        memoryManager.cacheBuffer(response, this)
                    }
                }
            }
        }
        // Recorded before the callback so the callback sees complete timing events.
        response.recordEvent("res_load_finish")
        // When posted to the main thread, the interceptor and reporter calls below can run before
        // the callback does.
        if (shouldInvokeCallbackOnMainThread) {
            ThreadUtils.runOnMainThread {
                callbackProxy(response)
            }
        } else {
            callbackProxy(response)
        }
        LogUtils.d("fetchResourceAsync", "response:$response")
        GlobalInterceptor.onFetchFinish(response)
        ResourceReporter.report(response)
    }

    // create and dispatch a new async-request
    fun fetchResourceAsync(
            url: String,
            params: RequestParams,
            callback: (Response) -> Unit
    ): RequestOperation? {
        val timestamp = System.currentTimeMillis()
        if (!checkParams(url, params)) {
            LogUtils.e(msg = "url invalid and channel/bundle not provided")
            // Invalid input produces an error Response delivered synchronously on the calling
            // thread; neither GlobalInterceptor nor ResourceReporter is called for it.
            val mockRequest = Request(
                    url = url,
                    forest = this,
                    customParams = params.customParams)
            val res = Response(mockRequest)
            res.errorInfo.recordError("url invalid and channel/bundle not provided")
            callback(res)
            return null
        }
        var callbackDelegate: CallbackDelegate? = null

        // Same reuse rule as fetchSync.
        val isPreloadRequest = params.enableRequestReuse || (PreLoader.isPreloaded(url) && !params.isPreload)
        if (isPreloadRequest) {
            // The lambda reads callbackDelegate when it runs; if reuseAsync invoked it before
            // returning, it would still see null.
            callbackDelegate = preLoader.reuseAsync(url) {
                val response = reuseResponse(it, callbackDelegate, params, timestamp)
                callback(response)
                LogUtils.i(
                        msg = "request reused in fetchResourceAsync, url:${url} succeed:${it.isSucceed}${if (it.request.scene == Scene.LYNX_IMAGE) "image:${it.image}" else ""}",
                        noProp = true
                )

                ResourceReporter.report(response)
            }
            if (callbackDelegate != null) {
                // A reused request returns null, so callers get no RequestOperation to track in
                // that case.
                return null
            }
            LogUtils.i(msg = "request reuse failed, url:$url", noProp = true)
        }
        GlobalInterceptor.onFetchStart(url, params)
        val initTimestamp = System.currentTimeMillis()
        val request = RequestFactory.createRequest(url, this, params, true)
        GlobalInterceptor.onRequestCreated(request)
        LogUtils.d("fetchResourceAsync", "request:$request")
        val response = Response(request)
        response.recordEvent("res_load_start", timestamp)
        response.recordEvent("init_start", initTimestamp)
        val chain = ResourceFetchScheduler.createFetcherChain(this, request)
        response.recordEvent("init_finish")
        // Captured at call time; finishWithCallback uses it to send the callback back to the main
        // thread if the request started there.
        val isOnMainThread = ThreadUtils.isMainThread()
        val operation = RequestOperation(
                params = params,
                url = url,
                forest = this,
                chain = chain,
                status = Status.FETCHING
        )

        fun handleResponse(it: Response) {
            if (it.isSucceed && request.loadToMemory) {
                // On the main thread without allowIOOnMainThread, buffering and finishing move to
                // an IO thread, and the early return keeps finishWithCallback from running twice.
                if (ThreadUtils.isMainThread() && !request.allowIOOnMainThread) {
                    ThreadUtils.runInIoThread {
                        it.loadToMemory()
                        operation.status = Status.FINISHED
                        finishWithCallback(it, isOnMainThread, callback)
                    }
                    return
                } else {
                    it.loadToMemory()
                }
            }
            operation.status = Status.FINISHED
            finishWithCallback(it, isOnMainThread, callback)
        }

        // Status is FETCHING until handleResponse sets FINISHED.
        chain.fetch(request, response, ::handleResponse)

        return operation
    }

    fun reuseResponse(
            preloadResponse: Response,
            callbackDelegate: CallbackDelegate?,
            params: RequestParams,
            timestamp: Long,
    ): Response {
        // The request is replaced by its own copy, and the reuse flags below are written to that
        // copy.
        val response = preloadResponse.copy()
        response.request = preloadResponse.request.copy()
        response.isRequestReused = true

        // These fields are set explicitly from the preloaded response after the copy.
        response.filePath = preloadResponse.filePath
        response.dataType = preloadResponse.dataType
        response.version = preloadResponse.version
        response.charset = preloadResponse.charset
        response.request.preload = false
        response.request.enableRequestReuse = true
        response.request.groupId = params.groupId
        response.request.customParams = params.customParams
        // Image results that already hold a decoded image count as cached.
        if (response.request.scene == Scene.LYNX_IMAGE && response.image != null) {
            response.isCache = true
        }

        if (response.request.loadToMemory) {
            // Uses the preloaded buffer first and falls back to the memory cache keyed by this
            // response.
            val resBuffer = preloadResponse.forestBuffer
                    ?: response.request.forest.memoryManager.getCachedBuffer(response)
            if (resBuffer != null) {
                if (resBuffer.hasCache()) {
                    // An existing cache marks the response cached unless the delegate converts
                    // async to sync; an empty buffer is filled from this response instead.
                    if (callbackDelegate?.isAsyncToSync() != true) {
                        response.isCache = true
                    }
                } else {
                    resBuffer.cache(response)
                }
                response.forestBuffer = resBuffer
            }
        }
        // Keeps the preloaded buffer even when loadToMemory is off.
        if (response.forestBuffer == null) {
            response.forestBuffer = preloadResponse.forestBuffer
        }
        // keep the original source and report a cached response as served from memory
        if (callbackDelegate?.isAsyncToSync() != true && response.isCache) {
            // Only a source other than MEMORY is rewritten, so originFrom never records MEMORY on
            // this path.
            if (response.from != ResourceFrom.MEMORY) {
                response.originFrom = preloadResponse.from
                response.from = ResourceFrom.MEMORY
            }
        }

        // Clear the event history copied from the preloaded response
        response.eventHistory.clear()

        response.recordEvent("res_load_start", timestamp)
        response.recordEvent("res_load_finish", System.currentTimeMillis())
        return response
    }

    @JvmOverloads
    fun preload(
            url: String,
            params: RequestParams,
            withSubResources: Boolean = false,
            groupId: String? = null,
            sessionId: String? = null
    ) {
        // Registering the URL first makes later fetches of it take the reuse path.
        PreLoader.addPreloadUrl(url)
        // apply mutates the caller's params object; a null groupId becomes an empty string.
        preLoader.preload(url, params.apply {
            this.groupId = groupId ?: ""
            this.sessionId = sessionId
        })
        val mainResourceUri = if (url.contains("?")) url.substring(0, url.indexOf("?")) else url
        val isWebUrl = mainResourceUri.endsWith(".html")
                || mainResourceUri.endsWith(".htm")
                || (params.scene == Scene.WEB_MAIN_DOCUMENT)
        val isLynxUrl = mainResourceUri.endsWith("/template.js")
                || (params.scene == Scene.LYNX_TEMPLATE)
        // Sub-resources are preloaded only for web or template URLs and only when withSubResources
        // is true.
        if (!(isWebUrl || isLynxUrl) || !withSubResources) {
            LogUtils.d(
                    "PreloadAPI",
                    "Url:$url not need sub-resources preload, withSubResources=$withSubResources, scene=${params.scene}"
            )
            return
        }

        val callingMainUri = mainResourceUri
        ThreadUtils.runInWorkerThread {
            val mainUri = Uri.parse(callingMainUri)
            // A null result means the access key, channel and bundle could not be extracted, and
            // the preload stops.
            val res = UriParser.parse(
                    callingMainUri,
                    GeckoXAdapter.getPrefixAsGeckoCDN(mainUri.path)
            )
            if (res == null) {
                LogUtils.e(
                        "PreloadAPI",
                        "Can not parse ak/channel/bundle from $callingMainUri"
                )
                return@runInWorkerThread
            }
            // String.replace swaps every occurrence of the bundle, so a bundle "index.html" gives
            // ".../preload.json".
            val preloadConfigUrl = callingMainUri.replace(res.bundle, "preload.json")

            // The config is read only from local storage, with builtin and CDN sources turned off.
            val op = createSyncRequest(preloadConfigUrl, RequestParams(Scene.PRELOAD_CONFIG).apply {
                this.groupId = groupId ?: ""
                this.sessionId = sessionId
                customParams["rl_container_uuid"] = this.groupId
                disableBuiltin = true
                setDisableCdn(true)
                onlyLocal = true
            })
            if (op == null) {
                LogUtils.e(
                        "PreloadAPI",
                        "Can not build RequestOperation for ${res.accessKey}/${res.channel}/preload.json"
                )
                return@runInWorkerThread
            }
            // Runs synchronously on this worker thread; a null or failed response ends the
            // sub-resource preload.
            val response = op.execute()
            if (response == null || !response.isSucceed) {
                LogUtils.e(
                        "PreloadAPI",
                        "Getting ${res.accessKey}/${res.channel}/preload.json failed, msg: ${response?.errorInfo}"
                )
                return@runInWorkerThread
            }
            try {
                // The JSON is expected to map each main URI, without its query, to its config.
                val preloadMap =
                        GsonUtil.getInstance().gson.fromJson(String(response.provideBytes()!!), Map::class.java)
                // The original URL's query is appended to each resource url, entries joined with
                // "&" by their string form; with no query the trailing "?" is removed.
                val reqParams = Uri.parse(url).getQueryParams()
                val preloadConfig: Any =
                        preloadMap[callingMainUri] ?: run {
                            LogUtils.e(
                                    "PreloadAPI",
                                    "Building PreloadConfig for $url failed, no matched item in preload.json"
                            )
                            return@runInWorkerThread
                        }
                val preloadType = if (isWebUrl) PreloadType.WEB else PreloadType.LYNX
                // The "type" key is dropped and every other key becomes a list of ResourceConfig,
                // with disableCdn taken from the caller's params; a missing or mistyped field
                // throws and is caught below.
                val preloadConfigList = (preloadConfig as? Map<*, *>)?.toMutableMap()?.also { it.remove("type") }
                    ?.entries?.associate {
                        (it.key as String) to (it.value as List<*>).map {
                            it as Map<*, *>
                            ResourceConfig(
                                    url = "${it["url"] as String}?${reqParams.entries.joinToString("&")}".removeSuffix(
                                            "?"
                                    ),
                                    enableMemory = it["enableMemory"] as Boolean,
                                    size = (it["size"] as Double).toLong(),
                                    disableCdn = params.disableCdn
                            )
                        }
                    } as HashMap<String, MutableList<ResourceConfig>>?

                preload(
                        PreloadConfig(
                                null,
                                preloadType,
                                preloadConfigList
                        ),
                        groupId = groupId,
                        sessionId = sessionId
                )
            } catch (ex: Throwable) {
                // Any parse or cast failure is logged and the sub-resource preload is skipped.
                LogUtils.e(
                        "PreloadAPI",
                        "Building PreloadConfig for $url failed, $ex"
                )
                return@runInWorkerThread
            }
        }
    }

    @JvmOverloads
    fun preload(
            config: PreloadConfig,
            groupId: String? = null,
            sessionId: String? = null
    ) {
        // All URLs are registered before preloading starts, so fetches issued meanwhile take the
        // reuse path.
        config.mainUrl?.let { PreLoader.addPreloadUrl(it) }
        config.resources?.values?.forEach {
            it.forEach {
                PreLoader.addPreloadUrl(it.url)
            }
        }
        preLoader.preload(config, groupId, sessionId)
    }

    companion object {
        /**
         * Reading this before any Forest has been constructed throws, since it is lateinit.
         */
        lateinit var app: Application

        internal var envData: ForestEnvData? = null

        /**
         * Passing null clears the stored environment data.
         */
        fun injectEnv(data: ForestEnvData?) {
            envData = data
        }
    }
}
