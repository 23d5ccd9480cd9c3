package com.bytedance.lynx.hybrid.compatible

import android.net.Uri
import com.bytedance.lynx.hybrid.resource.config.TaskConfig
import com.bytedance.lynx.hybrid.service.IResourceService
import java.io.File

/** Image urls of pages written for the older resource loader. */
object CompatibleUtil {
    /** The local file of an image that the resource service holds, as a file url; null when it holds none. */
    fun redirectImageUrl(service: IResourceService, uri: Uri): String? {
        val path = service.loadSync(uri.toString(), TaskConfig())?.filePath ?: return null
        return if (path.isEmpty()) null else Uri.fromFile(File(path)).toString()
    }
}
