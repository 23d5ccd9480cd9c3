package com.bytedance.dreamina.account.cc.impl.step.auth

import com.bytedance.dreamina.cc.entity.AuthType
import com.bytedance.dreamina.cc.entity.LoginResultStatus

/**
 * The third-party authorization step of a sign-in.
 */
object AuthStep {

    /**
     * What one platform sign-in gives back, success or not.
     */
    data class AuthResult(
        val status: LoginResultStatus,
        val errorCode: String = "",
        val errorMsg: String? = null,
        val errorDomain: String? = null,
        val platformErrorDetail: String? = null,
        val loginMethod: String? = null,
        val platform: String = "",
        val platformId: String = "",
        val ttopVersion: String? = null,
        val authType: AuthType = AuthType.ACCESS_TOKEN,
        val accessToken: String = "",
        val accessAuth: String = "",
        val expiresIn: Long = 0,
        val openId: String = "",
        val unionId: String = "",
        val idToken: String = "",
        val codeVerifier: String? = null,
        val redirectUrl: String? = null,
        val grantedPermission: String = "",
        val logId: String? = null,
    )
}
