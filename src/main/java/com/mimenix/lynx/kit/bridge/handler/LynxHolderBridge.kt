/*
 * Answers the view.boundingClientRect bridge call, marked CallOn.MAIN, with the position and size
 * of the holder's lynxView, converted to dp through Utils.pxToDp.
 */
package com.mimenix.lynx.kit.bridge.handler

import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.mimenix.lynx.kit.YxLynxModule
import com.mimenix.lynx.kit.bridge.BridgeResult
import com.mimenix.lynx.kit.bridge.Fail
import com.mimenix.lynx.kit.bridge.Success
import com.mimenix.lynx.kit.bridge.annotation.CallOn
import com.mimenix.lynx.kit.bridge.annotation.LynxBridgeMethod
import com.mimenix.lynx.kit.utils.Utils
import com.mimenix.lynx.kit.widget.ILynxKitHolder
import org.json.JSONObject

class LynxHolderBridge(lynxHolder: ILynxKitHolder) {
    private val holder: ILynxKitHolder = lynxHolder

    companion object {
        @kotlin.jvm.JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    @LynxBridgeMethod(callOn = CallOn.MAIN, method = "view.boundingClientRect")
    fun boundingClientRect(): BridgeResult {
        val fix = changeQuickRedirect
        if (fix != null) {
            val proxy =
                PatchProxy.proxy(arrayOf<Any?>(), this, fix, false, 9354)
            if (proxy.isSupported) {
                return proxy.result as BridgeResult
            }
        }
        val holder = this.holder
        val lynxView = holder.lynxView
        // A missing or detached view returns Fail, and both checks run before anything is
        // measured.
        if (lynxView == null) {
            return Fail(msg = "lynxView is null")
        }
        if (!lynxView.isAttachedToWindow()) {
            return Fail(msg = "lynxView is detached from window")
        }
        // The screen x and y are converted from px to dp along with width and height. right and
        // bottom are sums of the converted values, so left 10 and width 100 give right 110.
        val arr = intArrayOf(0, 0)
        lynxView.getLocationOnScreen(arr)
        val utils = Utils
        val dip = utils.pxToDp(YxLynxModule.ctx.context, arr[0])
        val dip2 = utils.pxToDp(YxLynxModule.ctx.context, arr[1])
        val dip3 = utils.pxToDp(YxLynxModule.ctx.context, lynxView.getWidth())
        val dip4 = utils.pxToDp(YxLynxModule.ctx.context, lynxView.getHeight())
        return Success.fromJson(
            JSONObject().put("left", dip)
                .put("top", dip2)
                .put("right", dip + dip3)
                .put("bottom", dip2 + dip4)
                .put("width", dip3)
                .put("height", dip4)
        )
    }
}
