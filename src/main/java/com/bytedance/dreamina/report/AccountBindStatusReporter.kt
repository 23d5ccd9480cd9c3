/*
 * Describes one account-binding analytics event as an immutable record. Gson maps each property to
 * and from the snake_case key given by its @SerializedName. The nested classes only hold the
 * string or integer codes meant for those properties, and nothing here checks that a caller's
 * value comes from them. The base Reportable receives null rather than an event name.
 */
package com.bytedance.dreamina.report

import com.bytedance.dreamina.core.Reportable
import com.google.gson.annotations.SerializedName

/**
 * action, platform and status must always be supplied, while the other four default to null when
 * left out. As a data class, its equals, hashCode and copy cover all seven properties.
 */
data class AccountBindStatusReporter protected constructor(
       @SerializedName("action")
       val action: String,
       @SerializedName("error_code")
       val errorCode: String? = null,
       @SerializedName("is_login")
       val isLogin: Int? = null,
       @SerializedName("is_user_vip")
       val isUserVip: Int? = null,
       @SerializedName("platform")
       val platform: String,
       @SerializedName("status")
       val status: String,
       @SerializedName("user_subscribe_type")
       val userSubscribeType: String? = null,
): Reportable(null) {
      class Action {
           companion object {
                const val VISIT = "visit"
                const val CLICK_BIND = "click_bind"
                const val ALREADY_BIND = "already_bind"
                const val UNBIND = "unbind"
                const val HANDLE_BIND = "handle_bind"
                const val NO_HANDLE_BIND = "no_handle_bind"
                const val BIND_RESULT = "bind_result"
                const val CLICK_BIND_LEFT = "click_bind_left"
                const val CLICK_BIND_RIGHT = "click_bind_right"
           }
      }

      class IsLogin {
           companion object {
                const val FREE = "free"
                const val VIP = "vip"
                const val SVIP = "SVIP"
           }
      }

      /**
       * Integer codes for isUserVip do not follow a yes-is-one rule: IS_VIP is 0 and NOT_VIP is 2.
       * Compare against these constants rather than treating the number as a boolean.
       */
      class IsUserVip {
           companion object {
                const val IS_VIP = 0
                const val ANY = 1
                const val NOT_VIP = 2
           }
      }

      class Platform {
           companion object {
                const val TIKTOK = "tiktok"
                const val FACEBOOK = "facebook"
                const val APPLEID = "appleid"
                const val MOBILE = "mobile"
           }
      }

      class Status {
           companion object {
                const val IS_VALID = "is_valid"
                const val IS_EXPIRE = "is_expire"
                const val UNKNOWN = "unknown"
                const val SUCCESS = "success"
                const val FAIL = "fail"
           }
      }

      /**
       * Subscription codes are kept as text such as "4" rather than numbers, matching the String?
       * type of userSubscribeType.
       */
      class UserSubscribeType {
           companion object {
                const val FREE = "0"
                const val FREE_TERMINATE = "1"
                const val VIP = "2"
                const val VIP_AUTO_RENEW = "3"
                const val SVIP = "4"
                const val SVIP_AUTO_RENEW = "5"
                const val TRIAL_SVIP = "6"
           }
      }
}
