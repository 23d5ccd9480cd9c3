package com.bytedance.lynx.hybrid.resourcex

import com.bytedance.forest.model.RequestParams
import com.bytedance.forest.model.ResourceFrom
import com.bytedance.forest.model.Response
import com.bytedance.geckox.GeckoGlobalManager
import com.bytedance.geckox.utils.ResLoadUtils
import com.bytedance.lynx.hybrid.service.api.IService
import android.net.Uri
import java.io.File

/**
 * Finds a resource in the offline packages: a url that names its "channel" and "bundle" (query
 * parameters) is served from the newest version of that channel under any registered access key.
 */
class HybridResourceServiceX : IService {

    fun createSyncOperation(url: String, params: RequestParams): SyncOperation? {
        val uri = Uri.parse(url)
        if (uri.isOpaque) return null
        val channel = uri.getQueryParameter("channel") ?: return null
        val bundle = uri.getQueryParameter("bundle") ?: return null
        return SyncOperation(channel, bundle)
    }

    class SyncOperation(private val channel: String, private val bundle: String) {
        /** The bundle's file from the offline packages, or null when no package holds it. */
        fun execute(): Response? {
            for ((accessKey, rootDir) in GeckoGlobalManager.getInstance().accessKeyDirs) {
                val channelPath = ResLoadUtils.getLatestChannelPath(File(rootDir), accessKey, channel) ?: continue
                val file = File(channelPath, bundle)
                if (file.isFile && file.canonicalPath.startsWith(File(channelPath).canonicalPath + File.separator)) {
                    return Response(file.absolutePath, ResourceFrom.GECKO)
                }
            }
            return null
        }
    }
}
