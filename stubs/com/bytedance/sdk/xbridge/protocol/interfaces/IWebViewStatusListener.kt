// Stand-in for the bridge SDK's web page status hooks.
package com.bytedance.sdk.xbridge.protocol.interfaces

interface IWebViewStatusListener {
    /** A page started loading. */
    fun a(url: String?)

    /** Whether the bridge takes this url (a call in url form) instead of the WebView. */
    fun b(url: String?): Boolean

    /** A page finished loading. */
    fun d(url: String?)

    fun onDestroy()
}
