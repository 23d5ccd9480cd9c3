/*
 * Carries one album page display event as immutable values and passes "album_page_show" to
 * Reportable's constructor. Gson's SerializedName binds each property to a snake_case key.
 * Hand-written equals, hashCode and toString cover all nine constructor properties in declaration
 * order, which gives value equality.
 */
package com.bytedance.dreamina.report

import com.bytedance.dreamina.core.Reportable
import com.google.gson.annotations.SerializedName

/**
 * The caller must pass action, editType, enterFrom and fromPage. The other five properties are
 * nullable and default to null.
 */
public class AlbumPageShowReporter(
    /**
     * 操作
     */
    @SerializedName("action")
    public val action: String,
    /**
     * 相册标签
     */
    @SerializedName("album_tab")
    public val albumTab: String? = null,
    /**
     * 资产数量
     */
    @SerializedName("assets_cnt")
    public val assetsCnt: Long? = null,
    /**
     * 编辑类型
     */
    @SerializedName("edit_type")
    public val editType: String,
    /**
     * 从哪里进入
     */
    @SerializedName("enter_from")
    public val enterFrom: String,
    /**
     * 来自什么页面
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
     * 用户订阅类型
     */
    @SerializedName("user_subscribe_type")
    public val userSubscribeType: String? = null,
    ) : Reportable("album_page_show") {
    /**
     * A parameterless annotation with an empty companion object. All eight nested annotations in
     * this class share this shape, and none holds values of its own.
     */
    public annotation class Action {
        public companion object
    }

    public annotation class AlbumTab {
        public companion object
    }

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

    public annotation class UserSubscribeType {
        public companion object
    }

    /**
     * Returns true only when the other object is an AlbumPageShowReporter and all nine properties
     * match by ==, where null equals only null.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AlbumPageShowReporter) return false
        if (action != other.action) return false
        if (albumTab != other.albumTab) return false
        if (assetsCnt != other.assetsCnt) return false
        if (editType != other.editType) return false
        if (enterFrom != other.enterFrom) return false
        if (fromPage != other.fromPage) return false
        if (isLogin != other.isLogin) return false
        if (isUserVip != other.isUserVip) return false
        if (userSubscribeType != other.userSubscribeType) return false
        return true
    }

    /**
     * Starts from the hash of action and mixes in each later property with the factor 31, with a
     * null adding 0. Example: assetsCnt = 3 adds a Long hash of 3 at its step.
     */
    override fun hashCode(): Int {
        var result = action.hashCode()
        result = 31 * result + (albumTab?.hashCode() ?: 0)
        result = 31 * result + (assetsCnt?.hashCode() ?: 0)
        result = 31 * result + editType.hashCode()
        result = 31 * result + enterFrom.hashCode()
        result = 31 * result + fromPage.hashCode()
        result = 31 * result + (isLogin?.hashCode() ?: 0)
        result = 31 * result + (isUserVip?.hashCode() ?: 0)
        result = 31 * result + (userSubscribeType?.hashCode() ?: 0)
        return result
    }

    /**
     * Prints the Kotlin property names, not the JSON keys.
     */
    override fun toString(): String {
        return "AlbumPageShowReporter(action=$action, albumTab=$albumTab, assetsCnt=$assetsCnt, editType=$editType, enterFrom=$enterFrom, fromPage=$fromPage, isLogin=$isLogin, isUserVip=$isUserVip, userSubscribeType=$userSubscribeType)"
    }
}
