/*
 * Answers a bridge call for the on-screen bounds of the holder's Lynx view, measured in dp. handle
 * asks safeExecute to run the measurement on CallOn.MAIN, and getBoundingClientRect then reads the
 * view's position and size and reports them through the success or failure callbacks.
 */
package com.mimenix.lynx.kit.bridge.method.impl

import com.lynx.react.bridge.Callback
import com.lynx.react.bridge.JavaOnlyMap
import com.lynx.react.bridge.ReadableMap
import com.mimenix.lynx.kit.YxLynxModule
import com.mimenix.lynx.kit.bridge.annotation.CallOn
import com.mimenix.lynx.kit.bridge.method.BaseMultiMethod
import com.mimenix.lynx.kit.bridge.method.CallContext
import com.mimenix.lynx.kit.bridge.method.MethodNamesProvider
import com.mimenix.lynx.kit.utils.Utils
import com.mimenix.lynx.kit.widget.ILynxKitHolder

class LynxHolderMethods(private val lynxHolder: ILynxKitHolder) : BaseMultiMethod() {

    companion object: MethodNamesProvider {
        override fun methodNames(): List<String> {
            return listOf("view.boundingClientRect")
        }
    }

    /**
     * Each call clears enabled, regardless of the name.
     */
    override fun onNameSet(methodName: String) {
        enabled = false
    }

    override fun handle(methodName: String, params: ReadableMap, callContext: CallContext, callback: Callback) {
        when (methodName) {
            "view.boundingClientRect" -> {
                safeExecute(CallOn.MAIN, callback) {
                    getBoundingClientRect(params, callContext, callback)
                }
            }
            else -> {}
        }
    }

    private fun getBoundingClientRect(params: ReadableMap, callContext: CallContext, callback: Callback) {
        val lynxView = lynxHolder.lynxView
        if (lynxView == null) {
            finishWithFailure(callback, respMsg = "lynxView is null")
            return
        }
        // Coordinates are read only when the view is in a window; a null or detached view ends
        // with a failure message instead.
        if (!lynxView.isAttachedToWindow) {
            finishWithFailure(callback, respMsg = "lynxView is detached from window")
            return
        }
        val location = intArrayOf(0, 0)
        lynxView.getLocationOnScreen(location)
        val left = Utils.pxToDp(YxLynxModule.ctx.context, location[0])
        val top = Utils.pxToDp(YxLynxModule.ctx.context, location[1])
        val width = Utils.pxToDp(YxLynxModule.ctx.context, lynxView.width)
        val height = Utils.pxToDp(YxLynxModule.ctx.context, lynxView.height)
        val result = JavaOnlyMap()
        // Each part is converted to dp separately, so left 100 and width 50 give a right of 150,
        // not a conversion of the right edge in px.
        val right = left + width
        val bottom = top + height
        result.putInt("left", left)
        result.putInt("top", top)
        result.putInt("right", right)
        result.putInt("bottom", bottom)
        result.putInt("width", width)
        result.putInt("height", height)
        finishWithSuccess(callback, result)
    }

}
