/*
 * Downloads generated images and videos for sharing, writes share metadata into each file, and
 * shares web links through the WX open SDK, all as one process-wide singleton. In
 * downloadAndShare, a DreaminaDownloader's source block first requests a share ID from the network
 * and then builds the sources. Its processor then writes image or video metadata for each file,
 * using that ID and the record task info gathered beforehand, and its finish block collects the
 * resulting URIs. Outcomes reach callers through toast listeners, lifecycle-bound coroutines and
 * ShareResultReporter events. The dialog and lastShareText fields are shared mutable state that
 * the share callbacks read and clear.
 */
package com.bytedance.dreamina.ugimpl

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.bytedance.android.broker.Broker
import com.bytedance.dreamina.database.helper.AigcDataProxy
import com.bytedance.dreamina.download.DreaminaDownloader
import com.bytedance.dreamina.download.core.DownloadException
import com.bytedance.dreamina.download.core.DownloadFileType
import com.bytedance.dreamina.download.core.DownloadProcessor
import com.bytedance.dreamina.download.core.DownloadReportInfo
import com.bytedance.dreamina.download.core.DownloadSource
import com.bytedance.dreamina.network.request.DreaminaRequester
import com.bytedance.dreamina.obtain.SettingsObtainer
import com.bytedance.dreamina.report.AnchorSdkShareRequestReporter
import com.bytedance.dreamina.report.ShareDyPopActionReporter
import com.bytedance.dreamina.report.ShareDyToastReporter
import com.bytedance.dreamina.report.ShareResultReporter
import com.bytedance.dreamina.report.reportWithContext
import com.bytedance.dreamina.report.util.MetadataHelper
import com.bytedance.dreamina.repository.network.request
import com.bytedance.dreamina.repository.network.toRequester
import com.bytedance.dreamina.repository.utils.DownloadInfoHelper
import com.bytedance.dreamina.settings.ug.ShareToAwemeNoticePopup
import com.bytedance.dreamina.settings.ug.ShareType
import com.bytedance.dreamina.settings.ug.UGShareConfig
import com.bytedance.dreamina.shareapi.ShareApi
import com.bytedance.dreamina.shareapi.entity.ShareCallback
import com.bytedance.dreamina.ugapi.bean.IDownloadAndShareCallback
import com.bytedance.dreamina.ugapi.bean.PublishEffectItemInfo
import com.bytedance.dreamina.ugapi.bean.PublishStoryInfo
import com.bytedance.dreamina.ugapi.bean.ShareAwemeCallbackReporter
import com.bytedance.dreamina.ugapi.bean.ShareChannel
import com.bytedance.dreamina.ugapi.bean.ShareFailReason
import com.bytedance.dreamina.ugapi.spi.IUGService
import com.bytedance.dreamina.ugapi.spi.UgDebugService
import com.bytedance.dreamina.ugimpl.data.DownloadInfo
import com.bytedance.dreamina.ugimpl.data.DownloadSuccessData
import com.bytedance.dreamina.ugimpl.utils.ugTag
import com.bytedance.dreamina.ugprotocol.AnchorPostInfoRequest
import com.bytedance.dreamina.ugprotocol.AnchorPostInfoResponse
import com.bytedance.dreamina.ugprotocol.GenShareIDData
import com.bytedance.dreamina.ugprotocol.GenShareIDReq
import com.bytedance.dreamina.ugprotocol.GenShareIDResp
import com.bytedance.dreamina.ugprotocol.PostInfo
import com.bytedance.dreamina.ugprotocol.ProtocolApi
import com.bytedance.dreamina.ui.fresco.glideImageLoader
import com.bytedance.dreamina.ui.fresco.loadBitmap
import com.bytedance.dreamina.ui.popup.core.PopupStatus
import com.bytedance.dreamina.utils.context.ContextExtHelper
import com.bytedance.dreamina.utils.coroutine.launchWithLifecycle
import com.bytedance.dreamina.utils.ext.toJson
import com.bytedance.dreamina.utils.ext.toLogString
import com.bytedance.dreamina.utils.log.BLog
import com.google.gson.JsonObject
import com.lemon.dreamina.R
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject
import java.lang.ref.WeakReference
import java.util.HashMap
import java.util.concurrent.ConcurrentHashMap

object UGShareManager : IUGService {

    private val tag = "UGShareManager".ugTag()

    /**
     * Holds the loading dialog shown after a successful share, so the cancel and fail callbacks
     * can dismiss it; it is set back to null when the coroutine that shows it ends.
     */
    private var dialog: Dialog? = null

    /**
     * Read from settings once, on first use, then cached for the life of the process; 0 when the
     * config or its field is absent. Used only to work out the delay before the post-share dialog.
     */
    private val dialogDuration by lazy {
        SettingsObtainer.obtain(UGShareConfig::class.java).shareAwemeConfig?.dialogDuration ?: 0L
    }

    /**
     * Text for the post-share loading dialog; an empty value means no dialog is shown, and the
     * cancel and fail callbacks clear it.
     */
    internal var lastShareText = ""

    /**
     * Maps the three publish entry values to a share source label; any other value, null included,
     * yields an empty string.
     */
    private fun mapEnterFromToShareSource(enterFrom: String?): String {
        when (enterFrom) {
            "publish_enter_from_generate" -> return "home_share"
            "publish_enter_from_assets" -> return "assets_share"
            "publish_enter_from_story" -> return "story_share"
            else -> ""
        }
        return ""
    }

    /**
     * Returns the drawable's own bitmap when it is a BitmapDrawable, otherwise draws it at its
     * intrinsic size into a new ARGB_8888 bitmap; the non-null assertion throws if the resource
     * cannot be loaded.
     */
    private fun getPlaceholderBitmap(context: Context): Bitmap {
        val holderDrawable = ContextCompat.getDrawable(context, R.drawable.hq)!!

        if (holderDrawable is BitmapDrawable) {
            return holderDrawable.bitmap
        }
        val bitmap = Bitmap.createBitmap(
            holderDrawable.intrinsicWidth,
            holderDrawable.intrinsicHeight,
            Bitmap.Config.ARGB_8888
        )
        val canvas = Canvas(bitmap)
        // Bounds must be set before drawing, since a drawable with the default empty bounds draws
        // nothing and the bitmap would stay blank.
        holderDrawable.setBounds(0, 0, canvas.width, canvas.height)
        holderDrawable.draw(canvas)
        return bitmap
    }

    private fun reportSharePopAction(action: String, popTitle: String) {
        ShareDyPopActionReporter(action, popTitle).reportWithContext()
    }

    /**
     * Downloads every item that has both a record ID and an entry in downloadDataMap, tags each
     * file with metadata, then either hands the result to toastSuccessActionBlock or shows an
     * error toast whose listener reports failure. Anything thrown inside runCatching, including a
     * missing activity, ends in onFailure; a run that completes but yields no URIs is handled as a
     * download error instead.
     */
    private suspend fun downloadAndShare(
        activityRef: WeakReference<ComponentActivity>,
        ownerRef: WeakReference<LifecycleOwner>,
        downloadDataMap: Map<String, DownloadInfoHelper.Data>,
        effectItemInfos: List<PublishEffectItemInfo>,
        enterFrom: String,
        fromPage: String?,
        toastActionBlock: (suspend () -> Unit)?,
        toastSuccessActionBlock: (suspend (DownloadSuccessData, ShareAwemeCallbackReporter?) -> Unit)?,
        shareCallback: IDownloadAndShareCallback?
    ) {
        // The activity is resolved first, so a collected activity fails the whole run before any
        // lookup or network call.
        val result = kotlin.runCatching {
            val activity = activityRef.get()
                ?: throw RuntimeException("activity is null")
            // The first item with a non-blank template ID supplies the template ID for the share
            // ID request; null when no item has one.
            val templateInfo = effectItemInfos.firstOrNull { !it.templateId.isNullOrBlank() }
            val templateId = templateInfo?.templateId

            // 查询记录对应的任务信息
            val otherInfoMap = HashMap<String, RecordInfo>()
            effectItemInfos.forEach {
                val recordId = it.recordId
                if (!recordId.isNullOrBlank()) {
                    val aigcDataProxy = AigcDataProxy.findProxy(recordId)
                    aigcDataProxy?.value?.let { data ->
                        otherInfoMap[recordId] =
                            RecordInfo(taskId = data.task?.taskId, submitId = data.task?.submitId)
                    }
                }
            }

            val mediaUris = mutableListOf<Pair<String, String>>()
            // Keyed by source ID and filled by the processor, one entry per image or video it
            // handles.
            val metadataMap = ConcurrentHashMap<String, String>()
            // Assigned inside the source block, which must run before any file is processed; the
            // processor closures read this var, so files processed before it is set would carry no
            // share ID.
            var shareIdData : GenShareIDData? = null
            val downloadInfoMap = mutableMapOf<DownloadSource, DownloadInfo>()

            val downloader = DreaminaDownloader.Builder()
            // Runs on IO. It first fetches the share ID, then builds one DownloadSource per item,
            // skipping items with no record ID or no download data; three items where one lacks
            // download data give two sources. Each source is mapped back to its data and item for
            // the processor and for the success result.
            downloader.setSourceListBlock {
                withContext(Dispatchers.IO) {
                    // Items without a common attribute ID contribute an empty string, so the list
                    // keeps one entry per item.
                    shareIdData = getShareId(
                        itemIds = effectItemInfos.map { it.commonAttrId ?: "" },
                        shareId = templateId
                    )
                    effectItemInfos.mapNotNull { item ->
                        val recordId = item.recordId ?: return@mapNotNull null
                        val downloadData = downloadDataMap[recordId] ?: return@mapNotNull null
                        DownloadSource(
                            downloadData,
                            if (item.isImage) DownloadFileType.IMAGE else DownloadFileType.VIDEO
                        ).apply {
                            downloadInfoMap[this] = DownloadInfo(downloadData, item)
                        }
                    }
                }
            }
            // Images get their metadata written in place and the processor returns null; videos
            // return the second value from buildVideoMetadata, which comes from saveVideoMetadata.
            // Any other file type is left untouched.
            downloader.setProcessor(object : DownloadProcessor {
                override suspend fun process(context: Context, source: DownloadSource, path: String): String? {
                    return when (source.fileType) {
                        DownloadFileType.IMAGE -> {
                            buildImageMetadata(path, downloadInfoMap[source], shareIdData, otherInfoMap).apply {
                                metadataMap[source.id] = this
                            }
                            null
                        }
                        DownloadFileType.VIDEO -> {
                            buildVideoMetadata(path, downloadInfoMap[source], shareIdData, otherInfoMap).let {
                                metadataMap[source.id] = it.first
                                it.second
                            }
                        }
                        else -> null
                    }
                }
            })
            // Only successful results are kept and failed sources are dropped without notice, so a
            // partial success still yields a non-empty URI list.
            downloader.setFinishBlock { context, source, result ->
                result.onSuccess {
                    mediaUris.add(source.id to it.uri)
                }
            }

            val pathInfo = DownloadReportInfo(
                fromPage = fromPage,
                enterFrom = enterFrom
            )
            downloader.download(
                activity,
                downloadPathInfo = pathInfo
            )

            // Becomes the runCatching value; mediaUris holds (source ID, URI) pairs in the order
            // the downloads finish.
            DownloadSuccessData(
                downloadSources = downloadInfoMap,
                shareIdData = shareIdData,
                downloadMediaUris = mediaUris,
                downloadMetadata = metadataMap
            )
        }

        result.onSuccess { data ->
            // 分享到文本
            val item = data.downloadMediaUris.firstOrNull()
            // No URI at all means every download failed or there were no sources; this goes
            // through the toast listener as a download error rather than as an exception.
            if (item == null) {
                showDownloadToast(
                    ownerRef,
                    PopupStatus.ERROR,
                    R.string.dreamina_share_download_fail,
                    activityRef,
                    listener = {
                        toastActionBlock?.invoke()
                        shareCallback?.invoke(false, ShareFailReason.DOWNLOAD_ERROR)
                    }
                )
                return@onSuccess
            }
            // Runs only while the owner is still alive. The reporter is built from the item whose
            // source ID matches the first URI, so a video item gives a video ID and an image item
            // a picture ID.
            ownerRef.get()?.launchWithLifecycle {
                val itemInfo = data.downloadSources.entries
                    .firstOrNull { it.key.id == item.first }
                    ?.value
                    ?.itemInfo
                toastSuccessActionBlock?.invoke(data, buildCallbackReporter(enterFrom, itemInfo))
            }
        }

        result.onFailure { ex ->
            val isDownloadCancel = (ex as? DownloadException)?.code == 1

            if (isDownloadCancel) {
                val reporter = buildCallbackReporter(enterFrom, effectItemInfos.firstOrNull())
                // Reported directly rather than from the listener, so the result is sent even when
                // the owner is gone and the toast and its listener are skipped.
                reportShareResult(reporter, "failed", 700032)
                // 下载取消
                showDownloadToast(
                    ownerRef,
                    PopupStatus.ERROR,
                    R.string.image_settings_download_permission_denied,
                    activityRef,
                    listener = {
                        toastActionBlock?.invoke()
                        shareCallback?.invoke(false, ShareFailReason.DOWNLOAD_CANCEL)
                    }
                )
            } else {
                val reporter = buildCallbackReporter(enterFrom, effectItemInfos.firstOrNull())
                reportShareResult(reporter, "failed", 700034)
                // 下载失败
                showDownloadToast(
                    ownerRef,
                    PopupStatus.ERROR,
                    R.string.dreamina_share_download_fail,
                    activityRef,
                    listener = {
                        toastActionBlock?.invoke()
                        shareCallback?.invoke(false, ShareFailReason.DOWNLOAD_ERROR)
                    }
                )
            }
        }
    }

    /**
     * Switches to Main before invoking, so callers on any dispatcher get the callback on the main
     * thread.
     */
    internal suspend fun runCallback(
        callback: IDownloadAndShareCallback?,
        success: Boolean,
        reason: ShareFailReason?
    ) {
        withContext(Dispatchers.Main) {
            callback?.invoke(success, reason)
        }
    }

    /**
     * If the owner has been collected, nothing runs, not even the listener, so share callbacks
     * passed through it are not invoked. When the owner is alive but the activity is gone, the
     * toast is skipped but the listener still runs.
     */
    private fun showDownloadToast(
        ownerRef: WeakReference<LifecycleOwner>,
        status: PopupStatus,
        @StringRes res: Int,
        activityRef: WeakReference<ComponentActivity>,
        listener: suspend () -> Unit
    ) {
        ownerRef.get()?.launchWithLifecycle {
            activityRef.get()?.let { activity ->
                ShareToast.show(activity, res, status)
            }
            listener()
        }
    }

    /**
     * When the item carries its own metadata JSON, that JSON is enriched and saved; otherwise a
     * fresh ImageInfo is built from the item, the record's task info and the share ID. In both
     * branches the string is written into the file at path and returned.
     */
    fun buildImageMetadata(
        path: String,
        info: DownloadInfo?,
        data: GenShareIDData?,
        otherInfoMap: HashMap<String, RecordInfo>
    ): String {
        val mediaInfo = info?.downloadData
        val effectItemInfo = info?.itemInfo
        val metadataJson: JsonObject? = effectItemInfo?.metadata
        if (metadataJson != null) {
            return buildMetadataJson(metadataJson, data, mediaInfo).apply {
                MetadataHelper.saveMetadata(path, this)
            }
        }

        // Missing item or record info falls back to empty strings instead of failing, so a file is
        // still tagged when the local task lookup found nothing.
        val recordId = effectItemInfo?.recordId ?: ""
        val otherInfo = otherInfoMap.get(recordId)
        val commonAttrId = effectItemInfo?.commonAttrId ?: ""
        val generateId = MetadataHelper.getGenerateId()
        val submitId = otherInfo?.submitId ?: ""
        val taskId = otherInfo?.taskId ?: ""

        return MetadataHelper.ImageInfo(
            data = MetadataHelper.ImageInfo.Data(
                commonAttrId = commonAttrId,
                generateType = "generation",
                templateId = effectItemInfo?.templateId,
                generateId = generateId,
                submitId = submitId,
                taskId = taskId,
                shareId = data?.shareID
            )
        ).build(mediaInfo?.anchorInfo, data?.getDigest())
            .apply {
                MetadataHelper.saveMetadata(path, this)
            }
    }

    /**
     * Chooses between the item's own JSON and a new VideoInfo in the same way as for images, but
     * writes with saveVideoMetadata. The pair holds the JSON string first and saveVideoMetadata's
     * return value second; downloadAndShare stores the first in its metadata map and hands the
     * second back to the downloader.
     */
    fun buildVideoMetadata(
        path: String,
        info: DownloadInfo?,
        data: GenShareIDData?,
        otherInfoMap: HashMap<String, RecordInfo>
    ): Pair<String, String> {
        val mediaInfo = info?.downloadData
        val effectItemInfo = info?.itemInfo
        val metadataJson: JsonObject? = effectItemInfo?.metadata

        val metadataString: String = if (metadataJson != null) {
            buildMetadataJson(metadataJson, data, mediaInfo)
        } else {
            val recordId = effectItemInfo?.recordId ?: ""
            val otherInfo = otherInfoMap.get(recordId)
            val commonAttrId = effectItemInfo?.commonAttrId ?: ""
            val generateId = MetadataHelper.getGenerateId()
            val submitId = otherInfo?.submitId ?: ""
            val taskId = otherInfo?.taskId ?: ""

            MetadataHelper.VideoInfo(
                data = MetadataHelper.VideoInfo.Data(
                    commonAttrId = commonAttrId,
                    generateType = "generation",
                    templateId = effectItemInfo?.templateId,
                    generateId = generateId,
                    submitId = submitId,
                    taskId = taskId,
                    shareId = data?.shareID
                )
            ).build(mediaInfo?.anchorInfo, data?.getDigest())
        }

        // The return inside apply exits buildVideoMetadata itself, so this pair is the function's
        // result.
        metadataString.apply {
            val metadataValue = MetadataHelper.saveVideoMetadata(path, this)
            return this to metadataValue
        }
    }

    /**
     * Whatever the config holds, the listener is invoked synchronously right after the check when
     * it is non-null.
     */
    fun checkShareAwemeNotice(
        activity: ComponentActivity,
        listener: (() -> Unit)?
    ) {
        val shareAwemeConfig = SettingsObtainer.obtain(UGShareConfig::class.java)
            .shareAwemeConfig
        val shareNotice = shareAwemeConfig?.noticePopup

        if (shareAwemeConfig == null || shareNotice == null || shareNotice.frequencyConfig == null) {
            ShareToAwemeNoticePopup.getDefault()
        }
        listener?.invoke()
    }

    /**
     * Centre-crops a non-square bitmap to a square of its shorter side, then scales it to half the
     * requested size. For example, 1080x1920 gives length 1080, x 0 and y 420, a 1080x1080 crop,
     * and with 400 and 400 a 200x200 result. An already square bitmap comes back unchanged and
     * unscaled; null gives null.
     */
    private fun cropAndScaleBitmap(bitmap: Bitmap?, width: Int, height: Int): Bitmap? {
        bitmap ?: return null
        if (bitmap.width == bitmap.height) return bitmap

        val bitmapWidth = bitmap.width
        val bitmapHeight = bitmap.height
        val length = if (bitmapWidth < bitmapHeight) bitmapWidth else bitmapHeight
        val x = (bitmapWidth - length) / 2
        val y = (bitmapHeight - length) / 2

        var bitmapFromCrop = Bitmap.createBitmap(bitmap, x, y, length, length)
        // Non-positive sizes keep the crop at full resolution.
        if (width > 0 && height > 0) {
            bitmapFromCrop = Bitmap.createScaledBitmap(
                bitmapFromCrop,
                width / 2,
                height / 2,
                true
            )
        }
        return bitmapFromCrop
    }

    /**
     * Builds the callback handed to the share API. Each outcome is reported with the given
     * reporter, and the external callback is launched on the activity's lifecycle scope on Main,
     * so it is dropped if the activity is destroyed first.
     */
    fun getShareAwemeCallback(
        componentActivity: ComponentActivity,
        reporter: ShareAwemeCallbackReporter,
        externalCallback: IDownloadAndShareCallback? = null
    ): ShareCallback {
        return object : ShareCallback {
            override fun onShareCancel(shareType: ShareType) = onShareCancel(shareType.type)

            override fun onShareStart(
                shareType: ShareType,
                success: Boolean,
                reason: com.bytedance.dreamina.shareapi.entity.ShareFailReason?
            ) = onShareStart(shareType.type)

            /**
             * Extra share data is ignored.
             */
            override fun onShareData(shareType: ShareType, extra: Bundle) {}

            /**
             * A share API failure reason is reduced to its code, sub-code and message; the
             * external callback only receives the generic SHARE_ERROR.
             */
            override fun onCallback(
                shareType: ShareType,
                success: Boolean,
                reason: com.bytedance.dreamina.shareapi.entity.ShareFailReason?
            ) = if (success) onShareSuccess(shareType.type)
                else onShareFail(shareType.type, reason?.errorCode, reason?.errorSubCode, reason?.reason)

            fun onShareCancel(shareType: String?) {
                // Clearing the text here stops a pending success dialog from appearing, since that
                // coroutine checks the text only after its delay.
                reportShareResult(reporter, ShareResultConstant.RESULT_CANCELED, null, null, shareType)
                lastShareText = ""

                componentActivity.lifecycleScope.launch(Dispatchers.Main) {
                    externalCallback?.invoke(false, ShareFailReason.SHARE_CANCEL)
                }
                // Dismisses any loading dialog still showing from an earlier success.
                dialog?.dismiss()
            }

            fun onShareFail(shareType: String?, code: Int?, subCode: Int?, message: String?) {
                reportShareResult(reporter, "failed", code, subCode, shareType)

                lastShareText = ""
                componentActivity.lifecycleScope.launch(Dispatchers.Main) {
                    externalCallback?.invoke(false, ShareFailReason.SHARE_ERROR)
                }
                dialog?.dismiss()
            }

            fun onShareStart(shareType: String?) {
                reportShareResult(reporter, ShareResultConstant.RESULT_START, null, null, shareType)
            }

            fun onShareSuccess(shareType: String?) {
                reportShareResult(reporter, ShareResultConstant.RESULT_SUCCESS, null, null, shareType)

                componentActivity.lifecycleScope.launch(Dispatchers.Main) {
                    externalCallback?.invoke(true, null)
                }

                // The dialog waits 320 ms less than the configured duration, floored at zero: a
                // duration of 1500 gives 1180 ms, while 200 gives 0.
                val delayAction = dialogDuration - 320
                val delayTime = if (delayAction < 0) 0L else delayAction
                componentActivity.lifecycleScope.launch(Dispatchers.Main) {
                    delay(delayTime)
                    // Read after the delay, so a cancel or fail in between, which clears the text,
                    // skips the dialog.
                    val text = lastShareText.takeIf { it.isNotEmpty() } ?: return@launch
                    val shareDialog = ShareLoadingDialog(componentActivity, text)
                    dialog = shareDialog
                    shareDialog.show()
                    // The dialog stays up for four seconds; the finally block dismisses it and
                    // clears the field even if the scope is cancelled during the wait.
                    try {
                        delay(4 * 1000)
                    } finally {
                        shareDialog.dismiss()
                        dialog = null
                    }
                }
            }
        }
    }

    /**
     * Converts the optional codes to Long and copies the entry source and IDs from the reporter;
     * the share callbacks pass the share type string as reason.
     */
    fun reportShareResult(
        reporter: ShareAwemeCallbackReporter,
        result: String,
        code: Int?,
        subCode: Int? = null,
        reason: String? = null
    ) {
        ShareResultReporter(
            code = code?.toLong(),
            enterFrom = reporter.enterFrom,
            pictureId = reporter.pictureId,
            reason = reason,
            result = result,
            subCode = subCode?.toLong(),
            templateId = reporter.templateId,
            videoId = reporter.videoId
        ).reportWithContext()
    }

    /** Shares the link to the messaging app's [platform] channel, on the activity's scope. */
    override fun share(
        activity: Activity,
        shareId: String?,
        platform: String,
        shareDescription: String?,
        shareTitle: String?,
        shareUrl: String?,
        sharePictureUrl: String?
    ) {
        (activity as? LifecycleOwner ?: return).lifecycleScope.launch {
            // Activities that are not LifecycleOwners return before this point, and leaving the
            // activity cancels a share still waiting on its thumbnail.
            shareToWXBySDK(activity, shareTitle, shareDescription, shareUrl, sharePictureUrl, platform)
        }
    }

    /**
     * Builds a webpage message with title, description and thumbnail and sends it through the WX
     * API obtained from Broker; the share URL gets default channel parameters when they are
     * absent.
     */
    private suspend fun shareToWXBySDK(
        activity: Activity?,
        title: String?,
        description: String?,
        uriStr: String?,
        mediaUrl: String?,
        channel: String?
    ) {
        // 第三方渠道的分享渠道参数处理
        val uri = uriStr?.let {
            val uri = Uri.parse(it)
            // Parameters already on the URL are kept and only missing ones are appended; a URL
            // with share_way but no share_source_action gains share_source_action set to the
            // channel, and a URL with both passes through unchanged.
            if (uri.getQueryParameter("share_way") == null || uri.getQueryParameter("share_source_action") == null) {
                val builder = uri.buildUpon()
                if (uri.getQueryParameter("share_source_action") == null) {
                    builder.appendQueryParameter("share_source_action", channel)
                }
                if (uri.getQueryParameter("share_way") == null) {
                    builder.appendQueryParameter("share_way", "sdk")
                }
                builder.build().toString()
            } else {
                it
            }
        }

        BLog.info("[UG]ShareToWXBySDK", "Share to $channel start")

        // The cast throws if the Broker lookup does not yield a ShareApi.
        val iwxapi = (Broker.get().with(ShareApi::class.java).get() as ShareApi)
            .wxapi

        val shareRequest = SendMessageToWX.Req().apply {
            // The current time in milliseconds is the request's transaction string, so two
            // requests in the same millisecond share one.
            transaction = System.currentTimeMillis().toString()
        }
        val wxWebpage = WXWebpageObject().apply {
            this.webpageUrl = uri
        }

        val wxMediaMessage = WXMediaMessage(wxWebpage).apply {
            this.title = title
            this.description = description
            // The activity is asserted non-null here, and building the thumbnail may suspend on an
            // image load.
            this.setThumbImage(
                getThumbImage(
                    activity!!,
                    mediaUrl
                )
            )
        }
        shareRequest.message = wxMediaMessage
        // Only a channel equal to WX_PYQ's channel goes to the timeline scene; every other value,
        // null included, goes to a session.
        shareRequest.scene =
            if (channel == ShareChannel.WX_PYQ.channel) SendMessageToWX.Req.WXSceneTimeline else SendMessageToWX.Req.WXSceneSession
        iwxapi.sendReq(shareRequest)
    }

    /**
     * A blank or null URL, a failed load or a null crop all fall back to the placeholder bitmap.
     */
    private suspend fun getThumbImage(context: Context, url: String?): Bitmap {
        if (url.isNullOrBlank()) return getPlaceholderBitmap(context)
        val bitmap = cropAndScaleBitmap(
            glideImageLoader().loadBitmap(context, url).onFailure {
                BLog.error(tag, "loadItemCover exception! ${it.message}")
            }.getOrNull(),
            400,
            400
        )
        return bitmap ?: getPlaceholderBitmap(context)
    }

    fun shareToPublish(
        activity: ComponentActivity,
        list: List<PublishEffectItemInfo>? = null,
        enterFrom: String,
        shareText: String?,
        info: PublishStoryInfo? = null,
        fromTer: Boolean = false,
        callback: IDownloadAndShareCallback? = null
    ) {

    }

    /**
     * Returns the response data only when it has a non-blank share ID. A failed request, missing
     * data or a blank ID gives null, and the metadata is then built without a share ID or digest.
     */
    internal suspend fun getShareId(
        itemIds: List<String>,
        shareId: String?,
    ): GenShareIDData? {
        return getShareIdFromNetwork(itemIds, shareId)?.run {
            data?.takeIf {
                !it.shareID.isNullOrBlank()
            }
        }
    }

    /**
     * Keeps the post info only if it names a picture ID or a video ID.
     */
    private suspend fun getSharePostInfo(
        itemIds: List<String>,
        templateId: String?,
        extParams: String?
    ): PostInfo? {
        return getSharePostInfoFromNetwork(itemIds, templateId, extParams)?.run {
            data?.takeIf { !it.pictureID.isNullOrBlank() || !it.videoID.isNullOrBlank() }
        }
    }

    private suspend fun getShareIdFromNetwork(
        itemIds: List<String>,
        shareId: String?,
    ): GenShareIDResp? {
        // A template ID of "0" is treated like none and not sent, while the report still uses the
        // raw value.
        val templateId = shareId.takeIf { it != null && it != "0" }
        val request = GenShareIDReq(
            itemIDs = itemIds,
            templateID = templateId,
            shareWay = "1"
        )
        val contract = ProtocolApi.genShareId
        val result = contract.request(request)
        result.onFailure {
            BLog.error(tag, "getShareId: ${it.toLogString()}")

            AnchorSdkShareRequestReporter(
                errMsg = it.toString(),
                itemIds = itemIds.joinToString(","),
                success = false,
                templateId = shareId ?: ""
            ).reportWithContext()
        }
        // errNo 0 counts as success; any other value is reported with errTips, or empty text when
        // errTips is null.
        result.onSuccess {
            AnchorSdkShareRequestReporter(
                errMsg = if (it.errNo == 0) "" else it.errTips ?: "",
                itemIds = itemIds.joinToString(","), success = it.errNo == 0,
                templateId = shareId ?: ""
            ).reportWithContext()
        }

        // In debug builds the request and response also go to UgDebugService; the response itself
        // is returned, null on failure.
        return result.getOrNull().also {
            if (ContextExtHelper.get().buildInfo().isDebug()) {
                (Broker.get()
                    .with(UgDebugService::class.java)
                    .get() as UgDebugService)
                    .logRequest(
                        url = DreaminaRequester.baseUrl + ProtocolApi.genShareId.path,
                        reqBody = JSONObject(request.toJson()),
                        responseBytes = it
                    )
            }
        }
    }

    private suspend fun getSharePostInfoFromNetwork(
        itemIds: List<String>,
        templateId: String?,
        extParams: String?
    ): AnchorPostInfoResponse? {
        // Only the first item ID is sent; the full list is used only for reporting.
        val realItemIds = itemIds.firstOrNull()
        val realTemplateId = templateId.takeIf { !it.isNullOrEmpty() && it != "0" }
        val request = AnchorPostInfoRequest(
            platform = "android",
            htpApp = ContextExtHelper.get().buildInfo().getAppId(),
            versionName = ContextExtHelper.get().buildInfo().getVersionName(),
            extParams = extParams,
            templateId = realTemplateId,
            itemId = realItemIds
        )

        val postRequester = ProtocolApi.anchorPostInfo
            .toRequester()
        // The host comes from settings, with a fixed default when the config or its host is
        // absent.
        postRequester.withHost(
            SettingsObtainer.obtain(UGShareConfig::class.java).shareAwemeConfig?.anchorHost
                ?: "https://share-service.example"
        )
        val result = postRequester.request(request)
        result.onFailure {
            BLog.error(tag, "getShareId: ${it.toLogString()}")

            AnchorSdkShareRequestReporter(
                errMsg = it.toString(),
                itemIds = itemIds.joinToString(","),
                success = false,
                templateId = templateId ?: ""
            ).reportWithContext()
        }
        result.onSuccess {
            // errNo is compared after toInt, so a null errNo counts as a failure.
            AnchorSdkShareRequestReporter(
                errMsg = if (it.errNo?.toInt() == 0) "" else it.errTips ?: "",
                itemIds = itemIds.joinToString(","), success = it.errNo?.toInt() == 0,
                templateId = templateId ?: ""
            ).reportWithContext()
        }

        return result.getOrNull()
    }

    /**
     * For images the item's common attribute ID goes in pictureId, otherwise in videoId, and the
     * other field is left empty. A null item counts as a video with a null videoId and templateId.
     */
    internal fun buildCallbackReporter(from: String, info: PublishEffectItemInfo?): ShareAwemeCallbackReporter {
        val isImage = info?.isImage == true
        val videoId = if (isImage) "" else info?.commonAttrId
        val pictureId = if (isImage) info?.commonAttrId else ""
        return ShareAwemeCallbackReporter(
            enterFrom = from,
            videoId = videoId,
            pictureId = pictureId,
            templateId = info?.templateId
        )
    }

    private fun reportShareToast(action: String, popTitle: String, enterFrom: String, extra: String?) {
        ShareDyToastReporter(
            action = action,
            popTitle = popTitle,
            shareType = mapEnterFromToShareSource(enterFrom)
        ).reportWithContext()
    }

    /**
     * Edits metadataJson in place: adds shareId when it is non-blank, adds the anchor and digest
     * values through MetadataHelper to the data object, then serialises the whole object. If data
     * is absent, which throws on the isJsonObject call and is caught, or is not an object, the
     * JSON is serialised as it stands.
     */
    fun buildMetadataJson(
        metadataJson:JsonObject,
        shareIdData: GenShareIDData?,
        downloadInfoData: DownloadInfoHelper.Data?
    ): String {
        return try {
            val dataElement = metadataJson.get("data")
            val dataObject = if (dataElement.isJsonObject) dataElement.asJsonObject else null

            if (dataObject != null) {
                val shareId = shareIdData?.shareID
                if (!shareId.isNullOrBlank()) {
                    // 写入 shareId 信息
                    dataObject.addProperty("shareId", shareId)
                }
                // 写入 anchorInfo 和 digest 信息
                MetadataHelper.addMetadata(
                    dataObject,
                    downloadInfoData?.anchorInfo,
                    shareIdData?.getDigest()
                )

                metadataJson.add("data", dataObject)
            }

            metadataJson.toString()
        } catch (ex: Throwable) {
            // Serialisation is tried once more in the fallback; if that also fails the result is
            // an empty string.
            runCatching { metadataJson.toString() }.getOrNull() ?: ""
        }
    }
}
