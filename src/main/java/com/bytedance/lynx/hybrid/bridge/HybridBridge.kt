/*
 * Base bridge of one kit view. attachContext and onBindKitView are the only setters of context and
 * kitView, so an override that skips super leaves them null. Subclasses supply event sending, Lynx
 * builder setup, URL interception and the page and destroy hooks.
 */
package com.bytedance.lynx.hybrid.bridge

import android.content.Context
import com.bytedance.lynx.hybrid.base.IKitView
import com.bytedance.lynx.hybrid.base.SessionInfo
import org.json.JSONObject

/** The bridge of one kit view, told of the view's steps. */
abstract class HybridBridge {
    var context: Context? = null
        private set
    /**
     * Kept until a later onBindKitView replaces it.
     */
    var kitView: IKitView? = null
        private set

    abstract fun getBridgeHandle(): Any?

    open fun attachContext(context: Context) {
        this.context = context
    }

    abstract fun sendEvent(name: String, params: JSONObject?)

    open fun onBindKitView(context: Context, kitView: IKitView, sessionInfo: SessionInfo?) {
        this.kitView = kitView
    }

    abstract fun setupLynxBuilder(context: Context, any: Any?, url: String?)

    abstract fun onKitViewCreated(context: Context, kitView: IKitView, sessionInfo: SessionInfo?)

    abstract fun onDestroy()

    abstract fun onPageStarted(url: String)

    abstract fun shouldInterceptUrl(url: String?): Boolean

    abstract fun onPageFinished(url: String)
}
