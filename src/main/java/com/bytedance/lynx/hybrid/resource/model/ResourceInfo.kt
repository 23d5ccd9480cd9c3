/*
 * Describes one fetched resource: its source, file path or stream, timing, size, logs and report
 * data. openStream supplies the content, preferring a stream that is already set over the file at
 * filePath. The two label methods map from, type and fromCache to source names, one spelling for
 * logs and one for reports. provideFile builds a File and roots it only for assets.
 */
package com.bytedance.lynx.hybrid.resource.model

import android.net.Uri
import android.webkit.WebResourceResponse
import com.bytedance.lynx.hybrid.service.ReportInfo
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.InputStream
import org.json.JSONArray
import org.json.JSONObject

open class ResourceInfo(
    val srcUri: Uri,
    var filePath: String? = null,
    var type: ResourceType? = null,
    var from: ResourceFrom? = null,
    var fromCache: Boolean = false,
    var loadTime: Long = 0L,
    var enabled: Boolean = true,
    var fileStream: InputStream? = null,
    var model: ChannelBundleModel? = null,
    var successLoader: String = "",
    var size: Long = 0L,
    var extra: JSONObject? = null
) {

    var response: WebResourceResponse? = null
    var resourceName: String? = null
    var bundleName: String = ""
    var reportInfo: ReportInfo = ReportInfo("hybrid_resource_fetch")
    var rootDir: String? = null
    var logs = JSONArray()

    // Uses the given stream if present, otherwise opens the file at filePath when it exists
    @Throws(FileNotFoundException::class)
    open fun openStream(): InputStream? {
        val tempPath = filePath ?: ""
        val file = File(tempPath)
        var tempStream = fileStream
        // A set fileStream wins even when filePath is also set, and each call without one opens a
        // new FileInputStream that the caller owns.
        if (fileStream == null) {
            tempStream = if (file.exists()) {
                FileInputStream(file)
            } else {
                null
            }
        }
        return tempStream
    }

    @Suppress("USELESS_CAST")
    fun getFromLabel(): String {
        // The elvis return exits early with unknown when from is null; for example, GECKO with
        // fromCache false gives gecko_update.
        return (
            from ?: return "unknown"
        ).let { resourceFrom ->
            when (resourceFrom) {
                ResourceFrom.BUILTIN -> if (type == ResourceType.ASSET) "builtin" else "offline"

                ResourceFrom.GECKO -> if (fromCache) "gecko" else "gecko_update"

                ResourceFrom.LOCAL_FILE -> "offline"

                ResourceFrom.CDN -> if (fromCache) "cdn_cache" else "cdn"

                else -> "unknown"
            }
        }
    }

    /**
     * This is the same mapping as getFromLabel with report spellings; for example, CDN with
     * fromCache true gives cdnCache, and a BUILTIN ASSET gives buildin.
     */
    @Suppress("USELESS_CAST")
    fun getReportFromLabel(): String {
        return (
            from ?: return "unknown"
        ).let { resourceFrom ->
            when (resourceFrom) {
                ResourceFrom.BUILTIN -> if (type == ResourceType.ASSET) "buildin" else "offline"

                ResourceFrom.GECKO -> if (fromCache) "gecko" else "geckoUpdate"

                ResourceFrom.LOCAL_FILE -> "offline"

                ResourceFrom.CDN -> if (fromCache) "cdnCache" else "cdn"

                else -> "unknown"
            }
        }
    }

    fun provideFile(rootDirectory: File? = null): File {
        val tempPath = filePath ?: ""
        // Only ASSET resources are resolved against rootDirectory; any other type, or a null root,
        // uses filePath as it is.
        return when (type) {
            ResourceType.ASSET -> if (rootDirectory != null) File(rootDirectory, tempPath) else File(tempPath)
            else -> File(tempPath)
        }
    }

    override fun toString(): String {
        return "[srcUri=$srcUri, filePath=$filePath, type=$type,from=$from, fileStream=$fileStream, model=$model]"
    }

    companion object
}
