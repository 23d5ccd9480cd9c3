// Stand-in for the region-routing (TTP) SDK: which region's passport domain holds an account. The
// routing service is not rebuilt: the passport server answers the lookup.
package com.bytedance.sdk.account.region

import com.bytedance.sdk.account.impl.PassportHttp

/** The device's routing state: its region's domain, the captcha domain and the redirect info. */
data class TTPContext(
    val domain: String? = null,
    val captchaDomain: String? = null,
    val deviceRedirectInfo: String? = null,
)

object TTPManager {
    @Volatile
    private var provider: TTPSettingsProvider = DefaultTTPSettingsProvider

    fun init(settingsProvider: TTPSettingsProvider) {
        provider = settingsProvider
    }

    /** No routing state has come from a server on this device. */
    fun getTTPContext(): TTPContext? = null

    /**
     * Asks the passport server for the domain of the region that holds the account named by [type]
     * (1 mobile, 2 e-mail, 3 username, 4 platform uid, 5 user id, 6 passkey) and [value]; null when
     * the account is unknown or the lookup fails. Runs on the caller's thread.
     */
    fun queryDomain(path: String, type: Int, value: String?, appId: String?, platform: String?, isBasicInfo: Boolean): String? {
        if (provider.get().isDisabled || value == null) return getTTPContext()?.domain
        val params = mutableMapOf("type" to type.toString(), "value" to value, "path" to path)
        appId?.let { params["platform_app_id"] = it }
        platform?.let { params["platform"] = it }
        return runCatching {
            val reply = PassportHttp.post("/passport/region/lookup/", params)
            reply.optJSONObject("data")?.optString("domain")?.takeIf { reply.optString("ret") == "0" && it.isNotEmpty() }
        }.getOrNull() ?: getTTPContext()?.domain
    }
}
