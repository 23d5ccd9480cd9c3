package com.bytedance.lynx.hybrid.resourcex

import android.net.Uri
import com.bytedance.forest.model.RequestParams
import com.bytedance.lynx.hybrid.param.HybridContext

/** Adapts a kit view's resource requests. */
object ResourceWrapper {
    private const val CONTAINER_KEY = "rl_container_uuid"

    fun fillParams(params: RequestParams, context: HybridContext?) {
        context?.let { params.customParams[CONTAINER_KEY] = it.getContainerId() }
    }

    /** The url without the container's own query parameter, which the resource itself does not carry. */
    fun getRealUrl(url: String, params: RequestParams): String {
        val uri = Uri.parse(url)
        if (uri.isOpaque || uri.getQueryParameter(CONTAINER_KEY) == null) return url
        val builder = uri.buildUpon().clearQuery()
        uri.queryParameterNames.filter { it != CONTAINER_KEY }.forEach { name ->
            uri.getQueryParameters(name).forEach { builder.appendQueryParameter(name, it) }
        }
        return builder.build().toString()
    }
}
