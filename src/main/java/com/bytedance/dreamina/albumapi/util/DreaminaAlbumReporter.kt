/*
 * Builds analytics events for the album screen, each method turning album state into the fields of
 * one reporter object and sending it with reportWithContext. Extra-param fields that are null are
 * sent as empty strings, and outcomes become "success", "fail" or "cancel". The preview-show
 * report is gated by shared state: previewPending lets through one report until it is set back to
 * true, and firstPreviewShow marks whether a local-album preview has been reported yet.
 */
package com.bytedance.dreamina.albumapi.util

import com.bytedance.dreamina.albumapi.AlbumResult
import com.bytedance.dreamina.albumapi.mediaprocess.ProcessResult
import com.bytedance.dreamina.albumapi.model.AlbumDataSource
import com.bytedance.dreamina.albumapi.model.AlbumExtraParam
import com.bytedance.dreamina.albumapi.model.AlbumTabType
import com.bytedance.dreamina.albumapi.model.AssetResponseData
import com.bytedance.dreamina.albumapi.model.MediaResource
import com.bytedance.dreamina.report.AlbumImportStatusReporter
import com.bytedance.dreamina.report.AlbumPageShowReporter
import com.bytedance.dreamina.report.TechAlbumImportResultReporter
import com.bytedance.dreamina.report.TechAssetsPreviewShowReporter
import com.bytedance.dreamina.report.TechUserAssetImportResultReporter
import com.bytedance.dreamina.report.TechUserAssetRequestResultReporter
import com.bytedance.dreamina.report.reportWithContext
import java.util.concurrent.atomic.AtomicBoolean

object DreaminaAlbumReporter {
    /**
     * getAndSet(false) below lets exactly one caller emit while this is true, even when threads
     * race. It stays false afterwards until some code sets it to true again.
     */
    val previewPending = AtomicBoolean(true)
    /**
     * This is a plain var and is not atomic. It is cleared only after a LOCAL preview report, so
     * ASSET reports keep sending isFirstAlbumLoaded 1 until then.
     */
    private var firstPreviewShow = true

    /**
     * This is a when expression over the enum, so adding an AlbumTabType value without a branch
     * here fails to compile.
     */
    fun getTabClickAction(tab: AlbumTabType): String {
        return when (tab) {
            AlbumTabType.ALL -> "click_all"
            AlbumTabType.IMAGE -> "click_photo"
            AlbumTabType.VIDEO -> "click_video"
            AlbumTabType.FAVORITE -> "click_collect"
        }
    }

    fun reportPageShow(action: String, source: AlbumDataSource?, extraParam: AlbumExtraParam, count: Int? = null) {
        // A null source, or any source other than the two listed, sends albumTab as null.
        val type = when (source) {
            AlbumDataSource.LOCAL -> "album"
            AlbumDataSource.ASSET -> "assets"
            else -> null
        }
        AlbumPageShowReporter(
            action = action,
            assetsCnt = count?.toLong(),
            editType = extraParam.editType ?: "",
            enterFrom = extraParam.enterFrom ?: "",
            fromPage = extraParam.fromPage ?: "",
            albumTab = type
        ).reportWithContext()
    }

    fun reportAssetsPreviewShow(tabType: AlbumDataSource, startTime: Long, initEndTime: Long, extraParam: AlbumExtraParam) {
        // This is an atomic test-and-clear, so only the call that flips the flag from true to
        // false reports.
        if (previewPending.getAndSet(false)) {
            // With startTime 1000, initEndTime 1300 and endTime 1500, it sends assetsShowCostTime
            // 300, uiShowCostTime 200 and totalCostTime 500, which always equals endTime minus
            // startTime.
            val endTime = System.currentTimeMillis()
            TechAssetsPreviewShowReporter(
                fromPage = extraParam.fromPage ?: "",
                enterFrom = extraParam.enterFrom ?: "",
                uiShowCostTime = endTime - initEndTime,
                isFirstAlbumLoaded = if (firstPreviewShow) 1 else 0,
                tabType = if (tabType == AlbumDataSource.LOCAL) "album" else "assets",
                totalCostTime = initEndTime - startTime + (endTime - initEndTime),
                assetsShowCostTime = initEndTime - startTime
            ).reportWithContext()
            // The flag is cleared after the report is sent, so the first LOCAL report itself still
            // carries 1.
            if (tabType == AlbumDataSource.LOCAL) {
                firstPreviewShow = false
            }
        }
    }

    fun reportAlbumImport(albumResult: AlbumResult, extraParam: AlbumExtraParam, logId: String, startTime: Long) {
        // This is non-null only for Error, so success and cancel send a null failReason.
        val error = (albumResult as? AlbumResult.Error)?.error?.message
        val result = when (albumResult) {
            is AlbumResult.Success -> "success"
            is AlbumResult.Error -> "fail"
            is AlbumResult.Cancel -> "cancel"
        }
        val sources = mutableListOf<String>()
        val typesList = mutableListOf<String>()
        // A cancel reports cost_time 0. Sources and types are filled only on success, so other
        // outcomes report empty strings.
        val importTime = when (albumResult) {
            is AlbumResult.Success -> {
                // Each resource adds one source and one type in the same order, so entries in the
                // two joined strings line up by position.
                for (mediaResource in albumResult.resources) {
                    sources.add(mediaResource.getMaterialSource())
                    typesList.add(mediaResource.getMaterialType())
                }
                System.currentTimeMillis() - startTime
            }
            is AlbumResult.Error -> System.currentTimeMillis() - startTime
            is AlbumResult.Cancel -> 0L
        }
        AlbumImportStatusReporter(
            costTime = importTime,
            editType = extraParam.editType ?: "",
            enterFrom = extraParam.enterFrom ?: "",
            failReason = error,
            fromPage = extraParam.fromPage ?: "",
            logId = logId,
            materialSource = sources.joinToString(","),
            materialType = typesList.joinToString(","),
            status = result
        ).reportWithContext()
    }

    fun reportImportResult(logId: String, status: ProcessResult, resource: MediaResource, extraParam: AlbumExtraParam) {
        // These defaults mean a success sends errorCode 0 and an empty failReason, while a failure
        // sends costTime 0.
        var duration: Long = 0
        var result: Long = 0
        var error: String = ""
        val resultStatus = when (status) {
            is ProcessResult.Success -> {
                duration = status.cost
                "success"
            }
            is ProcessResult.Fail -> {
                // The Int error code is widened to Long to match the reporter field.
                result = status.error.code.toLong()
                error = status.error.message ?: ""
                "fail"
            }
        }
        // Only LOCAL resources use the album reporter, which also sends the media type. Every
        // other source goes to the user-asset reporter, which has no media type field.
        if (resource.source == AlbumDataSource.LOCAL) {
            TechAlbumImportResultReporter(
                costTime = duration,
                enterFrom = extraParam.enterFrom ?: "",
                errorCode = result,
                failReason = error,
                mediaType = resource.type.type,
                logId = logId,
                fromPage = extraParam.fromPage ?: "",
                status = resultStatus
            ).reportWithContext()
        } else {
            TechUserAssetImportResultReporter(
                costTime = duration,
                enterFrom = extraParam.enterFrom ?: "",
                errorCode = result,
                failReason = error,
                logId = logId,
                fromPage = extraParam.fromPage ?: "",
                status = resultStatus
            ).reportWithContext()
        }
    }

    /**
     * 用户媒体请求结果
     */
    fun reportUserAssetRequest(
        albumTabType: AlbumTabType,
        res: AssetResponseData,
        medias: List<MediaResource>,
        loadingTime: Long,
        extraParam: AlbumExtraParam
    ) {
        // count comes from the medias list, not from res. A null res.errorCode stays null, and
        // hasMore is sent as 1 or 0.
        TechUserAssetRequestResultReporter(
            categoryType = albumTabType.type,
            costTime = loadingTime,
            count = medias.size.toLong(),
            enterFrom = extraParam.enterFrom ?: "",
            errorCode = res.errorCode?.toLong(),
            failReason = res.errorMsg,
            fromPage = extraParam.fromPage ?: "",
            hasMore = if (res.hasMore) 1 else 0,
            status = if (res.isSuccess) "success" else "fail"
        ).reportWithContext()
    }
}
