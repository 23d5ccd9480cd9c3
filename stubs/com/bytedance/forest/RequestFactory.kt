// Stand-in for the Forest loader's request factory: a request from the caller's params, with
// channel and bundle taken from the params or from the url's path.
package com.bytedance.forest

import android.net.Uri
import com.bytedance.forest.chain.fetchers.GeckoXAdapter
import com.bytedance.forest.model.Request
import com.bytedance.forest.model.RequestParams
import com.bytedance.forest.utils.UriParser

object RequestFactory {
    fun createRequest(url: String, forest: Forest, params: RequestParams, isAsync: Boolean): Request {
        val parsed = if (params.channel.isNullOrEmpty() || params.bundle.isNullOrEmpty()) {
            UriParser.parse(url, GeckoXAdapter.getPrefixAsGeckoCDN(Uri.parse(url).path))
        } else null
        return Request(
            url = url,
            forest = forest,
            customParams = params.customParams,
            scene = params.scene,
            channel = parsed?.channel ?: params.channel,
            bundle = parsed?.bundle ?: params.bundle,
            loadToMemory = params.loadToMemory,
            enableMemoryCache = params.loadToMemory,
            disableCdn = params.disableCdn,
            onlyLocal = params.onlyLocal,
            preload = params.isPreload,
            enableRequestReuse = params.enableRequestReuse,
            groupId = params.groupId,
        )
    }
}
