package com.mimenix.lynx.kit

import com.mimenix.lynx.kit.ability.XElementBehaviors
import com.mimenix.lynx.kit.bridge.LynxBridgeManager
import com.mimenix.lynx.kit.bridge.handler.BridgeHandler
import com.mimenix.lynx.kit.bridge.handler.GeckoHandler
import com.mimenix.lynx.kit.bridge.handler.LynxCommonBridge
import com.mimenix.lynx.kit.bridge.method.impl.GeckoMethods
import com.mimenix.lynx.kit.bridge.method.impl.LynxCommonMethods
import com.mimenix.lynx.kit.debug.InspectService
import com.mimenix.lynx.kit.debug.logcat.Logcat
import com.mimenix.lynx.kit.debug.logcat.se.SELogcat
import com.lynx.tasm.LynxEnv

/**
 * The kit's hub: holds the host's [YxLynxContext] once [init] has run, and answers the
 * channel-version questions that pages and schemas ask.
 */
object YxLynxModule {

    lateinit var ctx: YxLynxContext
        private set

    /** Installed by a debug inspector; null otherwise. */
    var inspectService: InspectService? = null

    fun init(context: YxLynxContext) {
        ctx = context
        // The common bridge methods every page may call, in both forms; LynxBridgeManager
        // answers with a registered method first and falls back to the handlers.
        LynxBridgeManager.addDefaultHandlers(BridgeHandler.wrap(LynxCommonBridge()), BridgeHandler.wrap(GeckoHandler()))
        LynxBridgeManager.registerMethodNames(LynxCommonMethods, LynxCommonMethods())
        LynxBridgeManager.registerMethodNames(GeckoMethods, GeckoMethods())
        // A new host starts a new debug log, made when first asked for (the host may turn debug on after init).
        debugLogcat = null
        // The page elements (x-*, lv-*, ad and host views) that every page may use.
        LynxEnv.inst().addBehaviors(XElementBehaviors.getAllBehaviors())
    }

    fun isInited(): Boolean = this::ctx.isInitialized

    fun getLynxSdkVersion(): String = LynxEnv.inst().lynxVersion

    /** 0 when the host knows no version of the channel. */
    fun getChannelVersion(channel: String?): Long {
        if (channel.isNullOrEmpty()) return 0L
        return ctx.lynxConfig.getChannelVersion(channel) ?: 0L
    }

    fun checkChannelUpdate(channel: String?) {
        if (channel.isNullOrEmpty()) return
        GeckoHandler().geckoCheckUpdate(null, listOf(channel))
    }

    fun checkChannelIsExist(channel: String?): Boolean = getChannelVersion(channel) > 0L

    private var debugLogcat: Logcat? = null

    /** The pages' debug log: their bridge calls, messages, requests and Gecko events; null while the host is not in debug. */
    val logcat: Logcat?
        @Synchronized get() = if (!isInited() || !ctx.isDebug) null
            else debugLogcat ?: Logcat().apply { seLogcat = SELogcat() }.also { debugLogcat = it }
}
