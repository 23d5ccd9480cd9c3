/*
 * Builds one Lynx page from a chained request and runs its life. A caller gets a request from
 * Lynx.createRequest, fills it with the with* calls, then calls attachWithSize. The inner
 * LynxHolder then builds the view on its first bind, registers the page's bridge handlers and
 * methods under containerID, and renders the template. The holder reads the request's fields live,
 * so a later schema or data change affects later loads. Handlers and methods added after the view
 * exists are not registered. release undoes the registrations, removes and destroys the view and
 * disposes the latch process. The companion loads or checks a schema's template through the
 * resource loader service.
 */
package com.mimenix.lynx.kit

import android.content.Context
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.bytedance.ies.bullet.service.base.IResourceLoaderService
import com.bytedance.ies.bullet.service.base.ResourceInfo
import com.bytedance.ies.bullet.service.base.api.BaseServiceContext
import com.bytedance.ies.bullet.service.base.api.BaseServiceToken
import com.mimenix.lynx.kit.ability.HLog
import com.mimenix.lynx.kit.bridge.LynxBridgeManager
import com.mimenix.lynx.kit.bridge.LynxBridgeModule
import com.mimenix.lynx.kit.bridge.handler.BridgeHandler
import com.mimenix.lynx.kit.bridge.handler.LynxHolderBridge
import com.mimenix.lynx.kit.bridge.method.BaseMethod
import com.mimenix.lynx.kit.bridge.method.impl.LynxHolderMethods
import com.mimenix.lynx.kit.debug.LynxViewWrapper
import com.mimenix.lynx.kit.monitor.CustomLynxViewClient
import com.mimenix.lynx.kit.latch.LatchForVega
import com.mimenix.lynx.kit.latch.LatchService
import com.mimenix.lynx.kit.msgcenter.LynxMsgCenter
import com.mimenix.lynx.kit.utils.JsonConvertHelper
import com.mimenix.lynx.kit.utils.UUID
import com.mimenix.lynx.kit.utils.bundleName
import com.mimenix.lynx.kit.utils.channelName
import com.mimenix.lynx.kit.utils.containerId
import com.mimenix.lynx.kit.widget.ILynxKitHolder
import com.lynx.react.bridge.JavaOnlyArray
import com.lynx.tasm.LynxView
import com.lynx.tasm.LynxViewBuilder
import kotlinx.coroutines.suspendCancellableCoroutine
import org.json.JSONObject

/**
 * One Lynx page to be built: its schema, initial data, bridge handlers and methods, and the
 * callback told whether it loaded. [attachWithSize] builds the page into a parent view and hands
 * back its [LynxHolder].
 */
class LynxViewRequest private constructor(val context: Context) {

    /** Bridge calls and messages of this page are keyed by this id. */
    val containerID: String = UUID.generate()

    /**
     * Null until withSchema runs; the holder then falls back to an empty-uri schema through
     * realSchema.
     */
    var schema: LynxSchema? = null
        private set

    var extraData: Map<String, Any>? = null
        private set

    var callback: ((Boolean) -> Unit)? = null
        private set

    /**
     * Collected before the view exists; createLynxView registers them once, so handlers added
     * after the first bind reach no page.
     */
    private val handlers = mutableListOf<BridgeHandler>()
    /**
     * putAll means a later map replaces an earlier method of the same name.
     */
    private val methods = mutableMapOf<String, BaseMethod>()

    /**
     * Null when no schema is set, otherwise whatever the schema reports.
     */
    val asyncLayout: Boolean?
        get() = schema?.getAsyncLayout()

    val asyncRender: Boolean?
        get() = schema?.getAsyncRender()

    val codeCache: Boolean?
        get() = schema?.getUseCodeCache()

    /**
     * Uri.parse does not validate, so even a malformed string reaches LynxSchema.
     */
    fun withSchemaString(schema: String): LynxViewRequest = withSchema(Uri.parse(schema))

    /**
     * Each with* call changes this request and returns it, so the calls can be chained in any
     * order before attachWithSize.
     */
    fun withSchema(uri: Uri): LynxViewRequest {
        schema = LynxSchema(uri)
        return this
    }

    fun withExtraData(data: Map<String, Any>): LynxViewRequest {
        extraData = data
        return this
    }

    fun withCallback(callback: (Boolean) -> Unit): LynxViewRequest {
        this.callback = callback
        return this
    }

    /**
     * Appends and keeps duplicates; they are registered after the holder's own LynxHolderBridge,
     * in the order given.
     */
    fun withHandlers(vararg handlers: BridgeHandler): LynxViewRequest {
        this.handlers.addAll(handlers)
        return this
    }

    fun withMethods(methods: Map<String, BaseMethod>): LynxViewRequest {
        this.methods.putAll(methods)
        return this
    }

    /** Builds the page into [parent] at the given size and starts loading it. */
    fun attachWithSize(parent: ViewGroup, width: Int, height: Int): ILynxKitHolder {
        // A new holder per call; passing true makes bind add the view to parent when it has no
        // parent yet, then load it.
        val holder = LynxHolder()
        holder.bind(parent, ViewGroup.LayoutParams(width, height), true)
        return holder
    }

    /**
     * The built page. It registers its container's bridge handlers and methods, and is known to
     * [LynxMsgCenter] until released.
     */
    inner class LynxHolder : ILynxKitHolder {
        /**
         * Null until the first bind builds it; release destroys the view but leaves this set.
         */
        override var lynxView: LynxView? = null
            private set

        /** Set once a failed load has been retried. */
        var attached = false

        /**
         * Set by release; only release and reload read it.
         */
        var released = false
            private set

        /**
         * Makes a new empty-uri LynxSchema on each read while no schema is set.
         */
        val realSchema: LynxSchema
            get() = schema ?: LynxSchema(Uri.EMPTY)

        /** The page's latch process: its scripts run ahead on a JS worker when the schema asks (enable_latch). */
        var latchProcess: LatchForVega.Process? = null
            private set

        /**
         * Kept so that load can tell the client that loading starts.
         */
        private var client: CustomLynxViewClient? = null

        /**
         * Registers the container's bridge before the view exists, all keyed by containerID:
         * LynxHolderBridge first, then the request's handlers, then the holder methods, then the
         * request's methods.
         */
        private fun createLynxView(): LynxView {
            LynxBridgeManager.registerHandlers(
                containerID,
                BridgeHandler.wrap(LynxHolderBridge(this)),
                *handlers.toTypedArray()
            )
            LynxBridgeManager.registerMethodNames(LynxHolderMethods, LynxHolderMethods(this), containerID)
            LynxBridgeManager.addMethods(methods, containerID)
            val builder = LynxViewBuilder()
            // The bridge module gets containerID as its parameter; the host's modules from
            // ctx.lynxModules get null.
            builder.registerModule(LynxBridgeModule.NAME, LynxBridgeModule::class.java, containerID)
            YxLynxModule.ctx.lynxModules.forEach { (name, module) ->
                builder.registerModule(name, module, null)
            }
            // Asks for this page's latch process with the schema's extra params as queryItems,
            // plus the extra data and containerID; any modules it needs are registered on the
            // builder next.
            val latch = LatchService.obtainLatchProcess(context, realSchema.getUri(),
                mapOf("queryItems" to realSchema.extraParams, "containerID" to containerID), extraData, null, containerID)
            latch.moduleCreations.forEach { builder.registerModule(it.name, it.moduleClass, it.params) }
            latch.listenResult(LatchUpdateStateListener(this))
            latchProcess = latch
            // All modules are on the builder before the i18n step and build, since the view is
            // made from the builder as it stands.
            I18nResourceProviderInitializer(realSchema, this@LynxViewRequest).invoke(builder)
            val view = builder.build(context)
            // Tags the view with its container, Gecko channel and bundle; a schema without a
            // channel or bundle gives an empty string.
            view.containerId = containerID
            view.channelName = realSchema.getGeckoChannel().orEmpty()
            view.bundleName = realSchema.getGeckoBundle().orEmpty()
            view.addLynxViewClient(InternalLynxViewClientFactory(this@LynxViewRequest, this).invoke().also { client = it })
            lynxView = view
            // Registered only once lynxView is set; release removes it again by containerID.
            LynxMsgCenter.addLynxViewHolder(this)
            // With the debug log on, the page's events are logged and its card env shown.
            YxLynxModule.logcat?.attach(containerID)
            YxLynxModule.logcat?.updateLynxCardEnv(containerID, HolderCardEnvUpdater(this@LynxViewRequest))
            return view
        }

        fun bind(parent: ViewGroup, lp: ViewGroup.LayoutParams, isAttachToParent: Boolean): View {
            // The view is built once per holder; later binds reuse it.
            val view = lynxView ?: createLynxView()
            // An already-parented view is not moved; only its layout params change.
            if (isAttachToParent && view.parent == null) {
                // With the debug log on, the page is shown inside its debug overlay.
                parent.addView(if (YxLynxModule.logcat != null) LynxViewWrapper(parent, this) else view, lp)
            } else {
                view.layoutParams = lp
            }
            // Every bind loads again, even when the view already existed.
            load()
            return view
        }

        private fun load() {
            val view = lynxView ?: return
            // The schema's surl when present, else its whole uri; an INVALID schema renders an
            // empty url, still with the extra data.
            val url = realSchema.getSurl() ?: realSchema.getUri().toString()
            HLog.info("LynxViewRequest", "load $url, container $containerID")
            // The client hears the start before rendering begins.
            client?.startLoad(realSchema, null)
            view.renderTemplateUrl(
                if (realSchema.getSchemaType() == SchemaType.INVALID) "" else url,
                extraData ?: emptyMap()
            )
        }

        /**
         * Dropped with no effect before the first bind.
         */
        override fun updateData(data: Map<String, Any>) {
            lynxView?.updateData(data)
        }

        /**
         * Registers straight on the container, so unlike withMethods it takes effect after the
         * view exists.
         */
        override fun registerMethods(methods: Map<String, BaseMethod>) {
            LynxBridgeManager.addMethods(methods, containerID)
        }

        /**
         * Sends the params as one converted map in a single-argument array; the debug log sees the
         * event even when there is no view.
         */
        override fun sendEvent(eventName: String, params: JSONObject) {
            val args = JavaOnlyArray.of(JsonConvertHelper.jsonObjectToWritableMap(params))
            lynxView?.sendGlobalEvent(eventName, args)
            YxLynxModule.logcat?.onLynxEvent(containerID, eventName, args)
        }

        override fun sendNotification(eventName: String, params: JSONObject) {
            sendEvent(eventName, params)
        }

        /**
         * Sends the args, in order, as the global event "dispatchArgs".
         */
        override fun dispatchArgs(vararg args: Any) {
            lynxView?.sendGlobalEvent("dispatchArgs", JavaOnlyArray.of(*args))
        }

        /**
         * Unregisters from LynxMsgCenter, the log and the bridge before it removes and destroys
         * the view, then disposes the latch process.
         */
        override fun release() {
            if (released) return
            released = true
            LynxMsgCenter.removeLynxViewHolder(containerID)
            YxLynxModule.logcat?.detach(containerID)
            LynxBridgeManager.removeContainer(containerID)
            lynxView?.let { (it.parent as? ViewGroup)?.removeView(it) }
            lynxView?.destroy()
            latchProcess?.dispose()
        }

        /**
         * A released holder ignores reload.
         */
        override fun reload() {
            if (!released) load()
        }

        override fun bindAndInflate(
            owner: LifecycleOwner,
            isAttach: Boolean,
            parent: ViewGroup,
            lp: ViewGroup.LayoutParams,
            isAttachToParent: Boolean
        ) {
            // Ties release to the owner's destroy before binding, so a holder bound this way is
            // released along with the owner.
            owner.lifecycle.addObserver(object : DefaultLifecycleObserver {
                override fun onDestroy(owner: LifecycleOwner) {
                    release()
                }
            })
            bind(parent, lp, isAttachToParent)
        }
    }

    object Lynx {
        /**
         * The only way to make a request, as the constructor is private.
         */
        fun createRequest(context: Context): LynxViewRequest = LynxViewRequest(context)
    }

    companion object {
        /**
         * Built on first use from YxLynxModule.ctx, so init must have run before any template
         * load.
         */
        private val serviceToken by lazy {
            BaseServiceToken("yx_lynx", BaseServiceContext(YxLynxModule.ctx.context, YxLynxModule.ctx.isDebug))
        }

        /** Loads the resource a schema url points at: a Gecko channel and bundle, or a surl. */
        fun loadTemplate(url: String, onSuccess: (ResourceInfo) -> Unit, onFail: (Throwable) -> Unit) {
            // When serviceToken.k gives null, onFail gets an IllegalStateException and nothing
            // loads.
            val loader = serviceToken.k(IResourceLoaderService::class.java)
                ?: return onFail(IllegalStateException("no resource loader"))
            // The task config comes from the same url parsed as a schema and is tagged "template".
            loader.loadAsync(url, LynxSchema(Uri.parse(url)).createTaskConfig("template", serviceToken), onSuccess, onFail)
        }

        /** Whether the schema's template can be loaded. */
        suspend fun checkTemplate(schema: String): Boolean = suspendCancellableCoroutine { cont ->
            loadTemplate(schema, CheckTemplateSuccessCallback(cont), CheckTemplateFailureCallback(cont))
        }
    }
}
