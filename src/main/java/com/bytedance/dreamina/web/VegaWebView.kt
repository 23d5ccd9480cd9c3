/*
 * WebView whose optional link-security strategy can block going back: goBack does nothing while
 * the strategy reports prepared, and canGoBack is false while it reports insecure.
 */
package com.bytedance.dreamina.web

import android.content.Context
import android.util.AttributeSet
import android.webkit.WebView
import com.bytedance.webx.seclink.base.ISecLinkStrategy

class VegaWebView(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : WebView(context, attrs, defStyleAttr) {

    var secLinkStrategy: ISecLinkStrategy? = null

    override fun goBack() {
        runCatching {
            if (secLinkStrategy?.isPrepared() == true) {
                return
            }
        }
        super.goBack()
    }

    override fun canGoBack(): Boolean {
        val strategyAllows = kotlin.runCatching {
            // With no strategy, or if the strategy call throws, back navigation is allowed.
            secLinkStrategy?.isSecure() ?: true
        }.getOrDefault(true)
        return super.canGoBack() && strategyAllows
    }

}
