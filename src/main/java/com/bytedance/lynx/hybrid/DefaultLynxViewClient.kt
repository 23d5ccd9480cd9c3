/*
 * Bridges Lynx view callbacks to the hybrid kit: most callbacks are forwarded in order to each
 * client returned by initParams, and a few also notify the kit's lifecycle listener. onPageStart
 * records pageUri, which onReceivedError later needs to report fatal errors. The hybridContext set
 * by the owner feeds image resource lookups. Image URLs pass through shouldRedirectImageUrl, which
 * tries the clients, then the compatibility redirect, then local resolution through the resource
 * service, then scheme rules. Scroll callbacks start and stop FPS tracing and monitoring, keyed by
 * the scroll's monitor tag.
 */
package com.bytedance.lynx.hybrid

import android.content.Context
import android.net.Uri

import com.bytedance.apm.trace.fps.FpsTracer
import com.bytedance.forest.model.RequestParams
import com.bytedance.forest.model.ResourceFrom
import com.bytedance.forest.model.Scene
import com.bytedance.lynx.hybrid.base.HybridKitError
import com.bytedance.lynx.hybrid.base.HybridKitType
import com.bytedance.lynx.hybrid.base.IHybridKitLifeCycle
import com.bytedance.lynx.hybrid.base.IKitView
import com.bytedance.lynx.hybrid.compatible.CompatibleUtil
import com.bytedance.lynx.hybrid.param.HybridContext
import com.bytedance.lynx.hybrid.resource.config.CustomLoaderConfig
import com.bytedance.lynx.hybrid.resource.config.LoaderType
import com.bytedance.lynx.hybrid.resource.config.TaskConfig
import com.bytedance.lynx.hybrid.resource.model.ResourceType
import com.bytedance.lynx.hybrid.resourcex.HybridResourceServiceX
import com.bytedance.lynx.hybrid.resourcex.ResourceWrapper
import com.bytedance.lynx.hybrid.service.IResourceService
import com.bytedance.lynx.hybrid.service.api.IService
import com.bytedance.lynx.hybrid.util.isFatalError
import com.bytedance.lynx.hybrid.utils.LogLevel
import com.bytedance.lynx.hybrid.utils.LogUtils
import com.lynx.tasm.LynxError
import com.lynx.tasm.LynxPerfMetric
import com.lynx.tasm.LynxViewClient
import com.lynx.tasm.behavior.ImageInterceptor
import com.lynx.tasm.event.LynxEventDetail
import com.ss.android.ugc.aweme.utils.FpsMonitorFactory

import java.io.File
import java.io.FileNotFoundException

import javax.xml.transform.Transformer

/**
 * With a null initParams nothing is forwarded to clients, and the runtime-ready lifecycle call
 * reports HybridKitType.UNKNOWN.
 */
internal class DefaultLynxViewClient(private val kitView: IKitView, private val initParams: LynxKitInitParams?, private val service: IService?) : LynxViewClient() {

    private val tag = "DefaultLynxViewClient"
    /**
     * Set on every onPageStart and null until then; while it is null, onReceivedError reports
     * nothing to the lifecycle.
     */
    var pageUri: Uri? = null

    var lifeCycle: IHybridKitLifeCycle? = null
    /**
     * Passed as is, possibly null, into the image lookup configs in resolveImage; when present it
     * also supplies the container id tagged on resource requests.
     */
    var hybridContext: HybridContext? = null

    override fun onPageStart(url: String?) {
        initParams?.getLynxClients()?.forEach {
            it.onPageStart(url)
        }
        pageUri = Uri.parse(url)
    }

    override fun onPageUpdate() {
        initParams?.getLynxClients()?.forEach {
            it.onPageUpdate()
        }
    }

    override fun onLoadSuccess() {
        initParams?.getLynxClients()?.forEach {
            it.onLoadSuccess()
        }
    }

    override fun onLoadFailed(uri: String?) {
        initParams?.getLynxClients()?.forEach {
            it.onLoadFailed(uri)
        }
    }

    override fun onFirstScreen() {
        initParams?.getLynxClients()?.forEach {
            it.onFirstScreen()
        }
    }

    override fun onUpdateDataWithoutChange() {
        initParams?.getLynxClients()?.forEach {
            it.onUpdateDataWithoutChange()
        }
    }

    override fun onDestroy() {
        initParams?.getLynxClients()?.forEach {
            it.onDestroy()
        }
    }

    override fun onRuntimeReady() {
        initParams?.getLynxClients()?.forEach {
            it.onRuntimeReady()
        }
        // The lifecycle listener is told only after all clients, using the kit type from
        // initParams or UNKNOWN.
        lifeCycle?.onRuntimeReady(initParams?.getType() ?: HybridKitType.UNKNOWN)
    }

    override fun onLynxViewAndJSRuntimeDestroy() {
        super.onLynxViewAndJSRuntimeDestroy()
        (kitView as LynxKitView).onRuntimeDestroyed()
    }

    override fun onLynxEvent(detail: LynxEventDetail) {
        initParams?.getLynxClients()?.forEach {
            it.onLynxEvent(detail)
        }
    }

    override fun onTimingSetup(timing: MutableMap<String, Any>?) {
        initParams?.getLynxClients()?.forEach {
            it.onTimingSetup(timing)
        }
    }

    override fun onTimingUpdate(
        updateTiming: MutableMap<String, Any>?,
        timingMap: MutableMap<String, Long>?,
        updateFlag: String?
    ) {
        initParams?.getLynxClients()?.forEach {
            it.onTimingUpdate(updateTiming, timingMap, updateFlag)
        }
    }

    @Throws(FileNotFoundException::class)
    override fun shouldRedirectImageUrl(url: String?): String? {
        initParams?.getLynxClients()?.forEach {
            val redirectUrl = it.shouldRedirectImageUrl(url)
            if (redirectUrl != null) {
                return redirectUrl
            }
        }
        val parsedUrl: Uri = Uri.parse(url)
        if (service is IResourceService) {
            val compatibleUrl = CompatibleUtil.redirectImageUrl(service, parsedUrl)
            if (!compatibleUrl.isNullOrEmpty()) {
                return compatibleUrl
            }
        }
        val resolvedUrl = resolveImage(url)
        // Only a url that resolves elsewhere is returned here; others go on to the scheme checks.
        if (resolvedUrl != null && resolvedUrl != url) {
            return resolvedUrl
        }
        // Null or empty urls stop here with null, before any scheme check.
        if (url.isNullOrEmpty()) {
            return null
        }
        if (listOf("http", "https", "file", "content", "res", "data").contains(parsedUrl.scheme ?: "")) {
            return url
        }
        if (parsedUrl.scheme == "bundle" || parsedUrl.scheme == "relative") {
            return parsedUrl.path
        }
        return null
    }

    /**
     * Looks the url up as a local resource through whichever resource service type is present and
     * maps a hit to an asset: or file: URI. It returns url unchanged for a null or empty url, a
     * miss, an empty file path, an unmatched resource type or source, or any other service type.
     */
    fun resolveImage(url: String?): String? {
        var ret = url
        if (url.isNullOrEmpty()) {
            return ret
        }
        if (service is IResourceService) {
            val taskConfig = TaskConfig()
            taskConfig.setContext(hybridContext)
            taskConfig.setResourceTag("lynx_image")
            initParams?.getHybridSchemaParam()?.getDisableBuiltin()?.let {
                taskConfig.setDisableBuiltin(it)
            }
            initParams?.getHybridSchemaParam()?.getDisableOffline()?.let {
                taskConfig.setDisableOffline(it)
            }
            // The lookup uses only the GECKO loader and then the BUILTIN loader, in that order.
            val customLoaderConfig = CustomLoaderConfig(false)
            customLoaderConfig.setLoaderSequence(mutableListOf(LoaderType.GECKO, LoaderType.BUILTIN))
            taskConfig.setLoaderConfig(customLoaderConfig)
            val resourceInfo = service.loadSync(url, taskConfig)
            if (resourceInfo != null) {
                val path = resourceInfo.filePath
                if (path.isNullOrEmpty()) {
                    return url
                }
                // ASSET hits become asset: URIs and DISK hits become file: URIs; any other type
                // falls through to return url.
                if (resourceInfo.type == ResourceType.ASSET) {
                    return toAssetUri(path)
                } else if (resourceInfo.type == ResourceType.DISK) {
                    return toFileUri(path)
                }
            }
        } else if (service is HybridResourceServiceX) {
            val requestParams = RequestParams(Scene.LYNX_IMAGE)
            // CDN loading is turned off, and when a context exists its container id is tagged on
            // the request.
            requestParams.setDisableCdn(true)
            hybridContext?.let {
                requestParams.customParams["rl_container_uuid"] = it.getContainerId()
            }
            requestParams.setCheckGeckoFileAvailable(false)
            ResourceWrapper.fillParams(requestParams, hybridContext)
            val realUrl = ResourceWrapper.getRealUrl(url, requestParams)
            // When the real url differs, the original url is kept in customParams under
            // resource_url.
            if (url != realUrl) {
                requestParams.customParams["resource_url"] = url
            }
            val resContent = service.createSyncOperation(realUrl, requestParams)
            val resourceInfo = resContent?.execute()
            if (resourceInfo != null) {
                val path = resourceInfo.getFilePath()
                if (path.isNullOrEmpty()) {
                    return url
                }
                // BUILTIN sources map to asset: URIs and GECKO sources to file: URIs; any other
                // source falls through to return url.
                if (resourceInfo.getFrom() == ResourceFrom.BUILTIN) {
                    return toAssetUri(path)
                } else if (resourceInfo.getFrom() == ResourceFrom.GECKO) {
                    return toFileUri(path)
                }
            }
        }

        return ret
    }

    fun toAssetUri(path: String): String {
        return Uri.Builder().scheme("asset").authority("").path(path).build().toString()
    }

    fun toFileUri(path: String): String {
        return Uri.fromFile(File(path)).toString()
    }

    @Suppress("OverridingDeprecatedMember")
    override fun loadImage(context: Context, url: String?, placeholder: String?, width: Float, height: Float, transformer: Transformer?, handler: ImageInterceptor.CompletionHandler) {
        initParams?.getLynxClients()?.forEach {
            it.loadImage(context, url, placeholder, width, height, transformer, handler)
        }
    }

    override fun onModuleMethodInvoked(module: String?, method: String?, code: Int) {
        initParams?.getLynxClients()?.forEach {
            it.onModuleMethodInvoked(module, method, code)
        }
    }

    override fun onReceivedError(error: LynxError?) {
        initParams?.getLynxClients()?.forEach {
            it.onReceivedError(error)
        }
        // Only fatal errors reach the lifecycle, and only after onPageStart has set pageUri. The
        // report uses error code 210 and reason LynxReceiveError, with the Lynx code and message
        // kept as origin values.
        if (error?.isFatalError() == true) {
            val uri = pageUri ?: return
            val kitType = kitView
            val url = uri.toString()
            lifeCycle?.onLoadFailed(kitType, url, HybridKitError().apply {
                setErrorCode(210)
                setErrorReason("LynxReceiveError")
                setOriginCode(error.getErrorCode())
                setOriginMessage(error.getMsg())
            })
        }
    }

    override fun onFirstLoadPerfReady(perf: LynxPerfMetric?) {
        initParams?.getLynxClients()?.forEach {
            it.onFirstLoadPerfReady(perf)
        }
    }

    override fun onUpdatePerfReady(perf: LynxPerfMetric?) {
        initParams?.getLynxClients()?.forEach {
            it.onUpdatePerfReady(perf)
        }
    }

    /**
     * Created on the first scroll start with a non-empty monitor tag and reused afterwards, even
     * if later tags differ. If construction throws it stays null, and tracing is skipped.
     */
    private var fpsTracer: FpsTracer? = null

    override fun onScrollStart(scrollInfo: ScrollInfo?) {
        super.onScrollStart(scrollInfo)
        scrollInfo?.mScrollMonitorTag?.let {
            if (it.isNotEmpty()) {
                if (fpsTracer == null) {
                    try {
                        fpsTracer = FpsTracer(it)
                    } catch (e: Exception) {
                        LogUtils.printLog("FpsTracer failed to initialize : ${e.message}", LogLevel.E, tag)
                    }
                }
                fpsTracer?.start()
                // Monitor failures are caught and logged so they do not break the scroll callback;
                // a monitor is taken from the factory on every start.
                runCatching {
                    val monitor = FpsMonitorFactory.create(fpsMonitorScene)
                    monitor.putExtra("tag_name", it)
                    initParams?.getHybridSchemaParam()?.let { schemeParam ->
                        monitor.putExtra("url", "")
                        if (schemeParam.getUrl().isNotEmpty()) {
                            monitor.putExtra("url", schemeParam.getUrl())
                        } else {
                            monitor.putExtra("url", schemeParam.getSurl())
                        }
                    }
                    monitor.start()
                }.exceptionOrNull()?.let { ex ->
                    LogUtils.printLog("FpsMonitor failed to initialize : ${ex.message}", LogLevel.E, tag)
                }
            }
        }
    }

    override fun onScrollStop(scrollInfo: ScrollInfo?) {
        super.onScrollStop(scrollInfo)
        // The tracer is stopped on every scroll stop, whatever the tag, while the monitor is
        // stopped only for non-empty tags.
        fpsTracer?.stop()
        scrollInfo?.mScrollMonitorTag?.let {
            if (it.isNotEmpty()) {
                runCatching {
                    // Stops a monitor obtained again from the factory for the same scene; any
                    // exception is swallowed.
                    FpsMonitorFactory.create(fpsMonitorScene).stop()
                }
            }
        }
    }

    companion object {
        /**
         * Shared by all instances, so changing it affects every later scroll start and stop.
         */
        var fpsMonitorScene: String = "spark_lynx_scroll"
    }
}
