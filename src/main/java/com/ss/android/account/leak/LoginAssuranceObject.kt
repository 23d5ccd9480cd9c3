/*
 * Holds the allow lists that LeakInterceptor applies: URL path fragments that pick which requests
 * are rewritten, and the header, query parameter and cookie names those requests may keep. The
 * serialized names let Gson fill the same shape from JSON, and DEFAULT supplies a built-in set.
 */
package com.ss.android.account.leak

import com.google.gson.annotations.SerializedName

/**
 * Each list is matched differently by LeakInterceptor: paths as substrings of the full URL,
 * headers by name ignoring case, and queries and cookies by exact name.
 */
data class LoginAssuranceObject(
    @SerializedName("paths") val paths: List<String>,
    @SerializedName("headers") val headers: List<String>,
    @SerializedName("queries") val queries: List<String>,
    @SerializedName("cookies") val cookies: List<String>
) {
    companion object {
        /**
         * Default configuration covering three passport paths. For a request matching one of them,
         * any header, query parameter or cookie whose name is absent here is removed before
         * sending, so a value the server needs must have its name listed.
         */
        val DEFAULT = LoginAssuranceObject(
            paths = listOf(
                "/passport/app/region/",
                "/passport/app/region_alert/",
                "/passport/app/auth_broadcast/"
            ),
            headers = listOf(
                "User-Agent",
                "Rpc-Persist-Agw-Ug-Country-New",
                "Sdk-Version",
                "X-Vc-Bdturing-Sdk-Version",
                "Tt-Request-Time",
                "tt-ticket-guard-iteration-version",
                "tt-ticket-guard-public-key",
                "tt-ticket-guard-version",
                "tt-ticket-guard-server-data",
                "tt-ticket-guard-client-data",
                "X-Ss-Req-Ticket",
                "Traceparent",
                "X-Use-Ppe",
                "X-Tt-Env",
                "X-Ladon",
                "X-Khronos",
                "X-Argus",
                "X-Gorgon",
                "Accept-Encoding",
                "X-Tt-Trace-Id",
                "X-Tt-Request-Tag",
                "X-Tt-Bypass-Dp",
                "X-Tt-Dm-Status",
                "X-Tt-Passport-Csrf-Token",
                "Passport-Sdk-Version",
                "X-Ss-Stub",
                "X-Bd-Kmsv"
            ),
            queries = listOf(
                "device_id",
                "aid",
                "iid",
                "reg_store_region",
                "support_webview",
                "app_id",
                "app_name",
                "ttnet_version",
                "sys_region",
                "use_store_region_cookie",
                "carrier_region",
                "version_code",
                "channel"
            ),
            cookies = listOf(
                "passport_csrf_token",
                "cmpl_token",
                "reg-store-region",
                "tt-target-idc-sign",
                "store-country-code-src",
                "tt-target-idc",
                "store-country-code",
                "passport_csrf_token_default"
            )
        )
    }
}
