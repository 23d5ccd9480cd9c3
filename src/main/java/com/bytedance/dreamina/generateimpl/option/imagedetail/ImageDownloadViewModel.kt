/*
 * Image downloads for this view model are handled through overrides of CommonDownloadViewModel,
 * all reading from downloadState.params. process runs writeExif on each downloaded file. writeExif
 * builds generation metadata from the params, the download info and the post info, records it,
 * saves it into the file and C2PA-signs it. reportDownloadAction and reportDownloadStatus send
 * analytics built from the same params. Every method does nothing when params is null.
 */
package com.bytedance.dreamina.generateimpl.option.imagedetail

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
import com.bytedance.dreamina.report.util.MetadataHelper
import com.bytedance.dreamina.repository.ext.effectId
import com.bytedance.dreamina.settings.getSettings
import com.bytedance.dreamina.settings.ug.C2PACommonConfig
import com.bytedance.dreamina.settings.ug.C2PACommonConfigSettings
import com.bytedance.dreamina.ugapi.c2pa.IC2PA
import com.bytedance.dreamina.utils.context.ContextExtHelper
import com.bytedance.dreamina.utils.log.BLog

class ImageDownloadViewModel : CommonDownloadViewModel() {

    override fun reportDownloadAction() {
        val params = downloadState.params ?: return
        val reportData = params.reportData
        val effectId = params.effectItem.effectId
        // Only DOWNLOAD and VIDEO_CUT are reported, as "download" and "return_jy"; any other
        // download type returns without reporting.
        val action = when (params.downloadType) {
            DownloadType.DOWNLOAD -> "download"
            DownloadType.VIDEO_CUT -> "return_jy"
            else -> return
        }
        GenResultActionReport.reportImageAction(
            params.dmlModel,
            reportData,
            action,
            reportData?.enterFrom,
            reportData?.fromPage,
            effectId
        )
    }

    /**
     * Writes the generation metadata into the file at [path], signs it with C2PA and,
     * when enabled, reads the signature back for verification.
     */
    suspend fun writeExif(sourceUrl: String, path: String) {
        // When the C2PA setting is off, the whole metadata step is skipped and the file is left as
        // downloaded.
        if (!(getSettings(C2PACommonConfigSettings::class) as C2PACommonConfig).enable) {
            return
        }
        val params = downloadState.params ?: return
        // A missing download info or post info also ends the step before anything is written.
        val downloadInfo = getDownloadInfo() ?: return
        val postInfo = getPostInfo() ?: return
        val effectItem = params.effectItem
        val aigcData = params.aigcData
        val effectId = effectItem.effectId
        // Unlike the infos above, a missing task only blanks taskId and submitId to empty strings;
        // metadata is still written.
        val taskId = aigcData.task?.taskId ?: ""
        val submitId = aigcData.task?.submitId ?: ""
        val imageData = MetadataHelper.ImageInfo.Data(
            commonAttrId = effectId,
            generateType = aigcData.generateType?.toString() ?: "",
            templateId = null,
            generateId = aigcData.historyRecordId ?: "",
            taskId = taskId,
            submitId = submitId,
            shareId = postInfo.shareID,
        )
        // The anchor info and the post digest go into the built metadata alongside the image data.
        val metadata = MetadataHelper.ImageInfo(data = imageData).build(downloadInfo.anchorInfo, postInfo.getDigest())
        recordMetadata(sourceUrl, metadata)
        // Saving comes before signing, so signFile runs on a file that already holds the metadata.
        MetadataHelper.saveMetadata(path, metadata)
        val signResult = (Broker.get().with(IC2PA::class.java).get() as IC2PA).signFile(path, metadata)
        // Read-back verification runs only in debug builds; release builds stop after signing.
        if (!ContextExtHelper.get().buildInfo().isDebug()) {
            return
        }
        val verifyResult = (Broker.get().with(IC2PA::class.java).get() as IC2PA).asyncReadAndVerifyFromPath(path)
        BLog.error(
            "ImageDownloadViewModel",
            "writeExif:path = " + path + " signFile = " + signResult.signedPath + " asyncReadAndVerifyFromPath:" + verifyResult
        )
    }

    /**
     * This always returns null; its only work is writing metadata into the file at path.
     */
    override suspend fun process(context: Context, source: DownloadSource, path: String): String? {
        writeExif(source.url, path)
        return null
    }

    override fun reportDownloadStatus(status: String, event: DownloadEvent.SubEvent?, duration: Long?, reason: String?) {
        val params = downloadState.params ?: return
        var extraTag = params.extraTag ?: ""
        val queueInfo = params.aigcData.queueInfo
        if (queueInfo != null) {
            val priority = queueInfo.priority
            // The tag changes only for a known, non-normal priority. For example, extraTag "a"
            // becomes "a,<featureKey>", and an empty or null extraTag becomes ",<featureKey>".
            if (priority != null && priority != DMLGenerateQueueInfo.NORMAL_PRIORITY) {
                extraTag = extraTag + "," + getConstFeatures().featureKey
            }
        }
        val recordData = params.extras["record_data"]
        // A benefit resource is reported only when extras holds an IGenRecordData under
        // "record_data"; otherwise an empty list is sent.
        val benefitResource = (recordData as? IGenRecordData)?.benefitResource
        val benefitResources = if (benefitResource != null) listOf(benefitResource) else emptyList()
        // The Long duration is narrowed with toInt, and two fields are always passed as null.
        ExportStatusReportNew.reportExportStatus(
            status,
            benefitResources,
            extraTag,
            null,
            null,
            reason,
            duration?.toInt(),
            params.effectItem,
            params.reportData,
            params.dmlModel,
            event
        )
    }

    companion object
}
