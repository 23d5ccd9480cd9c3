/*
 * Posts a request body through the platform's shared HTTP client, measures how long the post took
 * and reports the outcome, URL, scene, duration, response and resources to Reporter before
 * returning the response as-is. A file-level patch hook is checked first and, when the proxy
 * reports support, its result is returned instead and nothing is sent or reported.
 */
package com.lemon.lv.clipmonetize.data

import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.lemon.clipmonetize.infra.utils.System
import com.lemon.lv.clipmonetize.core.PlatformDelegate
import com.lemon.lv.clipmonetize.platform.HttpResponse
import com.lemon.lv.clipmonetize.platform.IHttpClient
import com.lemon.lv.clipmonetize.util.Reporter
import com.lemon.lv.clipmonetize.wrapper.BenefitResource

/**
 * Separate from SkuInfo's companion hook; it is passed to the proxy with a null target because
 * postWithStat is top-level.
 */
@JvmField
var changeQuickRedirect: ChangeQuickRedirect? = null

internal suspend fun IHttpClient.postWithStat(
    url: String,
    body: String,
    scene: String = "",
    resources: List<BenefitResource> = emptyList(),
): HttpResponse {
    val patchRef = changeQuickRedirect
    if (patchRef != null) {
        val patchResult = PatchProxy.proxy(
            arrayOf<Any?>(
                this,
                url,
                body,
                scene,
                resources
            ), null as Any?, patchRef, true, 5692
        )
        if (patchResult.isSupported) {
            return patchResult.result as HttpResponse
        }
    }
    val startTime = System.currentTimeMillis()
    // The request goes through the shared platform client; the receiver is not used.
    val iHttpClient = PlatformDelegate.getInstance()
    val response = iHttpClient.post(url, body = body)
    // Covers only the post call, for example start 1000 and end 1250 give 250 ms.
    val duration = System.currentTimeMillis() - startTime
    // Derived only from isSuccess; the message is reported in both cases.
    val status = if (response.isSuccess) "success" else "error"
    Reporter.reportApiCall(status, response.message, url, scene, duration, response, resources)
    // Failures are returned, not thrown, so callers must check isSuccess themselves.
    return response
}
