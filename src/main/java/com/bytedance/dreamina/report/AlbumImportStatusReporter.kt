/*
 * Holds the result of one album import as immutable values and passes the string
 * "album_import_status" to Reportable's constructor. Gson's SerializedName ties each property to a
 * snake_case key, so renaming a Kotlin property keeps its JSON key, but editing the annotation
 * value changes the key. The equals, hashCode and toString methods are written by hand. They walk
 * all fourteen constructor properties in the same order, so two instances with the same values
 * compare equal and hash alike.
 */
package com.bytedance.dreamina.report

import com.bytedance.dreamina.core.Reportable
import com.google.gson.annotations.SerializedName

/**
 * Seven properties must be passed: costTime, editType, enterFrom, fromPage, logId, materialSource
 * and status. The other seven are nullable and default to null, so callers can leave them out.
 */
public class AlbumImportStatusReporter(
    /**
     * 执行耗时
     */
    @SerializedName("cost_time")
    public val costTime: Long,
    /**
     * 编辑类型
     */
    @SerializedName("edit_type")
    public val editType: String,
    /**
     * 从哪来
     */
    @SerializedName("enter_from")
    public val enterFrom: String,
    /**
     * 错误码
     */
    @SerializedName("error_code")
    public val errorCode: Long? = null,
    /**
     * 错误描述
     */
    @SerializedName("fail_reason")
    public val failReason: String? = null,
    /**
     * 来源页面
     */
    @SerializedName("from_page")
    public val fromPage: String,
    /**
     * 是否登录
     */
    @SerializedName("is_login")
    public val isLogin: Int? = null,
    /**
     * 是否vip
     */
    @SerializedName("is_user_vip")
    public val isUserVip: Int? = null,
    /**
     * 日志id
     */
    @SerializedName("log_id")
    public val logId: String,
    /**
     * 素材来源
     */
    @SerializedName("material_source")
    public val materialSource: String,
    /**
     * 素材类型
     */
    @SerializedName("material_type")
    public val materialType: String? = null,
    /**
     * 状态
     */
    @SerializedName("status")
    public val status: String,
    /**
     * 子错误码
     */
    @SerializedName("sub_error_code")
    public val subErrorCode: Long? = null,
    /**
     * 用户订阅类型
     */
    @SerializedName("user_subscribe_type")
    public val userSubscribeType: String? = null,
) : Reportable("album_import_status") {
    /**
     * This nested annotation takes no parameters and has an empty companion object. No Retention
     * or Target is given, so Kotlin's defaults apply, with runtime retention. The eight sibling
     * annotations below have the same shape.
     */
    public annotation class EditType {
        public companion object
    }

    public annotation class EnterFrom {
        public companion object
    }

    public annotation class FromPage {
        public companion object
    }

    public annotation class IsLogin {
        public companion object
    }

    public annotation class IsUserVip {
        public companion object
    }

    public annotation class MaterialSource {
        public companion object
    }

    public annotation class MaterialType {
        public companion object
    }

    public annotation class Status {
        public companion object
    }

    public annotation class UserSubscribeType {
        public companion object
    }

    /**
     * Returns true for the same reference and false for any other type. Otherwise it compares
     * every constructor property with ==, where two nulls count as equal, and returns false at the
     * first mismatch. The class is final, so the is-check cannot let a subclass through.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AlbumImportStatusReporter) return false
        if (costTime != other.costTime) return false
        if (editType != other.editType) return false
        if (enterFrom != other.enterFrom) return false
        if (errorCode != other.errorCode) return false
        if (failReason != other.failReason) return false
        if (fromPage != other.fromPage) return false
        if (isLogin != other.isLogin) return false
        if (isUserVip != other.isUserVip) return false
        if (logId != other.logId) return false
        if (materialSource != other.materialSource) return false
        if (materialType != other.materialType) return false
        if (status != other.status) return false
        if (subErrorCode != other.subErrorCode) return false
        if (userSubscribeType != other.userSubscribeType) return false
        return true
    }

    /**
     * Folds the properties in the same order as equals, each step computing 31 * result + next
     * hash, and Int overflow wraps silently. Example: costTime = 2 gives a Long hash of 2, and
     * with editType "a" (hash 97) the next step gives 31 * 2 + 97 = 159.
     */
    override fun hashCode(): Int {
        var result = costTime.hashCode()
        result = 31 * result + editType.hashCode()
        result = 31 * result + enterFrom.hashCode()
        // A null errorCode and an errorCode of 0 both add 0 here, but equals still tells them
        // apart; equal hashes need not mean equal objects.
        result = 31 * result + (errorCode?.hashCode() ?: 0)
        result = 31 * result + (failReason?.hashCode() ?: 0)
        result = 31 * result + fromPage.hashCode()
        result = 31 * result + (isLogin?.hashCode() ?: 0)
        result = 31 * result + (isUserVip?.hashCode() ?: 0)
        result = 31 * result + logId.hashCode()
        result = 31 * result + materialSource.hashCode()
        result = 31 * result + (materialType?.hashCode() ?: 0)
        result = 31 * result + status.hashCode()
        result = 31 * result + (subErrorCode?.hashCode() ?: 0)
        result = 31 * result + (userSubscribeType?.hashCode() ?: 0)
        return result
    }

    /**
     * Lists every property under its Kotlin name, not its serialized key, and a null value prints
     * as the text null.
     */
    override fun toString(): String {
        return "AlbumImportStatusReporter(costTime=$costTime, editType=$editType, enterFrom=$enterFrom, errorCode=$errorCode, failReason=$failReason, fromPage=$fromPage, isLogin=$isLogin, isUserVip=$isUserVip, logId=$logId, materialSource=$materialSource, materialType=$materialType, status=$status, subErrorCode=$subErrorCode, userSubscribeType=$userSubscribeType)"
    }
}
