/*
 * Runs one download of a record's image or video result for a detail page. A Download intent
 * stores its params in state, reports the action and picks the item's image or video URL. It then
 * downloads the file on the view model's scope, with this view model as the downloader's
 * processor. Subclasses supply the reporting hooks and override process to write metadata, which
 * they can build from getPostInfo and getDownloadInfo and keep in metadataByUrl. The outcome
 * leaves as events: a loading dialog is shown, then dismissed with a status text, then followed by
 * a save-to-local event on success.
 */
package com.bytedance.dreamina.generateimpl.option.detail

import android.content.Context
import androidx.activity.ComponentActivity
import androidx.lifecycle.viewModelScope
import com.bytedance.dreamina.dml.DMLAigcDataReportModel
import com.bytedance.dreamina.download.DreaminaDownloader
import com.bytedance.dreamina.download.core.DownloadFileType
import com.bytedance.dreamina.download.core.DownloadProcessor
import com.bytedance.dreamina.download.core.DownloadReportInfo
import com.bytedance.dreamina.download.core.DownloadResult
import com.bytedance.dreamina.download.core.DownloadSource
import com.bytedance.dreamina.generateapi.model.DownloadType
import com.bytedance.dreamina.generateapi.model.GenerateReportData
import com.bytedance.dreamina.repository.ext.effectId
import com.bytedance.dreamina.repository.ext.largeImage
import com.bytedance.dreamina.repository.utils.DownloadInfoHelper
import com.bytedance.dreamina.streamprotocol.AigcData
import com.bytedance.dreamina.streamprotocol.EffectItem
import com.bytedance.dreamina.ugimpl.UGShareManager
import com.bytedance.dreamina.ugprotocol.GenShareIDData
import com.bytedance.dreamina.utils.mvi.BaseMviViewModel
import com.bytedance.dreamina.utils.mvi.MviUiEvent
import com.bytedance.dreamina.utils.mvi.MviUiIntent
import com.bytedance.dreamina.utils.mvi.MviUiState
import com.lemon.dreamina.R
import kotlinx.coroutines.launch
import java.util.concurrent.ConcurrentHashMap

/** One download of a record's result, as a detail page asks for it. */
data class DownloadParams(
    val effectItem: EffectItem,
    val aigcData: AigcData,
    val downloadType: DownloadType,
    val dmlModel: DMLAigcDataReportModel,
    val reportData: GenerateReportData?,
    val extraTag: String? = null,
    val extras: Map<String, Any?> = emptyMap(),
    val content: CharSequence? = null,
    val tipsType: Int = 0,
    /** The tip's text once the download has succeeded; the loading [content] when none is given. */
    val successfulContent: CharSequence? = null,
)

/**
 * Holds the params of the latest download request and is null until the first one arrives.
 */
data class DownloadState(val params: DownloadParams? = null) : MviUiState

sealed class DownloadIntent : MviUiIntent {
    class Download(val activity: ComponentActivity, val params: DownloadParams) : DownloadIntent()
}

sealed class DownloadEvent : MviUiEvent {
    object ShowLoadingDialog : DownloadEvent()
    /**
     * In this view model, hasPermission is true only when the download succeeded, and
     * hasLevel3Abnormal is always false.
     */
    data class DismissLoadingDialog(val status: CharSequence?, val hasPermission: Boolean, val hasLevel3Abnormal: Boolean) : DownloadEvent()
    data class ShareToAweme(val path: String, val uri: String) : DownloadEvent()
    /**
     * Sent only after a successful download, carrying the saved file's URI.
     */
    data class SaveToLocal(val uri: String?) : DownloadEvent()
}

/**
 * Downloads a record's result into the album: the file is fetched, handed to [process] (the
 * metadata step of the image and video pages), then saved; the action and its outcome are reported.
 */
abstract class CommonDownloadViewModel : BaseMviViewModel<DownloadState, DownloadIntent, DownloadEvent>(), DownloadProcessor {

    override fun createInitialState() = DownloadState()

    val downloadState: DownloadState
        get() = currentState()

    /** The metadata written into each downloaded file, by the file's source url. */
    val metadataByUrl = ConcurrentHashMap<String, String>()

    /**
     * Set only once a URL is found, so a request without one leaves the previous download's info
     * in place.
     */
    private var downloadInfo: DownloadInfoHelper.Data? = null

    override fun handleIntent(uiIntent: DownloadIntent) {
        when (uiIntent) {
            is DownloadIntent.Download -> download(uiIntent.activity, uiIntent.params)
        }
    }

    abstract fun reportDownloadAction()

    /**
     * Called once per download outcome with "success" or "fail", and every call here passes a null
     * sub-event.
     */
    abstract fun reportDownloadStatus(status: String, event: com.bytedance.dreamina.download.core.DownloadEvent.SubEvent?, duration: Long?, reason: String?)

    /**
     * This default writes nothing and returns null; subclasses override it.
     */
    override suspend fun process(context: Context, source: DownloadSource, path: String): String? = null

    /** The file being downloaded: its url, id and anchor. */
    fun getDownloadInfo(): DownloadInfoHelper.Data? = downloadInfo

    /** The share id of the item being downloaded, whose digest goes into its metadata. */
    suspend fun getPostInfo(): GenShareIDData? {
        val params = downloadState.params ?: return null
        // Asks for the share id of just this one item's effect id.
        return UGShareManager.getShareId(listOf(params.effectItem.effectId), null)
    }

    fun recordMetadata(sourceUrl: String, metadata: String) {
        metadataByUrl[sourceUrl] = metadata
    }

    private fun download(activity: ComponentActivity, params: DownloadParams) {
        // State is set first so that getPostInfo can read these params while the processor runs.
        setState { copy(params = params) }
        reportDownloadAction()
        val item = params.effectItem
        // An item with a large image is downloaded as an image even if it also has a video;
        // otherwise its original video URL is used.
        val isImage = item.largeImage != null
        val url = item.largeImage?.imageUrl ?: item.video?.originVideo?.videoUrl
        // With neither URL, the request is reported as a failure and dismissed with no status, and
        // no loading dialog is ever shown.
        if (url == null) {
            reportDownloadStatus("fail", null, null, "no url")
            sendEvent(DownloadEvent.DismissLoadingDialog(null, false, false))
            return
        }
        val info = DownloadInfoHelper.Data(item.effectId, url, null, isImage, null)
        downloadInfo = info
        sendEvent(DownloadEvent.ShowLoadingDialog)
        viewModelScope.launch {
            // runCatching turns a thrown download error into a failed result, so that error still
            // ends in a status report and a dismissed dialog.
            val result = runCatching {
                DreaminaDownloader.Builder()
                    .addSource(DownloadSource(info, if (isImage) DownloadFileType.IMAGE else DownloadFileType.VIDEO))
                    .setProcessor(this@CommonDownloadViewModel)
                    .download(activity, DownloadReportInfo(params.reportData?.fromPage, params.reportData?.enterFrom))
                    .first()
            }
            val success = result.getOrNull() as? DownloadResult.Success
            // The failure reason is the thrown exception, or else the error of a Failure result; a
            // Success leaves it null.
            val failure = result.exceptionOrNull() ?: (result.getOrNull() as? DownloadResult.Failure)?.error
            reportDownloadStatus(if (success != null) "success" else "fail", null, result.getOrNull()?.duration, failure?.message)
            // For example, a success whose successfulContent is null shows the loading content,
            // while any failure shows the download-failed string.
            val status = if (success != null) params.successfulContent ?: params.content
            else activity.getString(R.string.image_settings_download_failed)
            sendEvent(DownloadEvent.DismissLoadingDialog(status, success != null, false))
            if (success != null) sendEvent(DownloadEvent.SaveToLocal(success.uri))
        }
    }
}
