/*
 * Logs Lynx view lifecycle callbacks through HLog after each superclass handler runs, tagging most
 * entries with the last page URL seen.
 */
package com.mimenix.lynx.kit

import com.lynx.tasm.LynxError
import com.lynx.tasm.LynxPerfMetric
import com.lynx.tasm.LynxViewClient
import com.mimenix.lynx.kit.ability.HLog

open class YxLynxViewClient : LynxViewClient() {

    /**
     * Empty until onPageStart first runs, so an error reported before that logs an empty url.
     */
    private var url: String = ""

    override fun onReceivedError(e: LynxError?) {
        super.onReceivedError(e)
        HLog.info("YxLynxViewClient", "onReceivedError, url: $url, error: $e")
    }

    override fun onPageStart(pageUrl: String?) {
        super.onPageStart(pageUrl)
        // A null page URL is stored as an empty string. Later callbacks log this stored value,
        // while onPageStart logs the raw argument.
        url = pageUrl.orEmpty()
        HLog.info("YxLynxViewClient", "onPageStart, url: $pageUrl")
    }

    override fun onFirstLoadPerfReady(metric: LynxPerfMetric?) {
        super.onFirstLoadPerfReady(metric)
        HLog.info("YxLynxViewClient", "onFirstLoadPerfReady, url: $url")
    }

    override fun onPageUpdate() {
        super.onPageUpdate()
        HLog.info("YxLynxViewClient", "onPageUpdate, url: $url")
    }

    override fun onLoadSuccess() {
        super.onLoadSuccess()
        HLog.info("YxLynxViewClient", "onLoadSuccess, url: $url")
    }

    override fun onFirstScreen() {
        super.onFirstScreen()
        HLog.info("YxLynxViewClient", "onFirstScreen, url: $url")
    }

    companion object
}
