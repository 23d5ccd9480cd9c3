/*
 * Extends the shared download view model for videos, adding report hooks and a post-download step.
 * setEffectInfo caches the effect index and duration, which both report methods then read. If it
 * has not been called, those report fields go out as null. After a download, process runs
 * writeMetadata on the saved file. When the C2PA setting is enabled and download and post info
 * exist, it builds metadata, saves it into the file and signs it.
 */
package com.bytedance.dreamina.generateimpl.option.videodetail

import android.annotation.SuppressLint
import android.content.Context
import com.bytedance.android.broker.Broker
import com.bytedance.dreamina.businessapi.model.getConstFeatures
import com.bytedance.dreamina.download.core.DownloadEvent
import com.bytedance.dreamina.download.core.DownloadSource
import com.bytedance.dreamina.dml.DMLGenerateQueueInfo
import com.bytedance.dreamina.generateapi.model.DownloadType
import com.bytedance.dreamina.generateimpl.option.detail.CommonDownloadViewModel
import com.bytedance.dreamina.generateimpl.option.utils.ExportStatusReportNew
import com.bytedance.dreamina.generateimpl.record.model.IGenRecordData
import com.bytedance.dreamina.generateimpl.util.GenResultActionReport
import com.bytedance.dreamina.streamprotocol.VideoAudioEffectResult
import com.bytedance.dreamina.report.util.MetadataHelper
import com.bytedance.dreamina.repository.ext.effectId
import com.bytedance.dreamina.settings.getSettings
import com.bytedance.dreamina.settings.ug.C2PACommonConfig
import com.bytedance.dreamina.settings.ug.C2PACommonConfigSettings
import com.bytedance.dreamina.ugapi.c2pa.IC2PA
import com.bytedance.dreamina.utils.context.ContextExtHelper
import com.bytedance.dreamina.utils.log.BLog

class VideoDownloadViewModel : CommonDownloadViewModel() {
    companion object

    private var effectResult: VideoAudioEffectResult? = null
    /**
     * effectIndex is sent as text in action reports and as itemIndex in status reports; durationMs
     * is sent as mixVideoAudioTime.
     */
    private var effectIndex: Int? = null
    private var durationMs: Long? = null

    /**
     * Reports only DOWNLOAD and VIDEO_CUT; for example VIDEO_CUT maps to "return_jy", while any
     * other type or missing params skips reporting.
     */
    override fun reportDownloadAction() {
        val uiParams = downloadState.params ?: return
        val extParams = uiParams.reportData
        val type = when (uiParams.downloadType) {
            DownloadType.DOWNLOAD -> "download"
            DownloadType.VIDEO_CUT -> "return_jy"
            else -> return
        }
        GenResultActionReport.reportVideoAction(
            model = uiParams.dmlModel,
            data = uiParams.reportData,
            action = type,
            enterFrom = extParams?.enterFrom,
            fromPage = extParams?.fromPage,
            text = effectIndex,
        )
    }

    /**
     * Overwrites all three cached values, nulls included, so later reports use whatever was last
     * set here.
     */
    fun setEffectInfo(effectResult: VideoAudioEffectResult?, effectIndex: Int?, durationMs: Long?){
        this.effectResult = effectResult
        this.effectIndex = effectIndex
        this.durationMs = durationMs
    }

    @SuppressLint("LogUsage")
    private suspend fun writeMetadata(videoUrl: String, path: String): String? {
        // Any missing prerequisite (setting disabled, params, download info, post info) stops the
        // step without touching the file.
        if ((getSettings(C2PACommonConfigSettings::class) as C2PACommonConfig).enable.not()) return null
        val uiParams = downloadState.params ?: return null
        val downloadInfo = getDownloadInfo() ?: return null
        val postInfo = getPostInfo() ?: return null
        val effectItem = uiParams.effectItem
        val aigcData = uiParams.aigcData
        val effectId = effectItem.effectId
        val task = aigcData.task

        // Missing generate type, record id, submit id or task id become empty strings, and
        // templateId is always null.
        val item = MetadataHelper.VideoInfo(
            data = MetadataHelper.VideoInfo.Data(
                commonAttrId = effectId,
                generateType = aigcData.generateType?.toString() ?: "",
                templateId = null,
                generateId = aigcData.historyRecordId ?: "",
                submitId = task?.submitId ?: "",
                taskId = task?.taskId ?: "",
                shareId = postInfo.shareID,
            )
        )
        // Combines the item data with the download's anchor info and the post digest into one
        // metadata object.
        val info = item.build(
            downloadInfo.anchorInfo,
            postInfo.getDigest(),
        )
        recordMetadata(videoUrl, info)

        // The metadata is saved into the file at path before signFile is given that same path.
        MetadataHelper.saveVideoMetadata(path, info)

        //调用签名sdk
        val signResult = (Broker.get().with(IC2PA::class.java).get() as IC2PA).signFile(path, info)

        val isDebug = ContextExtHelper.get().buildInfo().isDebug()

        // Release builds stop after signing; reading back and verifying the file happens only in
        // debug builds.
        if (isDebug.not()) return null

        val verifyResult =
            (Broker.get().with(IC2PA::class.java).get() as IC2PA).asyncReadAndVerifyFromPath(path)
        BLog.error(
            "VideoDownloadViewModel",
            "writeExif:path = $path signFile = ${signResult.signedPath} asyncReadAndVerifyFromPath:$verifyResult"
        )

        // Every path through this method returns null.
        return null
    }


    override suspend fun process(
        context: Context,
        source: DownloadSource,
        destinationFilePath: String
    ): String? {
        // Passes the source URL and the local destination path; the result here is always null.
        return writeMetadata(source.url, destinationFilePath)
    }

    override fun reportDownloadStatus(
        status: String,
        event: DownloadEvent.SubEvent?,
        costMs: Long?,
        coverUrl: String?
    ) {
        val ui = downloadState.params ?: return
        var promptType = ui.extraTag ?: ""
        val videoGenerateModel = ui.aigcData
        // Missing queue info counts as normal priority.
        val priority = videoGenerateModel.queueInfo?.priority ?: DMLGenerateQueueInfo.NORMAL_PRIORITY
        if (priority != DMLGenerateQueueInfo.NORMAL_PRIORITY) {
            // For example, extraTag "a" with a non-normal priority gives "a," followed by the
            // feature key; without a tag it starts with a comma.
            promptType = "$promptType,${getConstFeatures().featureKey}"
        }
        // The safe cast means a missing or differently typed "record_data" entry yields an empty
        // benefit list.
        val genRecord = ui.extras["record_data"] as? IGenRecordData
        val benefitResource = genRecord?.benefitResource
        val benefitResources = if (benefitResource != null) listOf(benefitResource) else listOf()
        ExportStatusReportNew.reportExportStatus(
            status = status,
            benefitResources = benefitResources,
            sourceTag = promptType,
            itemIndex = effectIndex,
            mixVideoAudioTime = durationMs,
            failReason = coverUrl,
            errorCode = costMs?.toInt(),
            effectItem = ui.effectItem,
            reportData = ui.reportData,
            dmlReportModel = ui.dmlModel,
            downloadResultMetrics = event
        )
    }
}
