/*
 * Keeps the most recent login in one process-wide in-memory value. Each update replaces the whole
 * LoginInfo, so fields that a path does not set go back to their defaults. Third-party auth fills
 * the ids and marks isThirdAccount. An account login fills only the platform type and email.
 */
package com.bytedance.dreamina.account.cc.account

import com.bytedance.dreamina.account.cc.entity.AccountLoginInfo
import com.bytedance.dreamina.cc.entity.AuthResult

// 保存最近一次的登录信息
object LoginInfoMemory {

  /**
   * Null until the first update call.
   */
  var loginInfo: LoginInfo? = null

  data class LoginInfo(
    val platformType: Int = -1,
    val openId: String? = null,
    val unionId: String? = null,
    val email: String? = null,
    val phoneNum: String? = null,
    val platformId: String? = null,
    val isThirdAccount: Boolean = false
  )

  fun updateFromAuthResult(authResult: AuthResult) {
    loginInfo = LoginInfo(
      platformType = authResult.platform.toPlatformType(),
      openId = authResult.openId,
      unionId = authResult.unionId,
      platformId = authResult.platformId,
      isThirdAccount = true
    )
  }

  /**
   * For example, an email login after a third-party login resets openId to null and isThirdAccount
   * to false.
   */
  fun updateFromAccountLoginInfo(loginInfo: AccountLoginInfo) {
    LoginInfoMemory.loginInfo = LoginInfo(
      platformType = loginInfo.platform.platformName.toPlatformType(),
      email = loginInfo.email
    )
  }

  /**
   * Matching is exact and case-sensitive, so "Google" maps to -1, the same code as unknown and the
   * default.
   */
  fun String.toPlatformType(): Int {
    return when(this) {
      // mobile 手机号登录
      "mobile" -> 0
      // email 邮箱登录
      "email" -> 1
      // tiktok 登录
      "tiktok" -> 2
      // google 登录
      "google" -> 3
      // facebook 登录
      "facebook" -> 4
      else -> -1
    }
  }
}
