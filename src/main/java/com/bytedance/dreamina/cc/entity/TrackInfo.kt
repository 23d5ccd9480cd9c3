/*
 * Describes one login attempt for tracking: where and how login was entered, the method and panel
 * used, optional outcome and error details, and free-form extras, timed by default at
 * construction.
 */
package com.bytedance.dreamina.cc.entity

import org.json.JSONObject

data class TrackInfo(
    /**
     * 登录来源
     */
    val ucEnterFrom: String,
    /**
     * 进入登录来源提示语
     */
    val ucEnterMethod: String,
    /**
     * 登录方式
     */
    val loginMethod: String,
    /**
     * 登录弹窗的样式，默认使用全屏
     */
    val panelType: String = "fullscreen",
    /**
     * 是否新用户注册
     */
    val isNewUser: Boolean = false,

    /**
     * 额外参数
     */
    val extras: Map<String, Any> = emptyMap(),
    val status: LoginResultStatus? = null,
    val errorCode: String? = null,
    val errorMsg: String? = null,
    val errorDomain: String? = null,
    val detailErrorCode: String? = null,
    val detailErrorMsg: String? = null,
    val logId: String? = null,
    val processType: String? = null,
    val isReset: Int = 0,
    val bizParam: JSONObject? = null,
    val timestamp: Long = System.currentTimeMillis(),
) {
    companion object {
        /**
         * Shared placeholder whose timestamp is fixed when the companion is first initialized, not
         * when it is read.
         */
        val EMPTY = TrackInfo(
            ucEnterFrom = "empty",
            ucEnterMethod = "empty",
            loginMethod = "empty",
        )
    }
}
