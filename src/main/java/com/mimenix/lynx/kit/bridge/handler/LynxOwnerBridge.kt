/*
 * Handles bridge calls that act on the view's owner: closing it, toggling its loading state, and
 * closing it after opening another URL. The owner is held through a WeakReference, so once it has
 * been collected each method still logs but skips the owner call. Every method is marked
 * CallOn.MAIN and returns nothing, and each first offers its arguments to the changeQuickRedirect
 * proxy.
 */
package com.mimenix.lynx.kit.bridge.handler

import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.mimenix.lynx.kit.YxLynxModule
import com.mimenix.lynx.kit.ability.HLog
import com.mimenix.lynx.kit.bridge.annotation.CallOn
import com.mimenix.lynx.kit.bridge.annotation.DefaultValue
import com.mimenix.lynx.kit.bridge.annotation.LynxBridgeMethod
import com.mimenix.lynx.kit.bridge.annotation.LynxData
import com.mimenix.lynx.kit.widget.ILynxViewOwner
import java.lang.ref.WeakReference
import org.json.JSONObject

class LynxOwnerBridge(owner: ILynxViewOwner) {
    /**
     * The reference is weak so that the bridge does not keep the owner alive, which means get()
     * may return null.
     */
    private val ownerRef: WeakReference<ILynxViewOwner> =
        WeakReference<ILynxViewOwner>(owner)

    companion object {
        @kotlin.jvm.JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    @LynxBridgeMethod(callOn = CallOn.MAIN, method = "view.close")
    fun close() {
        val fix = changeQuickRedirect
        if (fix != null) {
            val proxy =
                PatchProxy.proxy(arrayOf<Any?>(), this, fix, false, 9358)
            if (proxy.isSupported) {
                return
            }
        }
        HLog.error("LynxOwnerBridge", "receive jsb [view.close]")
        val owner = this.ownerRef.get()
        // This call passes true to close, while closeAndOpen passes false.
        owner?.close(true)
    }

    @LynxBridgeMethod(callOn = CallOn.MAIN, method = "view.toggleLoading")
    fun changeLoading(
        @LynxData(key = "hidden") hidden: Boolean,
        @LynxData(key = "background") background: String?,
        @DefaultValue @LynxData(key = "interactive") interactive: Boolean
    ) {
        val fix = changeQuickRedirect
        if (fix != null) {
            // Booleans are handed to the patch proxy as bytes.
            val args
                : Array<Any?> =
                arrayOf(
                    (if (hidden) 1 else 0).toByte(),
                    background,
                    (if (interactive) 1 else 0).toByte()
                )
            val proxy =
                PatchProxy.proxy(
                    args,
                    this,
                    fix,
                    false,
                    9356
                )
            if (proxy.isSupported) {
                return
            }
        }
        // All three arguments are logged and then forwarded unchanged to the owner, and a null
        // background is passed through as null.
        val sb2 = StringBuilder()
        sb2.append("receive jsb [view.toggleLoading] hidden= ")
        sb2.append(hidden)
        sb2.append("  background = ")
        sb2.append(background)
        sb2.append("  interactive = ")
        sb2.append(interactive)
        sb2.append('}')
        HLog.error("LynxOwnerBridge", sb2.toString())
        val owner = this.ownerRef.get()
        owner?.toggleLoading(hidden, background, interactive)
    }

    @LynxBridgeMethod(callOn = CallOn.MAIN, method = "view.closeAndOpen")
    fun closeAndOpen(
        @LynxData(key = "url") url: String,
        @LynxData(key = "data") data: JSONObject?,
        @LynxData(key = "extra_report") extraReport: JSONObject?
    ) {
        val fix = changeQuickRedirect
        if (fix != null) {
            val proxy =
                PatchProxy.proxy(
                    arrayOf<Any?>(
                        url,
                        data,
                        extraReport
                    ),
                    this,
                    fix,
                    false,
                    9357
                )
            if (proxy.isSupported) {
                return
            }
        }
        // extraReport is left out of this log and only reaches viewOpen.
        var sb1 = StringBuilder()
        sb1.append("receive jsb [view.closeAndOpen] url = ")
        sb1.append(url)
        sb1.append(", data = ")
        sb1.append(data)
        HLog.error("LynxOwnerBridge", sb1.toString())
        // The URL opens only if canOpenUrl accepts it, but the owner is closed with false either
        // way, so a rejected URL still closes the current view.
        if (YxLynxModule.ctx.commonBridgeProcessor.canOpenUrl(url)) {
            YxLynxModule.ctx.commonBridgeProcessor.viewOpen(url, data, extraReport)
        }
        val owner = this.ownerRef.get()
        owner?.close(false)
    }
}
