/*
 * Holds the outcome of one platform authorization: a success flag and auth type plus token,
 * identity and error details, each defaulted so callers set only what applies.
 */
package com.bytedance.dreamina.cc.entity

/**
 * AuthResult() with no arguments is a failed ACCESS_TOKEN result with empty strings and null
 * optionals.
 */
data class AuthResult(
    val success: Boolean = false,
    val type: AuthType = AuthType.ACCESS_TOKEN,  // 授权方式
    val accessToken: String = "",
    val errorCode: String = "",  //平台授权errCode
    val errorMsg: String? = null,  //平台授权errorMsg
    val accessAuth: String = "",
    val expiresIn: Long = 0,
    val platform: String = "",
    val platformId: String = "",
    val openId: String = "",
    val idToken: String = "",
    val errorDomain: String = "",  //错误域
    val loginMethod: String? = null, // 登录方式
    val ttopVersion: String? = null,
    val codeVerifier: String? = null,
    val redirectUrl: String? = null,
    val fields: String? = null,
    val unionId: String = "",
    val grantedPermission : String = "",
    val platformErrorDetail: String? = null,  //平台错误详情
    val logId: String? = null,
    val result_channel: String? = null,
) {
}
