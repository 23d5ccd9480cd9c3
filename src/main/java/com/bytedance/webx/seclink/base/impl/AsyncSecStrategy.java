package com.bytedance.webx.seclink.base.impl;

import android.webkit.WebView;

import com.bytedance.webx.seclink.SecLinkFacade;
import com.bytedance.webx.seclink.base.ISecLinkStrategy;
import com.bytedance.webx.seclink.cache.UrlSecLinkCache;
import com.bytedance.webx.seclink.request.CheckUrlSecManager;

/**
 * Checks one url of a WebView in the background. Until a verdict arrives the page counts as
 * secure; a url that the server calls unsafe makes the strategy prepared to hold the page's back
 * navigation.
 */
public class AsyncSecStrategy implements ISecLinkStrategy {
    private final WebView webView;
    private final String url;
    private volatile Boolean secure;

    public AsyncSecStrategy(WebView webView, String url) {
        this.webView = webView;
        this.url = url;
    }

    public WebView getWebView() {
        return webView;
    }

    @Override
    public boolean isSecure() {
        return secure == null || secure;
    }

    @Override
    public boolean isPrepared() {
        return secure != null && !secure;
    }

    /**
     * Trusted hosts and cached verdicts are taken at once; other urls go to the server.
     */
    @Override
    public void prefetch(String sourceName) {
        if (!SecLinkFacade.isInitialized()) return;
        if (SecLinkFacade.isUrlAllowed(url)) {
            secure = true;
            return;
        }
        Boolean cached = UrlSecLinkCache.getInstance().get(url);
        if (cached != null) {
            secure = cached;
            return;
        }
        CheckUrlSecManager.checkUrl(url, sourceName, result -> secure = result);
    }
}
