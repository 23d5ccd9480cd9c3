/*
 * Connects one hybrid kit view, either Lynx or WebView, to a single BDXBridge instance and
 * forwards the container's lifecycle and page events to it. The main setup happens in
 * onKitViewCreated. It records timing marks and hands the page view and the legacy downgrade
 * strategy to the bridge. It then copies everything an optional IBridgeInfoRegistry supplies and
 * installs a life client, the host/method auth filter and the monitor forwarder. The auth filter
 * reads safeHosts and publicMethods on every call. The monitor reads kitViewRef, initialized and
 * released. webViewStatusListener is only set during onKitViewCreated, so the page callbacks do
 * nothing before it runs. onDestroy tears the bridge down and sets released.
 */
package com.bytedance.lynx.hybrid.bridge

import android.app.Activity
import android.content.Context
import android.net.Uri
import android.util.Log
import android.webkit.WebView
import com.bytedance.android.monitorV2.entity.JSBError
import com.bytedance.android.monitorV2.entity.JSBInfo
import com.bytedance.android.monitorV2.entity.JsbErrorData
import com.bytedance.android.monitorV2.entity.JsbInfoData
import com.bytedance.android.monitorV2.lynx.LynxViewMonitor
import com.bytedance.android.monitorV2.webview.WebViewMonitorHelper
import com.bytedance.lynx.hybrid.base.HybridKitType
import com.bytedance.lynx.hybrid.base.IKitView
import com.bytedance.lynx.hybrid.base.SessionInfo
import com.bytedance.lynx.hybrid.bridge.impl.PreloadWebContentMethodIDL
import com.bytedance.lynx.hybrid.bridge.legacy.BridgeInfo
import com.bytedance.lynx.hybrid.bridge.legacy.MagpieDownGradeStrategy
import com.bytedance.lynx.hybrid.param.LoadSession
import com.bytedance.lynx.hybrid.service.IBridgeRegistry
import com.bytedance.lynx.hybrid.service.IKitBridgeService
import com.bytedance.lynx.hybrid.utils.MonitorUtils
import com.bytedance.pia.glue.bdxbridge.BDXBridgeWorkerBridgeHandle
import com.bytedance.sdk.xbridge.auth.PermissionPool
import com.bytedance.sdk.xbridge.auth.filter.IAuthFilter
import com.bytedance.sdk.xbridge.protocol.BridgeContext
import com.bytedance.sdk.xbridge.protocol.entity.BridgeCall
import com.bytedance.sdk.xbridge.protocol.impl.monitor.IBridgeMonitor
import com.bytedance.sdk.xbridge.protocol.impl.monitor.MonitorEntity
import com.bytedance.sdk.xbridge.protocol.interfaces.IBridgeLifeClient
import com.bytedance.sdk.xbridge.protocol.interfaces.IWebViewStatusListener
import com.bytedance.sdk.xbridge.registry.core.BDXBridgeContextWrapper
import com.bytedance.sdk.xbridge.registry.core.IDLXBridgeMethod
import com.bytedance.sdk.xbridge.registry.core.XBridge
import com.bytedance.sdk.xbridge.registry.core.XBridgePlatformType
import com.bytedance.sdk.xbridge.registry.core.model.context.XContextHolder
import com.bytedance.sdk.xbridge.registry.core.model.context.XWeakContextHolder
import com.bytedance.sdk.xbridge.registry.core_api.BDXBridge
import com.lynx.tasm.LynxView
import com.lynx.tasm.LynxViewBuilder
import java.lang.ref.WeakReference
import org.json.JSONObject

class BridgeService : HybridBridge(), IKitBridgeService {

    companion object {
        /**
         * Status codes sent to the monitors. mapStatusCode converts the bridge's raw status values
         * into these.
         */
        private const val CODE_ERROR: Int = 1
        private const val CODE_TIMEOUT: Int = 2
        private const val CODE_UNKNOWN: Int = 3
        private const val CODE_SUCCESS: Int = 0
    }

    /**
     * Stays null until onKitViewCreated assigns it. Until then onPageStarted and onPageFinished do
     * nothing, and shouldInterceptUrl returns false.
     */
    var webViewStatusListener: IWebViewStatusListener? = null
    /**
     * Optional hook. onKitViewCreated passes it the kit view at setup, and onDestroy passes it the
     * kit view at release if the view is still reachable.
     */
    var bridgeRegistry: IBridgeRegistry? = null
    /**
     * A weak reference, so this service does not keep the view alive. Once the view is collected,
     * monitor events are dropped and onDestroy skips the registry release call.
     */
    var kitViewRef: WeakReference<IKitView>? = null
    /**
     * Both flags only ever change from false to true. Their values are copied into every JSB error
     * message, which helps tell a call made before setup from one made after destroy.
     */
    var initialized = false
    var released = false
    var bdxBridge: BDXBridge = BDXBridge()
    var downGradeStrategy = MagpieDownGradeStrategy() // 降级实现
    /**
     * When a configured list is non-empty it replaces its default. The auth filter decides this
     * separately for each list on every call. For example, with safeHosts empty and publicMethods
     * set to ["x"], defaultSafeHosts and ["x"] are used.
     */
    var safeHosts = mutableListOf<String>()
    var publicMethods = mutableListOf<String>()
    var defaultSafeHosts = mutableListOf<String>()
    var defaultPublicMethods = mutableListOf<String>()
    /**
     * Extra monitors. Each one gets a monitor event only if that event passes the view and name
     * check in addBridgeMonitor.
     */
    var bridgeMonitors = mutableListOf<IBridgeMonitor>()

    override fun getBridgeHandle(): Any? {
        // Creates a new handle object on every call, but each handle wraps the same bdxBridge.
        return BDXBridgeWorkerBridgeHandle(bdxBridge)
    }

    fun registerPreloadMethod() {
        XBridge.d(PreloadWebContentMethodIDL::class.java)
    }

    /**
     * Called near the end of onKitViewCreated, after any filters from the registry have been
     * handed to bdxBridge.
     */
    fun addAuthFilter() {
        // 添加鉴权策略
        bdxBridge.b(object : IAuthFilter {
            override fun a(bridgeCall: BridgeCall): Boolean {
                // The lists are chosen when each call arrives, so changing safeHosts or
                // publicMethods after setup affects later calls.
                val publicMethodList: MutableList<String> = if (publicMethods.isEmpty()) {
                    defaultPublicMethods
                } else {
                    publicMethods
                }

                val safeHostList: MutableList<String> = if (safeHosts.isEmpty()) {
                    defaultSafeHosts
                } else {
                    safeHosts
                }

                val uri = Uri.parse(bridgeCall.url)
                val host = uri.host
                val inPublicList = publicMethodList.contains(bridgeCall.methodName)
                // A host matches a safe host h when it equals h or ends with ".h". So "x.h"
                // matches, but "xh" does not, because of the dot. Calls whose access is null or
                // SECURE never take this branch.
                val inDefaultList =
                        host != null &&
                                bridgeCall.access != null &&
                                bridgeCall.access != PermissionPool.Access.SECURE &&
                                safeHostList.isNotEmpty() &&
                                safeHostList.any { host == it || host.endsWith(".$it") }
                // The safe-host check wins over the public list. A call from a safe host runs with
                // PRIVATE access even if its method is also public.
                if (inDefaultList) {
                    bridgeCall.access = PermissionPool.Access.PRIVATE
                    return true
                } else if (inPublicList) {
                    // A public method from any other page runs with PUBLIC access, whatever level
                    // it came with.
                    bridgeCall.access = PermissionPool.Access.PUBLIC
                    return true
                } else {
                    // A rejected call returns false. Before that it stores the parsed host and
                    // both lists under "hybrid_bridge" in the call's auth timeline, so the reason
                    // for the denial can be traced.
                    val jsonObject = JSONObject()
                    jsonObject.put("host", host)
                    jsonObject.put("safe_host", safeHostList)
                    jsonObject.put("public_method", publicMethodList)
                    bridgeCall.authTimeLineEvent.addExtra("hybrid_bridge", jsonObject)
                    return false
                }
            }
        })
    }
    /**
     * Passes one IBridgeMonitor object to bdxBridge. Its b callback produces both an error report
     * and an info report, while c produces only an info report.
     */
    fun addBridgeMonitor() {
        bdxBridge.q(object: IBridgeMonitor {
            override fun b(info: MonitorEntity) {
                val startTime = System.currentTimeMillis()
                // Events with no live view, or with a null or empty d(), are dropped before any
                // extra monitor sees them.
                if (kitViewRef?.get() == null || info.d().isNullOrEmpty()) {
                    //ignore
                    return
                }
                for (monitor in bridgeMonitors) {
                    monitor.b(info)
                }
                // The route needs both the hybridContext type and the real view class to agree. If
                // neither pair matches, only bridgeMonitors receive the event.
                if (kitViewRef?.get()?.hybridContext?.type == HybridKitType.LYNX && kitViewRef?.get() is LynxView) {
                    info.let {
                        reportLynxJsbError(info)
                        reportLynxJsbInfo(info, startTime)
                    }
                } else if (kitViewRef?.get()?.hybridContext?.type == HybridKitType.WEB && kitViewRef?.get() is WebView) {
                    info.let {
                        reportWebJsbError(info)
                        reportWebJsbInfo(info, startTime)
                    }
                }
            }

            override fun c(info: MonitorEntity) {
                val startTime = System.currentTimeMillis()
                if (kitViewRef?.get() == null || info.d().isNullOrEmpty()) {
                    //ignore
                    return
                }
                for (monitor in bridgeMonitors) {
                    monitor.c(info)
                }
                if (kitViewRef?.get()?.hybridContext?.type == HybridKitType.LYNX && kitViewRef?.get() is LynxView) {
                    info.let {
                        reportLynxJsbInfo(info, startTime)
                    }
                } else if (kitViewRef?.get()?.hybridContext?.type == HybridKitType.WEB && kitViewRef?.get() is WebView) {
                    info.let {
                        reportWebJsbInfo(info, startTime)
                    }
                }
            }

            // startTime is taken at the top of the callback, before bridgeMonitors run, so time
            // spent in the extra monitors is not counted.
            fun reportWebJsbInfo(info: MonitorEntity, startTime: Long) {
                val jsbInfo = JSBInfo().apply {
                    this.a = info.d()
                    this.b = mapStatusCode(info.b())
                    this.c = "${info.c()}, isRunInMainThread: ${info.h()}"
                    this.f = info.a() ?: 0L
                    // The two derived fields are set only when f is non-zero. For example, a() =
                    // 1000 and startTime = 1250 give g = 1250 and e = 250. A null a() becomes 0,
                    // so both are left unset.
                    if (this.f != 0L) {
                        this.g = startTime
                        this.e = startTime - this.f
                    }
                }
                WebViewMonitorHelper.getInstance().handleJSBInfo(kitViewRef?.get() as WebView, jsbInfo)
            }

            fun reportLynxJsbInfo(info: MonitorEntity, startTime: Long) {
                val jsbInfoData = JsbInfoData().apply {
                    this.f(info.d())
                    this.l(mapStatusCode(info.b()))
                    this.m("${info.c()}, isRunInMainThread: ${info.h()}")
                    this.j(info.a() ?: 0L)
                    if (this.e() != 0L) {
                        this.g(startTime)
                        this.h(this.c() - this.e())
                    }
                }
                // The cast cannot fail here, because the caller has just checked that the view is
                // a LynxView. The same holds for the WebView casts.
                LynxViewMonitor.a().reportJsbInfo(kitViewRef?.get() as LynxView, jsbInfoData)
            }

            fun reportWebJsbError(info: MonitorEntity) {
                val jsbError = JSBError().apply {
                    this.f = info.g()
                    this.c = info.d()
                    this.a = mapStatusCode(info.b())
                    fillJsbErrorHost(info, this)
                }
                WebViewMonitorHelper.getInstance().handleJSBError(kitViewRef?.get() as WebView, jsbError)
            }

            fun reportLynxJsbError(info: MonitorEntity) {
                val jsbErrorData = JsbErrorData().apply {
                    this.d(info.d())
                    this.f(mapStatusCode(info.b()))
                    // Packs the lifecycle flags, the raw code before mapping, the message, the raw
                    // request, the raw result and the thread flag into one readable string.
                    this.g("initState: $initialized " +
                            ",releasedState: $released " +
                            ",code: ${info.b()}" +
                            ", msg: ${info.c()}" +
                            ", rawRequest: ${info.e()}" +
                            ", rawResult: ${info.f()}" +
                            ", isRunInMainThread: ${info.h()}")
                }
                LynxViewMonitor.a().reportJsbError(kitViewRef?.get() as LynxView, jsbErrorData)
            }

            // Builds JSBError.b in the same format as the Lynx message. When info.g() is
            // non-empty, it appends the authority and path of g() parsed as a URI. Otherwise it
            // appends g() exactly as it is. Any throwable is swallowed, leaving only the base
            // text.
            fun fillJsbErrorHost(info: MonitorEntity, jsbError: JSBError) {
                jsbError.apply {
                    this.b = "initState: $initialized, releasedState: $released, code: ${info.b()}, msg: ${info.c()}, rawRequest: ${info.e()}, rawResult: ${info.f()}, isRunInMainThread: ${info.h()}"
                }
                try {
                    if (info.g()?.isNotEmpty() == true) {
                        val uri = Uri.parse(info.g())
                        uri?.let {
                            jsbError.apply {
                                this.b += ", error_host = ${uri.authority}, error_path = ${uri.path}"
                            }
                        }
                    } else {
                        jsbError.apply {
                            this.b += ", error_host = ${info.g()}"
                        }
                    }
                } catch (ignore: Throwable) {
                }
            }

            override fun a(event: String, params: JSONObject?) {
                // Only delegates to the interface's default behaviour.
                super.a(event, params)
            }
        })
    }

    /**
     * Maps 1 to CODE_SUCCESS (0), -1 to CODE_ERROR (1) and -2 to CODE_TIMEOUT (2). Null and every
     * other value map to CODE_UNKNOWN (3). For example, mapStatusCode(-2) returns 2 and
     * mapStatusCode(5) returns 3.
     */
    fun mapStatusCode(status: Int?): Int {
        return if (status == null) {
            CODE_UNKNOWN
        } else {
            when (status) {
                1 -> CODE_SUCCESS
                -1 -> CODE_ERROR
                -2 -> CODE_TIMEOUT
                else -> CODE_UNKNOWN
            }
        }
    }

    /**
     * Assumes bdxBridge.f() is a BDXBridgeContextWrapper. If it is not, the cast throws
     * ClassCastException. registerWeakContextHolders makes the same assumption.
     */
    fun registerContextHolders(contextHolders: Map<Class<*>, XContextHolder<*>>) {
        ((bdxBridge.f()) as BDXBridgeContextWrapper).f(contextHolders)
    }

    fun registerWeakContextHolders(contextHolders: Map<Class<*>, XWeakContextHolder<*>>) {
        ((bdxBridge.f()) as BDXBridgeContextWrapper).h(contextHolders)
    }

    /**
     * Only an Activity is passed to the wrapper. Any context, Activity or not, still reaches super
     * and downGradeStrategy.
     */
    override fun attachContext(context: Context) {
        super.attachContext(context)
        (bdxBridge.f() as BDXBridgeContextWrapper).apply {
            if (context is Activity) {
                l(context)
            }
        }

        downGradeStrategy.attachContext(context)
    }

    override fun sendEvent(name: String, params: JSONObject?) {
        bdxBridge.s(name, params)
    }

    /**
     * scope is passed straight through. onKitViewCreated always uses XBridgePlatformType.ALL for
     * registry classes.
     */
    fun registerMethod(clazz: Class<out IDLXBridgeMethod>?, scope: XBridgePlatformType) {
        XBridge.d(clazz, scope)
    }

    override fun onBindKitView(context: Context, kitView: IKitView, sessionInfo: SessionInfo?) {
        // Adds nothing beyond the superclass. The bridge setup happens in onKitViewCreated
        // instead.
        super.onBindKitView(context, kitView, sessionInfo)
    }

    // 仅处理 LynxViewBuilder，其他类型忽略
    override fun setupLynxBuilder(
        context: Context,
        any: Any?,
        url: String?
    ) {
        (any as? LynxViewBuilder)?.let {
            // url may be null and is passed through unchanged.
            bdxBridge.p(it, url)
        }
    }

    override fun onKitViewCreated(context: Context, kitView: IKitView, sessionInfo: SessionInfo?) {
        // The prepare_jsb_start and prepare_jsb_end marks surround the whole setup, and each mark
        // is also given to the LoadSession if there is one.
        val prepareJsbStartTime = System.currentTimeMillis()
        MonitorUtils.instance.recordTiming(
                kitView.hybridContext.getContainerId(),
                "prepare_jsb_start",
                prepareJsbStartTime
        )
        kitView.hybridContext.getDependency(LoadSession::class.java)?.markPrepareJsbStart(
                prepareJsbStartTime
        )

        // Precondition: pageView() must be non-null. Otherwise the !! throws NullPointerException
        // before any bridge state is set.
        bdxBridge.i(
                kitView.pageView()!!,
                kitView.hybridContext.getContainerId(),
                true
        )
        // Hands downGradeStrategy to the bridge under the name "legacy". The same strategy object
        // also answers canHandleCall and receives registerBridgeInfo.
        bdxBridge.l(
                "legacy",
                downGradeStrategy
        )
        webViewStatusListener = bdxBridge.g() // 支持生命周期
        (bdxBridge.f() as BDXBridgeContextWrapper).apply {
            // Stores the kit view in the context wrapper, keyed by IKitView::class.java.
            g(
                    IKitView::class.java,
                    kitView)
            if (context is Activity) {
                l(context)
            } else {
                Log.e(
                        "BridgeService",
                        "Context is not Activity,skip Register Context"
                )
            }
        }

        val hybridContext = kitView.hybridContext
        // Publishes this service as the HybridBridge dependency of the kit view's context.
        hybridContext.putDependency(
                HybridBridge::class.java,
                this
        )

        // Runs on every onKitViewCreated, with no check for an earlier registration.
        registerPreloadMethod()

        bridgeRegistry?.onBridgeSetUp(kitView, context, sessionInfo)
        // The registry is optional. Without it, only the preload method, the life client, the auth
        // filter and the monitor are set up.
        val bridgeInfoRegistry = hybridContext.getDependency(IBridgeInfoRegistry::class.java)
        bridgeInfoRegistry?.let { registry ->
            if (HybridBridgeSettings.current.isNewBridgeEnabled()) {
                registry.newBridgeMethodNames()?.let {
                    if (it.isNotEmpty()) {
                        bdxBridge.c(it)
                        registry.newBridgeMethods().let { methods ->
                            methods.forEach { method ->
                                bdxBridge.k(method)
                            }
                        }
                    }
                }
            }

            registry.methodClasses().let {
                it.forEach { method ->
                    registerMethod(method, XBridgePlatformType.ALL)
                }
            }

            registry.bridgeInfos().let {
                it.forEach { bridgeInfo ->
                    registerBridgeInfo(bridgeInfo)
                }
            }

            // Registry filters reach bdxBridge before the filter from addAuthFilter, which is
            // added later in this method.
            registry.authFilters().let {
                it.forEach { filter ->
                    bdxBridge.b(filter)
                }
            }

            registry.lifeCycles().let {
                it.forEach { lifeCycle ->
                    bdxBridge.o(lifeCycle)
                }
            }

            // Null holder maps are skipped. Non-null maps go through the casting helpers above.
            registry.contextHolders()
                .let { contextHolders ->
                    if (contextHolders != null) {
                        registerContextHolders(contextHolders)
                    }
                }
            registry.weakContextHolders()
                .let { contextHolders ->
                    if (contextHolders != null) {
                        registerWeakContextHolders(contextHolders)
                    }
                }
        }
        // Before each call, checks whether the downgrade strategy already handles the method. If
        // not, it looks up a BridgeInfo for the method name and registers it, so legacy methods
        // are registered the first time they are called. A custom event is reported in both cases,
        // but nothing is reported when the lookup finds nothing.
        bdxBridge.m(object : IBridgeLifeClient {
            override fun a(bridgeCall: BridgeCall, bridgeContext: BridgeContext) {}

            override fun b(bridgeCall: BridgeCall, bridgeContext: BridgeContext) {
                val isBridgeExist = canHandleCall(bridgeCall)
                if (isBridgeExist) {
                    MonitorUtils.instance.reportCustomEvent(
                            "tt_bridge_called_begin_bridge_exist",
                            bridgeContext.namespace,
                            null,
                            JSONObject().also { it.put("this", this@BridgeService) }
                    )
                } else {
                    if (null != bridgeInfoRegistry) {
                        val bridgeInfo = bridgeInfoRegistry.findBridgeInfo(bridgeCall.methodName, hybridContext)
                        if (null != bridgeInfo) {
                            registerBridgeInfo(bridgeInfo)

                            MonitorUtils.instance.reportCustomEvent(
                                    "tt_bridge_called_begin_bridge_register",
                                    bridgeContext.namespace,
                                    null,
                                    JSONObject().also {
                                        it.put("bridgeInfo", bridgeInfo.methodName())
                                        it.put("this", this@BridgeService)
                                    }
                            )
                        }
                    }
                }
            }

        })
        // Set after the life client is installed but before addBridgeMonitor. Monitor events
        // arriving while this is still null are dropped.
        kitViewRef = WeakReference<IKitView>(kitView)

        addAuthFilter()
        addBridgeMonitor()

        // Set only after all the registrations above, so error reports show whether setup had
        // finished.
        initialized = true

        val prepareJsbEndTime = System.currentTimeMillis()
        MonitorUtils.instance.recordTiming(
                kitView.hybridContext.getContainerId(),
                "prepare_jsb_end",
                prepareJsbEndTime
        )
        kitView.hybridContext.getDependency(LoadSession::class.java)?.markPrepareJsbEnd(
                prepareJsbEndTime
        )
        // The strategy gets the weak reference itself, not the view, so it also holds the view
        // only weakly.
        downGradeStrategy.attachKitView(kitViewRef)
    }

    fun canHandleCall(bridgeCall: BridgeCall): Boolean {
        // The result depends only on what downGradeStrategy holds, which includes BridgeInfo
        // entries added lazily by the life client.
        return downGradeStrategy.canHandle(bridgeCall)
    }

    /**
     * Releases the bridge, then the downgrade strategy, then the status listener. released is set
     * last, so a monitor error raised during teardown still reports it as false.
     */
    override fun onDestroy() {
        bdxBridge.r()
        downGradeStrategy.release()
        webViewStatusListener?.onDestroy()
        kitViewRef?.get()?.let {
            bridgeRegistry?.onBridgeReleased(it)
        }
        released = true
    }

    override fun onPageStarted(url: String) {
        webViewStatusListener?.a(url)
    }

    override fun shouldInterceptUrl(url: String?): Boolean {
        // Without a listener, no URL is intercepted.
        webViewStatusListener?.let {
            return it.b(url)
        }
        return false
    }

    override fun onPageFinished(url: String) {
        webViewStatusListener?.d(url)
    }

    @Suppress("DeprecatedCallableAddReplaceWith", "DEPRECATION")
    @Deprecated("")
    fun registerBridgeInfo(bridgeInfo: BridgeInfo) {
        downGradeStrategy.register(bridgeInfo)
    }
}
