/*
 * Runs download tasks set up through Builder. It checks the default image-and-video permissions,
 * gathers the sources, and fetches every source in parallel on the IO dispatcher into its path.
 * Each file may pass through a processor, and is then either inserted into MediaStore or reported
 * by its file URI. Listeners hear one record per source at the start, then either every per-source
 * result or the error that ended the task. One source's failure stays a Failure result and does
 * not stop the others. Each stage and source is timed through DownloadEvent, whose log is printed
 * however the task ends.
 */
package com.bytedance.dreamina.download

import android.content.ContentValues
import android.content.Context
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.webkit.MimeTypeMap
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import com.bytedance.dreamina.download.core.DownloadEvent
import com.bytedance.dreamina.download.core.DownloadException
import com.bytedance.dreamina.download.core.DownloadFileType
import com.bytedance.dreamina.download.core.DownloadPermission
import com.bytedance.dreamina.download.core.DownloadProcessor
import com.bytedance.dreamina.download.core.DownloadReportInfo
import com.bytedance.dreamina.download.core.DownloadResult
import com.bytedance.dreamina.download.core.DownloadSource
import com.bytedance.dreamina.feedbackapi.DownloadRecord
import com.bytedance.dreamina.feedbackapi.IDownload
import com.bytedance.dreamina.utils.base.ModuleCommon
import java.io.File
import java.util.UUID
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request

/**
 * Downloads files over HTTP and adds images and videos to the album. Each task is timed in stages
 * (permission, sources, schedule, dispatch) through DownloadEvent.
 */
object DreaminaDownloader {
    /**
     * These are the codes carried by DownloadException: a refused permission, no sources, a
     * non-successful HTTP response, and an album insert or write that failed.
     */
    const val ERROR_PERMISSION_DENIED = 1
    const val ERROR_NO_SOURCE = 2
    const val ERROR_HTTP = 3
    const val ERROR_SAVE = 4

    /**
     * A single client is shared by all tasks and is created on the first fetch.
     */
    private val client by lazy { OkHttpClient() }

    /** Told about every task's files, results and failure. */
    val downloadListeners = CopyOnWriteArrayList<IDownload>()
    /**
     * The token is random for each process, so it changes after a restart and is shared by every
     * source that asks for it.
     */
    private val csrfToken by lazy { UUID.randomUUID().toString() }

    /** The token this process sends with its downloads, made on first use. */
    fun requireCsrfToken(): String = csrfToken

    /** A file in the app's download folder, named [fileName] or after the URL's last segment. */
    fun getDefaultPath(url: String, fileName: String?): String {
        val context = ModuleCommon.getApplication()
        // When getExternalFilesDir returns null, internal storage is used instead; the folder is
        // not created here, because fetch makes parent directories before writing.
        val dir = File(context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS) ?: context.filesDir, "dreamina")
        val name = fileName?.takeIf { it.isNotBlank() } ?: Uri.parse(url).lastPathSegment ?: url.hashCode().toString()
        return File(dir, name).absolutePath
    }

    /**
     * Collects a task's sources, processor and finish callback, and each setter returns the
     * builder for chaining. Nothing is cleared by download, so a second call runs the same sources
     * again and calls the block anew.
     */
    class Builder {
        private val sources = mutableListOf<DownloadSource>()
        private var sourceListBlock: (suspend () -> List<DownloadSource>)? = null
        private var processor: DownloadProcessor? = null
        private var finishBlock: (suspend (Context, DownloadSource, Result<DownloadResult.Success>) -> Unit)? = null

        fun addSource(source: DownloadSource) = apply { sources.add(source) }

        /** Sources made when the task runs, after the permission check; added after [addSource]'s. */
        fun setSourceListBlock(block: suspend () -> List<DownloadSource>) = apply { sourceListBlock = block }

        fun setProcessor(processor: DownloadProcessor) = apply { this.processor = processor }

        fun setFinishBlock(block: suspend (Context, DownloadSource, Result<DownloadResult.Success>) -> Unit) =
            apply { finishBlock = block }

        /**
         * Runs the task. A refused permission or an empty source list fails the whole task and
         * throws; a failing source ends as a Failure in the list, one result per source.
         */
        suspend fun download(activity: ComponentActivity, downloadPathInfo: DownloadReportInfo): List<DownloadResult> {
            // A new event is made for each call and times only this task.
            val event = DownloadEvent(downloadPathInfo)
            event.onTaskStart()
            try {
                event.onCheckPermissionStart()
                // A refusal throws before any source is made, so sourceListBlock does not run.
                checkPermission(activity)
                event.onCheckPermissionEnd()

                event.onCreateSourcesStart()
                // Added sources come first, then the block's; two added plus one made gives three
                // results in that order.
                val all = sources + (sourceListBlock?.invoke() ?: emptyList())
                event.onCreateSourcesEnd()
                // Throwing here goes to the catch below, so listeners get onDownloadError without
                // any onDownloadStart.
                if (all.isEmpty()) throw DownloadException(ERROR_NO_SOURCE, "no source to download")
                val records = all.map {
                    // Anything that is not IMAGE, OTHERS included, is reported as video.
                    DownloadRecord(downloadSourceType = if (it.fileType == DownloadFileType.IMAGE) "image" else "video")
                }
                downloadListeners.forEach { it.onDownloadStart(records) }

                event.onScheduleStart()
                // runSource turns its own failures into results, so a failing source does not
                // cancel the others, and awaitAll returns results in source order.
                val results = coroutineScope {
                    all.map { source -> async(Dispatchers.IO) { runSource(activity, source, event) } }.awaitAll()
                }
                event.onScheduleEnd()

                event.onDispatchStart()
                // The block runs once per result, one after another, with the source's error as a
                // failed Result. If it throws, the whole task fails even though the files were
                // downloaded.
                finishBlock?.let { block ->
                    for (result in results) {
                        val outcome = when (result) {
                            is DownloadResult.Success -> Result.success(result)
                            is DownloadResult.Failure -> Result.failure(result.error)
                        }
                        block(activity, result.source, outcome)
                    }
                }
                event.onDispatchEnd()
                event.onTaskSuccessful()
                downloadListeners.forEach { it.onDownloadSuccess(results) }
                return results
            } catch (e: Throwable) {
                // Cancellation is rethrown without reporting a failure to the event or the
                // listeners.
                if (e !is CancellationException) {
                    event.onTaskFailed(e)
                    // An error that is not a DownloadException reaches listeners with null as the
                    // first argument and the throwable itself as the second.
                    downloadListeners.forEach { it.onDownloadError(e as? DownloadException, e) }
                }
                throw e
            } finally {
                // The log is printed on success, failure and cancellation alike.
                event.printLog()
            }
        }

        private suspend fun checkPermission(activity: ComponentActivity) {
            // When there is no default permission set, the check is skipped.
            val permission = DownloadPermission.DEFAULT_IMAGE_AND_VIDEO ?: return
            val missing = permission.permissions.filter {
                ContextCompat.checkSelfPermission(activity, it) != PackageManager.PERMISSION_GRANTED
            }
            // Only missing permissions are requested, so when all are already granted no dialog
            // appears.
            if (missing.isEmpty()) return
            // Registering with and launching through the activity result registry are done on the
            // main thread.
            val granted = withContext(Dispatchers.Main) {
                suspendCancellableCoroutine { cont ->
                    lateinit var launcher: ActivityResultLauncher<Array<String>>
                    // A registration made by key without a lifecycle owner must be unregistered by
                    // hand, which both the result callback and cancellation do.
                    launcher = activity.activityResultRegistry.register(
                        "dreamina_download_permission",
                        ActivityResultContracts.RequestMultiplePermissions()
                    ) { result ->
                        launcher.unregister()
                        // The result is granted only if every requested permission was granted; an
                        // empty result map also counts as granted.
                        cont.resume(result.values.all { it })
                    }
                    cont.invokeOnCancellation { launcher.unregister() }
                    launcher.launch(missing.toTypedArray())
                }
            }
            // The dialog content's text becomes the exception message.
            if (!granted) throw DownloadException(ERROR_PERMISSION_DENIED, permission.dialogContent.toString())
        }

        private suspend fun runSource(context: Context, source: DownloadSource, event: DownloadEvent): DownloadResult {
            val sub = event.getOrCreateSubEvent(source)
            sub.onSourceStart()
            return try {
                sub.onDownloadStart()
                // This is a blocking network call, and runSource runs on Dispatchers.IO.
                fetch(source)
                sub.onDownloadEnd()

                sub.onProcessStart()
                // A processor's non-null return replaces the path; null, or no processor at all,
                // keeps the download path.
                val path = processor?.process(context, source, source.path) ?: source.path
                sub.onProcessEnd()

                sub.onSaveStart()
                val uri = if (source.saveToAlbum && source.fileType != DownloadFileType.OTHERS) {
                    saveToAlbum(context, source, File(path))
                } else {
                    Uri.fromFile(File(path)).toString()
                }
                sub.onSaveEnd()
                sub.onSourceSuccessful()
                DownloadResult.Success(source, uri, path).also { it.duration = sub.sourceCost }
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                sub.onSourceFailed(e)
                DownloadResult.Failure(source, e).also { it.duration = sub.sourceCost }
            }
        }
    }

    private fun fetch(source: DownloadSource) {
        val request = Request.Builder().url(source.url)
            .apply { source.csrfToken?.let { header("X-CSRF-Token", it) } }
            .build()
        // use closes the response even when a non-successful code throws.
        client.newCall(request).execute().use { response ->
            if (!response.isSuccessful) throw DownloadException(ERROR_HTTP, "HTTP ${response.code} for ${source.url}")
            val file = File(source.path)
            file.parentFile?.mkdirs()
            // Any existing file at the path is overwritten with the response body.
            file.outputStream().use { out -> response.body!!.byteStream().copyTo(out) }
        }
    }

    private fun saveToAlbum(context: Context, source: DownloadSource, file: File): String {
        val isImage = source.fileType == DownloadFileType.IMAGE
        // The MIME type is taken from the file extension; an unknown or missing extension falls
        // back by kind, so a video named clip with no extension is stored as video/mp4.
        val mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(file.extension)
            ?: if (isImage) "image/jpeg" else "video/mp4"
        val collection = if (isImage) MediaStore.Images.Media.EXTERNAL_CONTENT_URI else MediaStore.Video.Media.EXTERNAL_CONTENT_URI
        val values = ContentValues().apply {
            put(MediaStore.MediaColumns.DISPLAY_NAME, file.name)
            put(MediaStore.MediaColumns.MIME_TYPE, mime)
            // RELATIVE_PATH exists only from Android Q; earlier versions insert without naming a
            // folder.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                val dir = if (isImage) Environment.DIRECTORY_PICTURES else Environment.DIRECTORY_MOVIES
                put(MediaStore.MediaColumns.RELATIVE_PATH, "$dir/Dreamina")
            }
        }
        val resolver = context.contentResolver
        // If insert returns null, the source fails with ERROR_SAVE, and the downloaded file stays
        // at its path.
        val uri = resolver.insert(collection, values) ?: throw DownloadException(ERROR_SAVE, "album refused ${file.name}")
        resolver.openOutputStream(uri)?.use { out -> file.inputStream().use { it.copyTo(out) } }
            ?: throw DownloadException(ERROR_SAVE, "cannot write ${file.name} to the album")
        return uri.toString()
    }
}
