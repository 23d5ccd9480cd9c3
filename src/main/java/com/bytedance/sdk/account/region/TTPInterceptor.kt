/*
 * Sends account-service HTTP requests to a per-user regional host before they go out. intercept
 * reads the URL path and merges body and query parameters into one map. It then picks a host in
 * this order: the captcha setting, the stored session of a switch target, a configured type rule,
 * or an identifier lookup through TTPManager.queryDomain. createNewRequest rebuilds the request
 * with that host plus extra headers. If no host is found and the login identifiers are not exempt,
 * the failure is reported and a locally built success response may replace the network call.
 */
package com.bytedance.sdk.account.region

import android.net.Uri

import com.bytedance.common.utility.StringUtils
import com.bytedance.frameworks.baselib.netx.partner.mutable.MutableUrl
import com.bytedance.retrofit2.Invocation
import com.bytedance.retrofit2.SsHttpCall
import com.bytedance.retrofit2.SsResponse
import com.bytedance.retrofit2.client.Header
import com.bytedance.retrofit2.client.Request
import com.bytedance.retrofit2.client.Response
import com.bytedance.retrofit2.intercept.Interceptor
import com.bytedance.retrofit2.mime.TypedString
import com.bytedance.sdk.account.impl.BDAccountDelegateInner
import com.bytedance.sdk.account.monitor.AccountMonitorUtil
import com.bytedance.sdk.account.utils.CsrfCookieHelper
import com.google.gson.JsonParser
import com.ss.android.account.TTAccountInit

import java.io.ByteArrayOutputStream
import java.net.URLDecoder
import java.nio.charset.StandardCharsets
import java.util.Locale

import org.json.JSONException
import org.json.JSONObject

/**
 * The same provider is handed to TTPManager at construction and read again on every request, so
 * settings changes take effect without rebuilding the interceptor.
 */
class TTPInterceptor(private val ttpSettingsProvider: TTPSettingsProvider = DefaultTTPSettingsProvider) : Interceptor {
    /**
     * Lazy, so the normalizer is created only the first time an email reaches the routing lookup.
     */
    private val emailNormalizationUtils: EmailNormalizationUtils by lazy { EmailNormalizationUtils() }

    companion object {
        /**
         * Compared with the exact request path, so a path without the trailing slash does not
         * count as basic info.
         */
        private val basicInfoPaths = listOf("/passport/user/basic_info/")
    }

    init {
        // Runs on every construction, so TTPManager is set up before intercept calls getTTPContext
        // or queryDomain.
        TTPManager.init(ttpSettingsProvider)
    }

    private fun isPathExcluded(path: String): Boolean {
        // Exact string match against the full path, so "/passport/a" and "/passport/a/" are
        // separate entries.
        return ttpSettingsProvider.get().excludedPaths.contains(path)
    }

    private fun getQueryParams(request: Request): Map<String, String> {
        val query = try {
            // encodedQuery is null when the URL has no query, and parseQueryString treats null as
            // empty; a parse exception also yields an empty map.
            Uri.parse(request.url).encodedQuery
        } catch (e: Exception) {
            ""
        }
        return query.parseQueryString()
    }

    private fun getBodyParams(request: Request): Map<String, String> {
        val outputStream = ByteArrayOutputStream()
        val bodyStr = try {
            // Copies the whole body into memory and decodes it with the platform default charset;
            // a null body or failing write leaves the body map empty.
            request.body.writeTo(outputStream)
            outputStream.toString()
        } catch (e: Exception) {
            ""
        } finally {
            outputStream.close()
        }
        return bodyStr.parseQueryString()
    }

    private fun buildMockResponse(chain: Interceptor.Chain): SsResponse<*> {
        val request = chain.request()
        val typeInfo = TTPHelper.mockBody()
        val typeString = TypedString(typeInfo)
        // The fake raw response reuses the original URL and headers with status 200, so callers
        // cannot tell it from a real reply by status alone.
        val retrofitRawBody = Response(
            request.url,
            200,
            TTPHelper.mockMimeType(),
            request.headers ?: emptyList(),
            typeString
        )
        @Suppress("UNCHECKED_CAST")
        val ssHttpCall = chain.call() as SsHttpCall<Any?>
        // Converting the mock body through the call's own converter returns a result of the type
        // the caller expects, with no network traffic.
        return SsResponse.success(ssHttpCall.toResponseBody(typeString), retrofitRawBody)
    }

    /**
     * Called only after getTargetDomain found no host: true means the request carries an
     * identifier that needed routing, such as a non-exempt mobile or email, or any username or
     * ttp_platform_uid key.
     */
    private fun isInvalidLoginParams(body: Map<String, String>): Boolean {
        // With mix_mode "1", mobile and email pass through decryptWithXor before the exemption
        // checks; with any other value they are checked as sent.
        val mixMode = body["mix_mode"] == "1"
        // validate mobile
        var mobile = body["mobile"]
        if (!mobile.isNullOrEmpty()) {
            if (mixMode) {
                mobile = StringUtils.decryptWithXor(mobile)
            }
            if (!TTPHelper.isExemptMobile(mobile)) {
                return true
            }
        }
        // validate email
        var email = body["email"]
        if (!email.isNullOrEmpty()) {
            if (mixMode) {
                email = StringUtils.decryptWithXor(email)
            }
            if (!TTPHelper.isExemptEmail(email)) {
                return true
            }
        }
        // validate username及third_party
        if (body.containsKey("username") || body.containsKey("ttp_platform_uid")) {
            return true
        }
        return false
    }

    private fun String?.parseQueryString(): Map<String, String> {
        // The whole string is decoded before splitting, so an encoded "&" or "=" inside a value
        // acts as a separator; for example "a=1%262" becomes "a=1&2", whose second pair "2" has no
        // "=".
        val query = URLDecoder.decode(this ?: "", StandardCharsets.UTF_8.name())
        val params: MutableMap<String, String> = mutableMapOf()
        try {
            if (!query.isNullOrEmpty()) {
                val pairs = query.split("&")
                pairs.forEach {
                    // "a=b=c" stores "b" for "a", and a later duplicate key overwrites an earlier
                    // one. A piece without "=" throws at keyValue[1], which ends the loop, so only
                    // pairs before it are kept.
                    val keyValue = it.split("=")
                    params[keyValue[0]] = keyValue[1]
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return params
    }

    override fun intercept(chain: Interceptor.Chain): SsResponse<*> {
        val request = chain.request()
        // When disabled, every request goes through unchanged and nothing is parsed or reported.
        if (ttpSettingsProvider.get().isDisabled) {
            return chain.proceed(request)
        }
        val url = request.url
        // Only the path decides routing; the original host is ignored. A null or empty path skips
        // everything and the request proceeds as is.
        var path = Uri.parse(url).path
        var newRequest: Request? = null
        if (!path.isNullOrEmpty()) {
            // Captcha paths are checked first and never reach the passport rules, even if they
            // also contain "/passport/".
            if (path.startsWith("/captcha/")) {
                val captchaRedirectInfo = TTPManager.getTTPContext()?.captchaDomain
                if (!captchaRedirectInfo.isNullOrEmpty()) {
                    newRequest = createNewRequest(
                        request,
                        captchaRedirectInfo,
                        TTPManager.getTTPContext()?.deviceRedirectInfo
                    )
                    // The original and rewritten URIs are both reported, so the event shows the
                    // host change.
                    reportCaptchaRedirect(true, Uri.parse(request.url), Uri.parse(newRequest.url))
                } else {
                    reportCaptchaRedirect(false, Uri.parse(request.url), null)
                }
                // newRequest stays null when no captcha domain is configured, so the original
                // request is sent.
                return chain.proceed(newRequest ?: request)
            } else if (path.contains("/passport/") || path.contains("/notify/")) {
                if (isPathExcluded(path)) {
                    return chain.proceed(request)
                }
                val bodyMap = mutableMapOf<String, String>()
                // Query parameters are added after body parameters, so a key present in both takes
                // the query value; body type=1 with query type=2 gives "2".
                bodyMap.putAll(getBodyParams(request))
                bodyMap.putAll(getQueryParams(request))
                val isBasicInfo = basicInfoPaths.contains(path)

                if (path.contains("/switch/v2")) {
                    val targetSessionKey = request.headers.find {
                        it.name == "target-session-key"
                    }?.value
                    if (targetSessionKey != null) {
                        // Routes to the host stored for the target session. An empty domain falls
                        // through to the type rule and identifier lookup.
                        val switchDomain = BDAccountDelegateInner.getAccount().getUserInfoBySessionKey(targetSessionKey).domain
                        if (!switchDomain.isNullOrEmpty()) {
                            val switchRequest = createNewRequest(
                                request,
                                switchDomain,
                                TTPManager.getTTPContext()?.deviceRedirectInfo
                            )
                            return chain.proceed(switchRequest)
                        }
                    }
                }

                // A type-rule match takes precedence over identifier lookup. If it matches but the
                // context domain is empty, the request is sent unchanged and the login check is
                // skipped.
                if (matchesTypeRule(path, bodyMap)) {
                    val domain = TTPManager.getTTPContext()?.domain
                    if (!domain.isNullOrEmpty()) {
                        val typeRequest = createNewRequest(
                            request,
                            domain,
                            TTPManager.getTTPContext()?.deviceRedirectInfo
                        )
                        return chain.proceed(typeRequest)
                    }
                    return chain.proceed(request)
                }

                // Ordered identifier lookup; a null or empty result leads to the login-parameter
                // check.
                val domain = getTargetDomain(path, bodyMap, isBasicInfo)
                if (!domain.isNullOrEmpty()) {
                    val targetRequest = createNewRequest(request, domain, TTPManager.getTTPContext()?.deviceRedirectInfo)
                    return chain.proceed(targetRequest)
                }

                // Reached only when no host was resolved by any earlier step.
                if (isInvalidLoginParams(bodyMap)) {
                    TTPHelper.mobRequestFail()
                    val exceptionReporter = TTAccountInit.getConfig().exceptionReporter
                    if (exceptionReporter != null) {
                        val params = hashMapOf("url" to path)
                        val t = Throwable(message = params.toString())
                        val message = params.toString()
                        exceptionReporter.reportBizException(
                            "TTPInterceptorRequestFail",
                            t,
                            message,
                            params,
                            true
                        )
                    }
                    // With enforceLoginAssurance on, the request never leaves the device and the
                    // mock success is returned; otherwise it goes to the original host.
                    return if (TTAccountInit.getConfig().enforceLoginAssurance()){
                        buildMockResponse(chain)
                    }  else
                        chain.proceed(request)
                }
                return chain.proceed(request)
            } else {
                return chain.proceed(request)
            }
        }
        return chain.proceed(request)
    }

    /**
     * Returns true when the request's "type" is configured for redirection on this path.
     */
    private fun matchesTypeRule(path: String, bodyMap: Map<String, String>): Boolean {
        val typeStr = bodyMap["type"]
        // A missing type means no rule can match.
        if (typeStr == null || !bodyMap.containsKey("type")) {
            return false
        }
        try {
            val mixMode = bodyMap.containsKey("mix_mode") && bodyMap["mix_mode"] == "1"
            // A non-numeric type, plain or decrypted, throws in toInt; the exception is caught and
            // the method returns false.
            val typeInt = if (mixMode) {
                StringUtils.decryptWithXor(typeStr).toInt()
            } else {
                bodyMap["type"]?.toInt() ?: 0
            }
            // Both lists of a pair must agree: a path in sendInfoPaths with type 24 matches only
            // if sendInfoTypes contains 24, otherwise the typePaths and typeValues pair is tried.
            if (ttpSettingsProvider.get().sendInfoPaths.contains(path)) {
                if (ttpSettingsProvider.get().sendInfoTypes.contains(typeInt)) {
                    return true
                }
            }
            if (ttpSettingsProvider.get().typePaths.contains(path)) {
                if (ttpSettingsProvider.get().typeValues.contains(typeInt)) {
                    return true
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // 无匹配 → 走正常目标路由
        return false
    }

    private fun addCsrfHeader(
        headerDataList: MutableList<Header>,
        url: String,
        invocation: Invocation?
    ) {
        // Name of the interface declaring the called method; null when the request has no
        // Invocation tag, which then matches only an empty interface list.
        val className: String? = invocation?.method()?.declaringClass?.name
        val csrfInterfaces: Collection<String>? = ttpSettingsProvider.get().csrfInterfaces

        // An empty list applies the token to every interface
        if (csrfInterfaces.isNullOrEmpty() || csrfInterfaces.contains(className)) {
            // A token already on the request is kept as is and is not duplicated.
            val hasExisting: Boolean = headerDataList.any {
                it.name == "x-tt-passport-csrf-token"
            }
            if (hasExisting) return
            val csrfToken: String? = CsrfCookieHelper
                .resolveCsrfToken(url, "TTPInterceptor")
            // The header is added even when no token resolves, with an empty value.
            headerDataList.add(Header("x-tt-passport-csrf-token", csrfToken ?: ""))
        }
    }

    private fun createNewRequest(
        request: Request,
        domain: String,
        redirectInfo: String?
    ): Request {

        // Copying keeps the original request's header list unchanged; null headers start an empty
        // list.
        val headerDataList: MutableList<Header> = request.headers?.toMutableList() ?: mutableListOf()
        // Appended unconditionally, so a request that already has this header ends up with two.
        headerDataList.add(Header("x-tt-bypass-dp", "1"))

        addCsrfHeader(
            headerDataList,
            request.url,
            request.tag(Invocation::class.java)
        )

        val builder = request.newBuilder()
        val url = MutableUrl.parseUrl(request.url)

        // Only the host changes; scheme, path and existing query parameters carry over.
        url.setHost(domain)

        // Appended to the existing query, and only when the context supplies a non-empty value.
        if (!redirectInfo.isNullOrEmpty()) {
            url.query.appendQueryParameter("device_redirect_info", redirectInfo)
        }

        val newUrl: String = url.generateEncodedUrl()

        builder.url(newUrl)
        builder.headers(headerDataList)

        return builder.build()
    }

    /**
     * Monitoring only: output fields are written only when a rewrite happened, and JSON errors are
     * caught so routing is never affected.
     */
    private fun reportCaptchaRedirect(enabled: Boolean, inputUri: Uri, outputUri: Uri?) {
        try {
            val json = JSONObject().apply {
                put("enabled", enabled)
                put("inputHost", inputUri.host)
                put("inputPath", inputUri.path)
                put("inputQuery", inputUri.query)

                if (outputUri != null) {
                    put("outputHost", outputUri.host)
                    put("outputPath", outputUri.path)
                    put("outputQuery", outputUri.query)
                }
            }

            AccountMonitorUtil.onEvent("ttp_captcha_redirect", json)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    private fun getTargetDomain(
        path: String,
        bodyMap: MutableMap<String, String>,
        isBasicInfo: Boolean
    ):String? {
        // Checks identifiers in a fixed priority, and the first non-empty one wins: user_id,
        // mobile, email, username, ttp_platform_uid, then credential_assertion_data. Each branch
        // passes its own kind constant to queryDomain.
        val mixMode = bodyMap["mix_mode"] == "1"
        // user_id
        var userId = bodyMap["user_id"]
        if (!userId.isNullOrEmpty()) {
            // user_id is passed as sent and is not decrypted, even in mix mode.
            return TTPManager.queryDomain(
                path,
                5,
                userId,
                null,
                null,
                isBasicInfo
            )
        } else {
            // mobile
            val mobile = bodyMap["mobile"]
            if (mobile.isNullOrEmpty()) {
                // email
                val email = bodyMap["email"]
                if (email.isNullOrEmpty()) {
                    // username
                    val username = bodyMap["username"]
                    if (username.isNullOrEmpty()) {
                        val platformUid = bodyMap["ttp_platform_uid"]
                        // third party
                        if (platformUid.isNullOrEmpty()) {
                            // The "id" of the JSON credential is the lookup key; bad JSON, a
                            // missing id or a non-string id falls back to the context domain.
                            val credentialData = bodyMap["credential_assertion_data"]
                            if (credentialData != null && credentialData.isNotEmpty()) {
                                return try {
                                    val element =
                                        JsonParser().parse(credentialData).asJsonObject.get("id").asString
                                    TTPManager.queryDomain(
                                        path,
                                        6,
                                        element,
                                        null,
                                        null,
                                        isBasicInfo
                                    )
                                } catch (e: Exception) {
                                    TTPManager.getTTPContext()?.domain
                                }
                            }
                            // With no identifier at all, the context's default domain is used,
                            // which may be null.
                            return TTPManager.getTTPContext()?.domain
                        } else {
                            val encryptPlatformUid =
                                StringUtils.decryptWithXor(platformUid)
                            val encryptPlatformAppId =
                                StringUtils.decryptWithXor(bodyMap["platform_app_id"])
                            val decryptPlatform = bodyMap["platform"] ?: ""
                            return TTPManager.queryDomain(
                                path,
                                4,
                                encryptPlatformUid,
                                encryptPlatformAppId,
                                decryptPlatform,
                                isBasicInfo
                            )
                        }
                    } else {
                        var decryptUsername = username
                        if (mixMode) {
                            decryptUsername = StringUtils.decryptWithXor(username)
                        }
                        // Lowercasing with Locale.ROOT keeps the key independent of device locale,
                        // so "Alice" and "alice" look up the same domain.
                        decryptUsername = decryptUsername.lowercase(Locale.ROOT)
                        return TTPManager.queryDomain(
                            path,
                            3,
                            decryptUsername,
                            null,
                            null,
                            isBasicInfo
                        )
                    }
                } else {
                    var decryptEmail = email
                    if (mixMode) {
                        decryptEmail = StringUtils.decryptWithXor(email)
                    }
                    // Exempt emails skip the lookup and use the context's default domain.
                    if (TTPHelper.isExemptEmail(decryptEmail)) {
                        return TTPManager.getTTPContext()?.domain
                    } else {
                        // Normalization happens only after the exemption check, so exemption is
                        // judged on the email as sent (or decrypted).
                        decryptEmail = emailNormalizationUtils.normalize(decryptEmail)
                        return TTPManager.queryDomain(
                            path,
                            2,
                            decryptEmail,
                            null,
                            null,
                            isBasicInfo
                        )
                    }
                }
            } else {
                var decryptMobile = mobile
                if (mixMode) {
                    decryptMobile = StringUtils.decryptWithXor(mobile)
                }
                if (TTPHelper.isExemptMobile(decryptMobile)) {
                    return TTPManager.getTTPContext()?.domain
                } else {
                    // area_code + mobile
                    val areaCode = bodyMap["area_code"]?.trim()?.toString() ?: ""
                    var decryptAreaCode = areaCode
                    if (mixMode) {
                        decryptAreaCode = StringUtils.decryptWithXor(areaCode) ?: ""
                    }
                    // Area code and number are joined before normalizing: area_code "1" and mobile
                    // "5551234" give "15551234" to normalizeMobile.
                    decryptMobile = TTPHelper.normalizeMobile(decryptAreaCode + decryptMobile)
                    return TTPManager.queryDomain(
                        path,
                        1,
                        decryptMobile,
                        null,
                        null,
                        isBasicInfo
                    )
                }
            }
        }
    }
}
