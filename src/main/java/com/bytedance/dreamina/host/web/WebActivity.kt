package com.bytedance.dreamina.host.web

import android.os.Bundle
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.FragmentActivity
import com.bytedance.android.broker.Broker
import com.bytedance.dreamina.gecko.GeckoxModule
import com.bytedance.dreamina.web.SeclinkHelper
import com.bytedance.dreamina.web.VegaWebView
import com.bytedance.dreamina.web.WebService
import com.bytedance.dreamina.web.dispatcher.JsTaskDispatcher
import com.bytedance.webx.seclink.SecLinkFacade

/**
 * The app's web page: shows the http(s) link that the app opens (or its web route's web_url) in a
 * VegaWebView with the JS bridge on the app's WebService, SecLink's check of every page it goes
 * to, and the offline packages serving what they hold.
 */
class WebActivity : FragmentActivity() {

    private lateinit var webView: VegaWebView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        webView = VegaWebView(this)
        setContentView(webView)
        webView.webViewClient = object : WebViewClient() {
            override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean =
                isStopped(request.url.toString())

            override fun shouldInterceptRequest(view: WebView, request: WebResourceRequest): WebResourceResponse? =
                GeckoxModule.interceptRequest(view, request)
        }
        val bridge = JsTaskDispatcher.attach(webView, Broker.get().with(WebService::class.java).get() as WebService)
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                when {
                    bridge.getJsTaskDispatcher()?.stopDefaultReturn == true -> Unit
                    webView.canGoBack() -> webView.goBack()
                    else -> finish()
                }
            }
        })
        // The app's web route (exampleapp://main/web) names its page in web_url.
        val url = intent.data?.let { if (it.scheme?.startsWith("http") == true) it.toString() else it.getQueryParameter("web_url") }
        if (url == null || !(url.startsWith("http://", ignoreCase = true) || url.startsWith("https://", ignoreCase = true)) || isStopped(url)) finish() else webView.loadUrl(url)
    }

    /**
     * SecLink checks each http(s) page the view goes to: a link already known unsafe is stopped;
     * another is followed, and its verdict, when it comes, holds back navigation on that page.
     */
    private fun isStopped(url: String): Boolean {
        if (!url.startsWith("http", ignoreCase = true)) return false
        SeclinkHelper.initSecLink(this)
        val strategy = SecLinkFacade.createStrategy(webView, url).also { it.prefetch("web") }
        if (strategy.isPrepared()) return true
        webView.secLinkStrategy = strategy
        return false
    }
}
