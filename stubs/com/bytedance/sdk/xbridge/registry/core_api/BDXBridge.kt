// Stand-in for the bridge SDK's engine: one per container. A page's call (handleCall) gets its
// access from the method it names (through the app's PermissionHolder), passes the lifecycle hooks and every auth filter, runs the
// method when it has a Handler, and is reported to the monitors; events go to the page's view.
package com.bytedance.sdk.xbridge.registry.core_api

import android.net.Uri
import android.os.Looper
import android.view.View
import android.webkit.WebView
import com.bytedance.sdk.xbridge.auth.PermissionHolder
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
import com.lynx.tasm.LynxView
import com.lynx.tasm.LynxViewBuilder
import org.json.JSONObject
import java.lang.ref.WeakReference
import java.util.concurrent.CopyOnWriteArrayList

class BDXBridge {
    /** A bridge method that can run. */
    fun interface Handler {
        fun handle(params: JSONObject, context: BDXBridgeContextWrapper): JSONObject
    }

    private val authFilters = CopyOnWriteArrayList<IAuthFilter>()
    private val monitors = CopyOnWriteArrayList<IBridgeMonitor>()
    private val lifeClients = CopyOnWriteArrayList<IBridgeLifeClient>()
    private val lifeCycles = CopyOnWriteArrayList<Any>()
    private val methods = LinkedHashMap<String, IDLXBridgeMethod>()
    private val newBridgeMethods = LinkedHashSet<String>()
    private val strategies = LinkedHashMap<String, Any>()
    private val contextWrapper = BDXBridgeContextWrapper()
    private var view: WeakReference<View>? = null
    private var containerId = ""
    private var builder: LynxViewBuilder? = null
    var pageUrl: String? = null
        private set

    /** Adds an auth filter. */
    fun b(filter: IAuthFilter) {
        authFilters += filter
    }

    /** Adds a monitor. */
    fun q(monitor: IBridgeMonitor) {
        monitors += monitor
    }

    /** The objects bridge methods can look up. */
    fun f(): BDXBridgeContextWrapper = contextWrapper

    /** Binds the container's view. */
    fun i(view: View, containerId: String, isDefault: Boolean) {
        this.view = WeakReference(view)
        this.containerId = containerId
    }

    /** Prepares a Lynx page's builder; its url is the calling page. */
    fun p(builder: LynxViewBuilder, url: String?) {
        this.builder = builder
        pageUrl = url
    }

    /** Adds a named strategy for calls that no method takes. */
    fun l(name: String, strategy: Any) {
        strategies[name] = strategy
    }

    /** Names the methods that the new bridge serves rather than the legacy one. */
    fun c(names: List<String>) {
        newBridgeMethods += names
    }

    /** Registers a method instance. */
    fun k(method: IDLXBridgeMethod) {
        methods[method.name] = method
    }

    /** Adds a lifecycle object of the container. */
    fun o(lifeCycle: Any) {
        lifeCycles += lifeCycle
    }

    /** Adds call lifecycle hooks. */
    fun m(client: IBridgeLifeClient) {
        lifeClients += client
    }

    /** Sends an event to the page. */
    fun s(name: String, params: JSONObject?) {
        when (val v = view?.get()) {
            is LynxView -> v.sendGlobalEvent(name, listOf<Any>(params ?: JSONObject()))
            is WebView -> v.evaluateJavascript("window.JSBridge && JSBridge._handleEvent(${JSONObject().put("name", name).put("params", params ?: JSONObject())})", null)
        }
    }

    /** The web page status hooks: "xbridge://call/<method>?params=<json>" urls are calls. */
    fun g(): IWebViewStatusListener = object : IWebViewStatusListener {
        override fun a(url: String?) {
            pageUrl = url
        }

        override fun b(url: String?): Boolean {
            val uri = Uri.parse(url ?: return false)
            if (uri.scheme != "xbridge" || uri.host != "call") return false
            val params = uri.getQueryParameter("params")?.let { runCatching { JSONObject(it) }.getOrNull() } ?: JSONObject()
            handleCall(uri.lastPathSegment ?: "", pageUrl ?: "", params)
            return true
        }

        override fun d(url: String?) {
            pageUrl = url
        }

        override fun onDestroy() = r()
    }

    /** Releases the container's bridge. */
    fun r() {
        authFilters.clear()
        monitors.clear()
        lifeClients.clear()
        lifeCycles.clear()
        methods.clear()
        view = null
    }

    private fun findMethod(name: String): IDLXBridgeMethod? = methods[name]
        ?: XBridge.methodClasses().firstNotNullOfOrNull { clazz ->
            runCatching { clazz.getDeclaredConstructor().newInstance() }.getOrNull()?.takeIf { it.name == name }
        }

    /** Runs one call from the page at url; the answer has "code" (1 success, -1 error) and "msg", and the method's "data". */
    fun handleCall(methodName: String, url: String, params: JSONObject): JSONObject {
        val start = System.currentTimeMillis()
        val method = findMethod(methodName)
        val call = BridgeCall(methodName, url)
        val context = BridgeContext(containerId, object : BridgeContext.BridgeRegistry {
            override fun findMethod(context: BridgeContext, name: String) = this@BDXBridge.findMethod(name)
        })
        call.access = PermissionHolder.checkAccess(context, containerId, methodName)
        lifeClients.forEach { it.a(call, context) }
        val result: JSONObject = when {
            authFilters.any { !it.a(call) } -> JSONObject().put("code", -1).put("msg", "no permission for $methodName")
            else -> {
                lifeClients.forEach { it.b(call, context) }
                val handler = method as? Handler
                if (handler == null) {
                    JSONObject().put("code", -1).put("msg", "$methodName is not implemented")
                } else {
                    runCatching { handler.handle(params, contextWrapper) }.fold(
                        { JSONObject().put("code", 1).put("msg", "").put("data", it) },
                        { JSONObject().put("code", -1).put("msg", it.message ?: it.toString()) }
                    )
                }
            }
        }
        val code = result.getInt("code")
        val entity = MonitorEntity(
            start, code, result.optString("msg"), methodName, params.toString(), result.toString(), url,
            Looper.myLooper() == Looper.getMainLooper()
        )
        monitors.forEach { if (code == 1) it.c(entity) else it.b(entity) }
        return result
    }
}
