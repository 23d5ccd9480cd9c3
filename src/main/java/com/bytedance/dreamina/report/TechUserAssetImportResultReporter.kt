/*
 * Describes the outcome of one user asset import as an immutable report under the event name
 * tech_user_asset_import_result, with each constructor value mapped by Gson's SerializedName to
 * its snake_case key. Callers must supply enterFrom, fromPage, logId and status, and the other
 * seven values default to null. Equality, hashing and text form are written by hand over all
 * eleven values.
 */
package com.bytedance.dreamina.report

import com.bytedance.dreamina.core.Reportable
import com.google.gson.annotations.SerializedName

/**
 * Every value is fixed at construction, so equality and the hash stay stable once the object is
 * built.
 */
class TechUserAssetImportResultReporter(
    /** 整个导入耗时 **/
    @SerializedName(value = "cost_time")
    val costTime: Long? = null,
    /** 磁盘可用空间 **/
    @SerializedName(value = "disk_free_size")
    val diskFreeSize: Long? = null,
    /** 进入方式 **/
    @SerializedName(value = "enter_from")
    val enterFrom: String,
    /** 错误码 **/
    @SerializedName(value = "error_code")
    val errorCode: Long? = null,
    /** 失败原因 **/
    @SerializedName(value = "fail_reason")
    val failReason: String? = null,
    /** 文件大小 **/
    @SerializedName(value = "file_size")
    val fileSize: Long? = null,
    /** 来源页面 **/
    @SerializedName(value = "from_page")
    val fromPage: String,
    /** 服务端log id **/
    @SerializedName(value = "log_id")
    val logId: String,
    /** 是否需要下载文件 **/
    @SerializedName(value = "need_download_file")
    val needDownloadFile: Int? = null,
    /** 导入结果 **/
    @SerializedName(value = "status")
    val status: String,
    /** 子错误码 **/
    @SerializedName(value = "sub_error_code")
    val subErrorCode: Long? = null,
) : Reportable(eventName = "tech_user_asset_import_result") {

    /**
     * Nested annotation with no parameters, and Status is the same. Each empty companion object is
     * a named object that extension members can be declared on.
     */
    annotation class NeedDownloadFile {
        companion object
    }

    annotation class Status {
        companion object
    }


    /**
     * Compares only the eleven constructor values and never calls super.equals, so nothing held by
     * Reportable plays a part. Nullable values count as equal when both are null.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TechUserAssetImportResultReporter) return false
        if (costTime != other.costTime) return false
        if (diskFreeSize != other.diskFreeSize) return false
        if (enterFrom != other.enterFrom) return false
        if (errorCode != other.errorCode) return false
        if (failReason != other.failReason) return false
        if (fileSize != other.fileSize) return false
        if (fromPage != other.fromPage) return false
        if (logId != other.logId) return false
        if (needDownloadFile != other.needDownloadFile) return false
        if (status != other.status) return false
        if (subErrorCode != other.subErrorCode) return false

        return true
    }


    /**
     * Folds the values with factor 31 in the same order that equals checks them. A null costTime
     * contributes 0, so an object with every optional value null still hashes from its four
     * required strings.
     */
    override fun hashCode(): Int {
        var result = costTime.hashCode()
        result = 31 * result + diskFreeSize.hashCode()
        result = 31 * result + enterFrom.hashCode()
        result = 31 * result + errorCode.hashCode()
        result = 31 * result + failReason.hashCode()
        result = 31 * result + fileSize.hashCode()
        result = 31 * result + fromPage.hashCode()
        result = 31 * result + logId.hashCode()
        result = 31 * result + needDownloadFile.hashCode()
        result = 31 * result + status.hashCode()
        result = 31 * result + subErrorCode.hashCode()

        return result
    }


    override fun toString(): String {
        return "TechUserAssetImportResultReporter(costTime=$costTime, diskFreeSize=$diskFreeSize, enterFrom=$enterFrom, " +
                "errorCode=$errorCode, failReason=$failReason, fileSize=$fileSize, fromPage=$fromPage, " +
                "logId=$logId, needDownloadFile=$needDownloadFile, status=$status, subErrorCode=$subErrorCode)"
    }


}
