// Stand-in for the Forest loader's Gecko fetcher: serves a request's channel and bundle from the
// offline packages, through the hybrid kit's lookup.
package com.bytedance.forest.chain.fetchers

import android.app.Application
import com.bytedance.forest.Forest
import com.bytedance.forest.model.Request
import com.bytedance.forest.model.ResourceFrom
import com.bytedance.forest.model.Response
import com.bytedance.lynx.hybrid.resourcex.HybridResourceServiceX

class GeckoXAdapter(application: Application, forest: Forest) {
    fun fetch(request: Request, response: Response): Boolean {
        val channel = request.channel ?: return false
        val bundle = request.bundle ?: return false
        val found = HybridResourceServiceX.SyncOperation(channel, bundle).execute()?.filePath
        if (found == null) {
            response.errorInfo.recordError("gecko: $channel/$bundle not found")
            return false
        }
        response.filePath = found
        response.from = ResourceFrom.GECKO
        return true
    }

    companion object {
        /** The part of a CDN path before its "accessKey/channel/bundle". */
        fun getPrefixAsGeckoCDN(path: String?): String? {
            val segments = path?.trim('/')?.split('/') ?: return null
            if (segments.size < 3) return null
            return "/" + segments.dropLast(3).joinToString("/")
        }
    }
}
