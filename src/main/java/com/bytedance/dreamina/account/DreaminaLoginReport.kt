package com.bytedance.dreamina.account

import com.bytedance.android.broker.Broker
import com.bytedance.dreamina.applog.spi.AppLogApi
import com.bytedance.sdk.account.api.call.LogoutApiResponse
import org.json.JSONObject

/**
 * Analytics events of sign-in and sign-out.
 */
object DreaminaLoginReport {

    /** One "logout_result" event; a null response counts as a failure with code 0. */
    fun reportLogout(response: LogoutApiResponse?) {
        val params = JSONObject().apply {
            put("status", if (response?.c == true) "success" else "fail")
            put("error_code", response?.error ?: 0)
            put("fail_info", response?.errorMsg ?: "")
        }
        (Broker.get().with(AppLogApi::class.java).get() as? AppLogApi)?.onEventV3("logout_result", params)
    }
}
