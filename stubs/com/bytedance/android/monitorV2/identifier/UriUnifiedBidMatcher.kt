// Stand-in for the hybrid monitor SDK's bid matcher (no bid rules are served here): a url's "bid"
// query parameter, else the default bid.
package com.bytedance.android.monitorV2.identifier

import com.bytedance.android.monitorV2.hybridSetting.entity.BidInfo
import com.bytedance.android.monitorV2.standard.ViewType
import com.bytedance.android.monitorV2.util.Utilities

object UriUnifiedBidMatcher {
    data class Result(val bid: String, val matchedUrl: String?)

    @JvmStatic
    fun match(urls: List<String>, viewType: ViewType, useDefault: Boolean): Result {
        for (url in urls) {
            Utilities.getQueryParameter(url, "bid").takeIf(String::isNotBlank)?.let { return Result(it, url) }
        }
        return Result(if (useDefault) BidInfo.DEFAULT_BID else "", null)
    }
}
