// Stand-in for the Forest loader's CDN fetcher: downloads the url into a file under the app's
// cache folder.
package com.bytedance.forest.chain.fetchers

import com.bytedance.forest.Forest
import com.bytedance.forest.model.Request
import com.bytedance.forest.model.ResourceFrom
import com.bytedance.forest.model.Response
import java.io.File
import java.net.URL

object CDNFetcher {
    private lateinit var cacheDir: File

    fun initialize() {
        cacheDir = File(Forest.app.cacheDir, "forest_cdn").apply { mkdirs() }
    }

    fun fetch(request: Request, response: Response): Boolean = try {
        val file = File(cacheDir, Integer.toHexString(request.url.hashCode()))
        URL(request.url).openStream().use { input -> file.outputStream().use { input.copyTo(it) } }
        response.filePath = file.absolutePath
        response.from = ResourceFrom.CDN
        true
    } catch (e: Exception) {
        response.errorInfo.recordError("cdn: $e")
        false
    }
}
