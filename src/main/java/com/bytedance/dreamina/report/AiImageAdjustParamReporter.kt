/*
 * Describes one ai_image_adjust_param event as an immutable record, and Gson maps each property to
 * the snake_case key in its annotation. The event name is handed to Reportable. Only action,
 * enterFrom, fromPage and isWithinAgent must be supplied. Every other field defaults to null, so
 * callers can use named arguments and pass just the values that apply.
 */
package com.bytedance.dreamina.report

import com.bytedance.dreamina.core.Reportable
import com.google.gson.annotations.SerializedName

data class AiImageAdjustParamReporter(
    @SerializedName("action")
    val action: String,
    @SerializedName("definition")
    val definition: String? = null,
    @SerializedName("enter_from")
    val enterFrom: String,
    @SerializedName("from_page")
    val fromPage: String,
    @SerializedName("is_login")
    val isLogin: Int? = null,
    @SerializedName("is_user_vip")
    val isUserVip: Int? = null,
    @SerializedName("is_within_agent")
    val isWithinAgent: Int,
    @SerializedName("model_key")
    val modelKey: String? = null,
    @SerializedName("model_name")
    val modelName: String? = null,
    @SerializedName("model_starling_key")
    val modelStarlingKey: String? = null,
    @SerializedName("prompt_imagine_status")
    val promptImagineStatus: String? = null,
    @SerializedName("ratio")
    val ratio: String? = null,
    @SerializedName("settings_enter_type")
    val settingsEnterType: String? = null,
    @SerializedName("upload_pic_entrance")
    val uploadPicEntrance: String? = null,
    @SerializedName("user_subscribe_type")
    val userSubscribeType: String? = null,
    @SerializedName("view_type")
    val viewType: String? = null,
    @SerializedName("wheel_function_name")
    val wheelFunctionName: String? = null
): Reportable("ai_image_adjust_param") {

    /**
     * Twelve annotation types with no members follow, each with an empty companion object.
     * modelKey, modelName, modelStarlingKey, ratio and wheelFunctionName have no matching
     * annotation.
     */
    annotation class Action {
        companion object
    }

    annotation class Definition {
        companion object
    }

    annotation class EnterFrom {
        companion object
    }

    annotation class FromPage {
        companion object
    }

    annotation class IsLogin {
        companion object
    }

    annotation class IsUserVip {
        companion object
    }

    annotation class IsWithinAgent {
        companion object
    }

    annotation class PromptImagineStatus {
        companion object
    }

    annotation class SettingsEnterType {
        companion object
    }

    annotation class UploadPicEntrance {
        companion object
    }

    annotation class UserSubscribeType {
        companion object
    }

    annotation class ViewType {
        companion object
    }
}
