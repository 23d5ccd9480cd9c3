/*
 * Reads the passport CSRF token for a URL from cookies, looking for "passport_csrf_token" or
 * "passport_csrf_token_default". A settings switch picks the path: a plain lookup through
 * Utils.getCookie, or a manual parse of the raw cookie string fetched via BpeaManager. On the
 * parsing path any failure is caught and sent to the configured monitor and exception reporter.
 * Callers always get a string, empty when no token is found.
 */
package com.bytedance.sdk.account.utils

import android.net.Uri
import android.text.TextUtils
import com.bytedance.sdk.account.bpea.BpeaManager
import com.ss.android.account.TTAccountInit
import com.ss.android.token.TTTokenManager
import org.json.JSONObject
import java.util.HashMap

object CsrfCookieHelper {

    fun getCsrfToken(url: String): String {
        var csrfToken = Utils.getCookie(url, "passport_csrf_token")
        // A null or empty first result triggers the default-name lookup; the final ?: "" turns a
        // null into an empty string.
        if (TextUtils.isEmpty(csrfToken)) {
            csrfToken = Utils.getCookie(url, "passport_csrf_token_default")
        }
        return csrfToken ?: ""
    }

    // With the monitor switch on, the token is parsed from the raw cookie and failures are reported
    fun resolveCsrfToken(url: String, from: String) =
        when (TTTokenManager.getSettings()
            ?.optJSONObject("csrf_monitor_switch")
            ?.optBoolean("enable_account_sdk")) {
            // Only an explicit true selects parsing; missing settings, a missing object or false
            // fall through to getCsrfToken.
            true -> getCsrfTokenFromCookie(url, from)
            else -> getCsrfToken(url)
        }

    fun getCsrfTokenFromCookie(url: String, from: String): String {
        var csrfToken = ""
        // Every exception here, including the CsrfNotFoundException throws, is caught below, so
        // the method returns "" and reports instead of throwing.
        try {
            val cookie =
                BpeaManager.invokeMethod(null, "CookieManager", "getCookie", arrayOf(url))
                    ?: throw CsrfNotFoundException("cookie is null")

            if (cookie !is String) throw CsrfNotFoundException("cookie is not string")
            if (cookie.isEmpty()) throw CsrfNotFoundException("cookie is a empty string")
            val cookieArray = cookie.split(";")
            if (cookieArray.isEmpty()) throw CsrfNotFoundException("cookie array is empty")

            for (cookieItem in cookieArray) {
                // With limit 2, "a=b=c" splits into key "a" and value "b=c"; items without '=' are
                // skipped.
                val cookieItemArray = cookieItem.split("=", limit = 2)
                if (cookieItemArray.size < 2) {
                    continue
                }

                val key = cookieItemArray[0]
                // Either name matches, trimmed and case-insensitive; whichever appears first in
                // the cookie wins.
                if (key.trim().equals("passport_csrf_token", ignoreCase = true) ||
                    key.trim().equals("passport_csrf_token_default", ignoreCase = true)) {
                    csrfToken = cookieItemArray[1].trim()
                    break
                }
            }
            if (csrfToken.isEmpty()) throw CsrfNotFoundException("cookie is not empty, but csrf not found")
        } catch (throwable: Throwable) {
            reportCsrfFailure(url, from, throwable)
        }
        return csrfToken
    }

    /**
     * Errors while reporting are swallowed so they cannot change the token result.
     */
    fun reportCsrfFailure(url: String, from: String, e: Throwable) {
        try {
            val uri = Uri.parse(url)
            val info = HashMap<String, String>()
            info["host"] = uri?.host ?: ""
            info["path"] = uri?.path ?: ""
            info["from"] = from
            info["message"] = e.message ?: ""
            info["stack"] = e.stackTraceToString()
            info["cause"] = e.cause?.stackTraceToString() ?: ""
            TTAccountInit.getConfig()?.monitor?.onEvent("passport_get_csrf_failed", JSONObject(info as Map<*, *>))
            TTAccountInit.getConfig()?.let {
                it.exceptionReporter?.reportBizException(
                    "PassportGetCsrfEmpty",
                    e,
                    e.message ?: "",
                    info,
                    true
                )
            }
        } catch (e: Throwable) {
        }
    }

}
