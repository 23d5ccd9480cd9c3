/*
 * Handles three JS bridge calls that act on the view owner hosting the Lynx view: closing it,
 * toggling its loading state, and closing it while opening another URL. handle matches the call
 * name and runs the matching method through safeExecute on the main thread. Each method reads its
 * params, calls the owner if it is still reachable, and then reports success on the callback.
 * onNameSet clears the enabled flag for every name it receives.
 */
package com.mimenix.lynx.kit.bridge.method.impl

import com.lynx.react.bridge.Callback
import com.lynx.react.bridge.ReadableMap
import com.mimenix.lynx.kit.YxLynxModule
import com.mimenix.lynx.kit.ability.HLog
import com.mimenix.lynx.kit.bridge.annotation.CallOn
import com.mimenix.lynx.kit.bridge.method.BaseMethod
import com.mimenix.lynx.kit.bridge.method.BaseMultiMethod
import com.mimenix.lynx.kit.bridge.method.CallContext
import com.mimenix.lynx.kit.bridge.method.MethodNamesProvider
import com.mimenix.lynx.kit.bridge.method.toJsonObjectOrNull
import com.mimenix.lynx.kit.widget.ILynxViewOwner
import java.lang.ref.WeakReference

/**
 *
 * @Description 提供 owner 的相关能力
 */
class LynxOwnerMethods(owner: ILynxViewOwner) : BaseMultiMethod() {

    /**
     * Held weakly so this object does not keep the owner alive; once the owner is collected, get()
     * returns null, the owner calls are skipped, and success is still reported.
     */
    private var owner: WeakReference<ILynxViewOwner?>

    init {
        this.owner = WeakReference(owner)
    }

    override fun onNameSet(methodName: String) {
        enabled = false
    }

    fun closeView(params: ReadableMap, context: CallContext, callback: Callback) {
        HLog.info(TAG, "receive jsb [view.close]")
        // Passes true to close, while closeAndOpen passes false.
        owner.get()?.close(true)
        BaseMethod.finishWithSuccess(callback)
    }

    fun toggleLoading(params: ReadableMap, context: CallContext, callback: Callback) {
        // Missing keys fall back to hidden false, background null and interactive false.
        val hidden = params.getBoolean("hidden", false)
        val background = params.getString("background", null)
        val interactive = params.getBoolean("interactive", false)
        HLog.info(TAG, "receive jsb [view.toggleLoading] hidden= $hidden  background = $background  interactive = $interactive}")
        owner.get()?.toggleLoading(hidden, background, interactive)
        BaseMethod.finishWithSuccess(callback)
    }

    fun closeAndOpen(params: ReadableMap, context: CallContext, callback: Callback) {
        // A missing url becomes the empty string, and canOpenUrl alone decides whether it is
        // opened; a missing data map becomes null.
        val url = params.getString("url", "")
        val data = params.getMap("data", null).toJsonObjectOrNull()
        HLog.info(TAG, "receive jsb [view.closeAndOpen] url = $url, data = $data")
        val closeInAdvance = params.getBoolean("close_in_advance", false)
        // With close_in_advance true, the owner closes before the new view opens; otherwise the
        // view opens first and the owner closes after. In both cases the owner closes even when
        // canOpenUrl rejects the URL.
        if (closeInAdvance) {
            owner.get()?.close(false)
            if (YxLynxModule.ctx.commonBridgeProcessor.canOpenUrl(url)) {
                YxLynxModule.ctx.commonBridgeProcessor.viewOpen(url, data, null)
            }
        } else {
            if (YxLynxModule.ctx.commonBridgeProcessor.canOpenUrl(url)) {
                YxLynxModule.ctx.commonBridgeProcessor.viewOpen(url, data, null)
            }
            owner.get()?.close(false)
        }
        BaseMethod.finishWithSuccess(callback)
    }

    companion object : MethodNamesProvider {

        private const val TAG = "LynxOwnerBridge"

        /**
         * These names match the branches in handle.
         */
        override fun methodNames() = listOf(
            "view.closeAndOpen",
            "view.close",
            "view.toggleLoading"
        )
    }

    override fun handle(methodName: String, params: ReadableMap, callContext: CallContext, callback: Callback) {
        when (methodName) {
            "view.closeAndOpen" -> safeExecute(CallOn.MAIN, callback) {
                closeAndOpen(params, callContext, callback)
            }
            "view.close" -> safeExecute(CallOn.MAIN, callback) {
                closeView(params, callContext, callback)
            }
            "view.toggleLoading" -> safeExecute(CallOn.MAIN, callback) {
                toggleLoading(params, callContext, callback)
            }
        }
    }
}
