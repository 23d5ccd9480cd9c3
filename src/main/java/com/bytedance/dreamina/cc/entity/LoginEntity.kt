/*
 * Describes one login option, read by Gson from the id, btn_text and theme keys, and maps a login
 * id to its localized display name.
 */
package com.bytedance.dreamina.cc.entity

import com.bytedance.dreamina.utils.base.ModuleCommon
import com.bytedance.dreamina.utils.getStringById
import com.google.gson.annotations.SerializedName
import com.lemon.dreamina.R

data class LoginEntity(
    @SerializedName("id")
    val loginId: String = "",
    @SerializedName("btn_text")
    val loginName: String = "",
    @SerializedName("theme")
    val theme: String = "white"
) {
    companion object {
        fun getLoginMethodName(loginId: String): String {
            // Only the exact lowercase ids match, and any other id gives an empty string. The
            // google case reads its string straight from the application, while the other cases go
            // through getStringById.
            when (loginId) {
                "google" -> {
                    return ModuleCommon.getApplication().getString(R.string.app_login_method_google)
                }
                "facebook" -> {
                    return getStringById(R.string.app_login_method_facebook)
                }
                "tiktok" -> {
                    return getStringById(R.string.app_login_method_tiktok)
                }
                "email" -> {
                    return getStringById(R.string.app_login_method_email)
                }
                else -> { return ""}
            }
        }
    }
}
