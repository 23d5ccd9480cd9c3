/*
 * Describes one ai_video_adjust_param analytics event as an immutable value. The constructor takes
 * 24 properties, binds each to a snake_case JSON key through @SerializedName, and passes the event
 * name to Reportable. Only action, enterFrom and fromPage must be given. Every other property
 * defaults to null, so callers usually set just the parameters that apply by using named
 * arguments. equals, hashCode and toString are written out by hand over the same 24 properties in
 * the same order, so adding or removing a property means editing all three.
 */
package com.bytedance.dreamina.report

import com.bytedance.dreamina.core.Reportable
import com.google.gson.annotations.SerializedName

class AiVideoAdjustParamReporter(
    @SerializedName("action")
        val action: String,
    @SerializedName("action_driver_mode")
        val actionDriverMode: String? = null,
    @SerializedName("aspect_ratio")
        val aspectRatio: String? = null,
    @SerializedName("enter_from")
        val enterFrom: String,
    @SerializedName("from_page")
        val fromPage: String,
    @SerializedName("is_login")
        val isLogin: Int? = null,
    @SerializedName("is_user_vip")
        val isUserVip: Int? = null,
    @SerializedName("lens_motion_key")
        val lensMotionKey: String? = null,
    @SerializedName("lip_sync_mode")
        val lipSyncMode: String? = null,
    @SerializedName("model_name")
        val modelName: String? = null,
    @SerializedName("movement_type")
        val movementType: String? = null,
    @SerializedName("resolution")
        val resolution: String? = null,
    @SerializedName("settings_enter_type")
        val settingsEnterType: String? = null,
    @SerializedName("tone_id")
        val toneId: String? = null,
    @SerializedName("tone_name")
        val toneName: String? = null,
    @SerializedName("upload_pic_entrance")
        val uploadPicEntrance: String? = null,
    @SerializedName("user_is_login")
        val userIsLogin: Int? = null,
    @SerializedName("user_subscribe_type")
        val userSubscribeType: String? = null,
    @SerializedName("video_action_template_id")
        val videoActionTemplateId: String? = null,
    @SerializedName("video_action_template_name")
        val videoActionTemplateName: String? = null,
    @SerializedName("video_duration")
        val videoDuration: Int? = null,
    @SerializedName("video_speed")
        val videoSpeed: Int? = null,
    @SerializedName("view_type")
        val viewType: String? = null,
    @SerializedName("wheel_function_name")
        val wheelFunctionName: String? = null
) : Reportable("ai_video_adjust_param") {

    // Each nested enum declares no constants and only an empty companion object. The constructor
    // takes plain String and Int values, so these enums put no limit on what a caller may pass.
    enum class Action {
        ;

        companion object
    }

    enum class AspectRatio {
        ;

        companion object
    }

    enum class EnterFrom {
        ;

        companion object
    }

    enum class FromPage {
        ;

        companion object
    }

    enum class IsLogin {
        ;

        companion object
    }

    enum class IsUserVip {
        ;

        companion object
    }

    enum class LipSyncMode {
        ;

        companion object
    }

    enum class MovementType {
        ;

        companion object
    }

    enum class Resolution {
        ;

        companion object
    }

    enum class SettingsEnterType {
        ;

        companion object
    }

    enum class UploadPicEntrance {
        ;

        companion object
    }

    enum class UserIsLogin {
        ;

        companion object
    }

    enum class UserSubscribeType {
        ;

        companion object
    }

    enum class VideoDuration {
        ;

        companion object
    }

    enum class VideoSpeed {
        ;

        companion object
    }

    enum class ViewType {
        ;

        companion object
    }

    // Equality is by value over all 24 properties and returns false at the first mismatch. ==
    // compares Strings by content and treats two nulls as equal. Kotlin classes are final by
    // default, so the `is` check admits only this exact type. super.equals is never called, so
    // nothing held by Reportable affects the result.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AiVideoAdjustParamReporter) return false

        if (action != other.action) return false
        if (actionDriverMode != other.actionDriverMode) return false
        if (aspectRatio != other.aspectRatio) return false
        if (enterFrom != other.enterFrom) return false
        if (fromPage != other.fromPage) return false
        // isLogin and userIsLogin are separate properties under separate keys, is_login and
        // user_is_login, and are compared independently.
        if (isLogin != other.isLogin) return false
        if (isUserVip != other.isUserVip) return false
        if (lensMotionKey != other.lensMotionKey) return false
        if (lipSyncMode != other.lipSyncMode) return false
        if (modelName != other.modelName) return false
        if (movementType != other.movementType) return false
        if (resolution != other.resolution) return false
        if (settingsEnterType != other.settingsEnterType) return false
        if (toneId != other.toneId) return false
        if (toneName != other.toneName) return false
        if (uploadPicEntrance != other.uploadPicEntrance) return false
        if (userIsLogin != other.userIsLogin) return false
        if (userSubscribeType != other.userSubscribeType) return false
        if (videoActionTemplateId != other.videoActionTemplateId) return false
        if (videoActionTemplateName != other.videoActionTemplateName) return false
        if (videoDuration != other.videoDuration) return false
        if (videoSpeed != other.videoSpeed) return false
        if (viewType != other.viewType) return false
        if (wheelFunctionName != other.wheelFunctionName) return false

        return true
    }

    // Folds the property hashes in the same order as equals, multiplying by 31 at each step and
    // using 0 for a null. This keeps equal objects hashing alike. Worked case: with only action
    // set, to a string with hash h, each of the 23 later steps multiplies by 31 and adds 0, giving
    // h·31^23 wrapped to Int.
    override fun hashCode(): Int {
        var result = action.hashCode()
        result = 31 * result + (actionDriverMode?.hashCode() ?: 0)
        result = 31 * result + (aspectRatio?.hashCode() ?: 0)
        result = 31 * result + enterFrom.hashCode()
        result = 31 * result + fromPage.hashCode()
        result = 31 * result + (isLogin?.hashCode() ?: 0)
        result = 31 * result + (isUserVip?.hashCode() ?: 0)
        result = 31 * result + (lensMotionKey?.hashCode() ?: 0)
        result = 31 * result + (lipSyncMode?.hashCode() ?: 0)
        result = 31 * result + (modelName?.hashCode() ?: 0)
        result = 31 * result + (movementType?.hashCode() ?: 0)
        result = 31 * result + (resolution?.hashCode() ?: 0)
        result = 31 * result + (settingsEnterType?.hashCode() ?: 0)
        result = 31 * result + (toneId?.hashCode() ?: 0)
        result = 31 * result + (toneName?.hashCode() ?: 0)
        result = 31 * result + (uploadPicEntrance?.hashCode() ?: 0)
        result = 31 * result + (userIsLogin?.hashCode() ?: 0)
        result = 31 * result + (userSubscribeType?.hashCode() ?: 0)
        result = 31 * result + (videoActionTemplateId?.hashCode() ?: 0)
        result = 31 * result + (videoActionTemplateName?.hashCode() ?: 0)
        result = 31 * result + (videoDuration?.hashCode() ?: 0)
        result = 31 * result + (videoSpeed?.hashCode() ?: 0)
        result = 31 * result + (viewType?.hashCode() ?: 0)
        result = 31 * result + (wheelFunctionName?.hashCode() ?: 0)
        return result
    }

    // Prints the Kotlin property names rather than the JSON keys, and shows an unset property as
    // null, for example "actionDriverMode=null".
    override fun toString() =
        "AiVideoAdjustParamReporter(action=${action}, actionDriverMode=${actionDriverMode}, aspectRatio=${aspectRatio}, enterFrom=${enterFrom}, fromPage=${fromPage}, isLogin=${isLogin}, isUserVip=${isUserVip}, lensMotionKey=${lensMotionKey}, lipSyncMode=${lipSyncMode}, modelName=${modelName}, movementType=${movementType}, resolution=${resolution}, settingsEnterType=${settingsEnterType}, toneId=${toneId}, toneName=${toneName}, uploadPicEntrance=${uploadPicEntrance}, userIsLogin=${userIsLogin}, userSubscribeType=${userSubscribeType}, videoActionTemplateId=${videoActionTemplateId}, videoActionTemplateName=${videoActionTemplateName}, videoDuration=${videoDuration}, videoSpeed=${videoSpeed}, viewType=${viewType}, wheelFunctionName=${wheelFunctionName})"
}
