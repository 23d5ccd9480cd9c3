/*
 * Supplies Latch with init and prefetch script text for a page, choosing between a remote download
 * and files from the offline channel package. load parses the page URL. An explicit script URL in
 * the query sends Init or Prefetch input to requireFileContentFromRemote, which reports through
 * the resource loader callback. Otherwise the channel and bundle parameters name a file that
 * readChannelFile reads from the latest channel directory, with readAssetFile as a fallback when
 * with_asset=1. Before reading, both directories are canonicalized and confined to their roots.
 */
package com.mimenix.lynx.kit.latch.internal

import android.content.Context
import android.net.Uri
import com.bytedance.android.latch.LatchOptions
import com.bytedance.geckox.utils.ResLoadUtils
import com.bytedance.ies.bullet.kit.resourceloader.loader.CommonTaskConfig
import com.bytedance.ies.bullet.service.base.IResourceLoaderService
import com.bytedance.ies.bullet.service.base.api.BaseServiceContext
import com.bytedance.ies.bullet.service.base.api.BaseServiceToken
import com.bytedance.ies.bullet.service.base.utils.BulletUriIdentifier
import com.mimenix.lynx.kit.YxLynxModule
import com.mimenix.lynx.kit.ability.HLog
import java.io.File

class LatchScriptContentLoaderForVega : LatchOptions.ScriptContentLoader {

    /**
     * Only the directory part of bundle is kept, so "a/b/c.lynx.bundle" becomes "a/b/prefetch.js".
     * The result is a path relative to the channel root.
     */
    fun prefetchScriptPath(bundle: String): String {
        return if (bundle.contains('/')) {
            // if bundle is "dir/file.lynx.bundle", replace last path segment with "prefetch.js"
            val prefix = bundle.substringBeforeLast('/')
            "$prefix/prefetch.js"
        } else {
            // if bundle is "abc.lynx.bundle" etc, default prefetch file is "prefetch.js"
            "prefetch.js"
        }
    }

    fun requireFileContentFromRemote(
        url: String,
        callback: (String, LatchOptions.ScriptContentLoader.Source) -> Unit
    ) {
        val serviceContext = BaseServiceContext(
            YxLynxModule.ctx.context,
            YxLynxModule.ctx.isDebug
        )
        val serviceToken = BaseServiceToken("yx_lynx", serviceContext)
        // If the service lookup yields null, the safe call skips loading entirely and callback is
        // never invoked.
        serviceToken.k(IResourceLoaderService::class.java)?.loadAsync(
            url, CommonTaskConfig().apply {
                D("js")
                y(BulletUriIdentifier(Uri.parse(url)))
                E(serviceToken)
                u(url)
            },
            { resourceInfo ->
                HLog.debug("LatchService", "$url load from remote succeed.")
                // Reading the whole file happens inside the success callback, so any read
                // exception surfaces there rather than in this method's caller.
                val file = resourceInfo.s()
                var content = ""
                file.bufferedReader().use { bufferedReader ->
                    content = bufferedReader.readText()
                }
                callback(content, LatchOptions.ScriptContentLoader.Source.CDN)
            },
            {
                HLog.debug("LatchService", "$url load from remote failed. reason=${it.message}")
                // Failure still invokes callback, with empty content and the CDN source, so the
                // caller always receives exactly one answer once loading starts.
                callback("", LatchOptions.ScriptContentLoader.Source.CDN)
            }
        )
    }

    /**
     * Every failure is raised with error() as an IllegalStateException; load relies on this
     * exception to decide whether to try bundled assets instead.
     */
    fun readChannelFile(channel: String, fileName: String): String {
        val root = YxLynxModule.ctx.context.filesDir
        val rootFile = File(root, YxLynxModule.ctx.resourceConfig.rootDirName)
        val path = ResLoadUtils.getLatestChannelPath(
            rootFile,
            YxLynxModule.ctx.geckoSettings.accessKey,
            channel
        )
        val channelRoot = path?.let(::File)
            ?.takeIf { it.exists() && it.isDirectory }
            ?: error("channel root not found or not directory, channel: $channel")
        // Canonical paths resolve symlinks and "..", so a channel path that escapes the resource
        // root is rejected here.
        if (!isInside(rootFile, channelRoot)) {
            error("channel root outside resource root, channel: $channel")
        }

        val file = File(channelRoot, fileName)
        // fileName may contain "../" segments from the bundle parameter; this check keeps the
        // resolved file under the channel directory.
        if (!isInside(channelRoot, file)) {
            error("file outside channel root: $fileName")
        }
        if (!file.exists() || !file.isFile) {
            error("file does not exist: $file")
        }
        return file.readText()
    }

    private fun isInside(base: File, target: File): Boolean {
        val basePath = base.canonicalPath
        val targetPath = target.canonicalPath
        // Appending the separator stops a sibling such as "/x/res2" from matching base "/x/res".
        // Equality accepts the base directory itself.
        return targetPath == basePath || targetPath.startsWith(basePath + File.separator)
    }

    override fun load(
        context: Context,
        input: LatchOptions.ScriptContentLoader.Input,
        callback: (String, LatchOptions.ScriptContentLoader.Source) -> Unit
    ) {
        val uri = try {
            Uri.parse(input.pageUrl)
        } catch (t: Throwable) {
            throw IllegalStateException("malformed url: ${input.pageUrl}", t)
        }

        // When the query parameter is absent, control falls through to the offline lookup below
        // instead of returning.
        when (input) {
            is LatchOptions.ScriptContentLoader.Input.Init -> {
                val url = uri.getQueryParameter("latch_init_js_url")
                if (url != null) {
                    return requireFileContentFromRemote(url, callback)
                }
            }

            is LatchOptions.ScriptContentLoader.Input.Prefetch -> {
                val url = uri.getQueryParameter("latch_prefetch_url")
                if (url != null) {
                    return requireFileContentFromRemote(url, callback)
                }
            }
        }

        val channel = uri.getQueryParameter("channel") ?: error("missing channel in pageUrl: ${input.pageUrl}")
        val bundle = uri.getQueryParameter("bundle") ?: error("missing bundle in pageUrl: ${input.pageUrl}")

        val fileName = when (input) {
            is LatchOptions.ScriptContentLoader.Input.Init -> "latch.init.js"
            is LatchOptions.ScriptContentLoader.Input.Prefetch -> prefetchScriptPath(bundle)
        }

        // Any failure of the offline read is caught here. It falls back to assets only when
        // with_asset is exactly "1"; otherwise the original error is rethrown.
        val content = try {
            readChannelFile(channel, fileName)
        } catch (t: Throwable) {
            if (uri.getQueryParameter("with_asset") == "1") {
                readAssetFile(context, channel, fileName)
            } else {
                throw t
            }
        }
        callback(content, LatchOptions.ScriptContentLoader.Source.OFFLINE)
    }

    fun readAssetFile(context: Context, channel: String, fileName: String): String {
        // directory segments are joined with "." and followed by the last path segment
        val relative = "$channel/$fileName".run {
            // Example: channel "feed" and fileName "sub/prefetch.js" give dir "feed/sub", so the
            // asset path becomes "offline/feed.sub/prefetch.js". With "latch.init.js" the path
            // stays "offline/feed/latch.init.js".
            val dir = substringBeforeLast('/')
            buildString {
                dir.split('/').joinTo(this, ".")
                append("/")
                append(this@run.substringAfterLast("/"))
            }
        }
        return context.assets.open(
            "offline/$relative"
        ).bufferedReader().use { it.readText() }
    }
}
