// Stand-in for the web-offline SDK: answers a page's request from the newest offline package of a
// channel when the url matches one of the config's patterns and the package holds the file.
package com.bytedance.falconx

import android.webkit.MimeTypeMap
import android.webkit.WebResourceResponse
import android.webkit.WebView
import com.bytedance.geckox.utils.ResLoadUtils
import java.io.File
import java.io.FileInputStream

class WebOffline(val config: WebOfflineConfig) {

    /** The offline answer to url, or null to let the WebView load it. */
    fun b(view: WebView, url: String): WebResourceResponse? {
        val file = find(url) ?: return null
        val mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(file.extension) ?: "application/octet-stream"
        return WebResourceResponse(mime, "utf-8", FileInputStream(file))
    }

    fun find(url: String): File? {
        val bare = url.substringBefore('#').substringBefore('?')
        for (pattern in config.patterns) {
            val matcher = pattern.matcher(bare)
            if (!matcher.find()) continue
            val rest = bare.substring(matcher.end()).trimStart('/')
            val channel = rest.substringBefore('/')
            val path = rest.substringAfter('/', "index.html").ifEmpty { "index.html" }
            for (dir in config.offlineDirs) {
                val root = File(dir.path ?: continue)
                val channelPath = ResLoadUtils.getLatestChannelPath(root, config.accessKey, channel) ?: continue
                val file = File(channelPath, path)
                if (file.isFile && file.canonicalPath.startsWith(File(channelPath).canonicalPath + File.separator)) return file
            }
        }
        return null
    }
}
