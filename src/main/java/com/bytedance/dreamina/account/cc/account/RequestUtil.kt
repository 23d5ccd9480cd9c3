/*
 * Sends account requests to the API host on the IO dispatcher, using a lazily created OkHttp
 * client and the passport session key as the sessionid cookie. The body map is sent as a JSON
 * object. The reply is read as an envelope whose ret must be "0" and whose data object is decoded
 * with the caller's serializer.
 */
package com.bytedance.dreamina.account.cc.account

import com.bytedance.dreamina.utils.base.ModuleCommon
import com.bytedance.dreamina.utils.context.ContextExtHelper
import com.bytedance.sdk.account.impl.BDAccountManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.serialization.KSerializer
import kotlinx.serialization.json.Json
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject

/**
 * Posts an account request to the app's API host as JSON, with the signed-in user's session.
 */
internal object RequestUtil {
    /**
     * Built on the first request and reused by every later one.
     */
    private val client by lazy { OkHttpClient() }
    /**
     * ignoreUnknownKeys lets data carry fields the serializer does not declare without failing the
     * decode.
     */
    private val json = Json { ignoreUnknownKeys = true }

    /** The reply's data, or null when the request fails or the server refuses it. */
    suspend fun <T> request(path: String, serializer: KSerializer<T>, body: Map<String, String>): T? =
        withContext(Dispatchers.IO) {
            // Any exception in building, sending, parsing or decoding becomes null. That includes
            // a reply with no body, whose empty text JSONObject rejects.
            runCatching {
                val session = BDAccountManager.getInstance(ModuleCommon.getApplication()).sessionKey
                val request = Request.Builder()
                    .url(ContextExtHelper.get().network().host().getUrl() + path)
                    .header("Cookie", "sessionid=$session")
                    .post(JSONObject(body).toString().toRequestBody("application/json; charset=utf-8".toMediaType()))
                    .build()
                client.newCall(request).execute().use { response ->
                    val envelope = JSONObject(response.body?.string() ?: "")
                    // optString gives an empty string for a missing ret, so an envelope without
                    // ret counts as refused.
                    if (envelope.optString("ret") != "0") {
                        null
                    } else {
                        // A missing data object is decoded as {}, which succeeds only when every
                        // field has a default; UpdateBirthdayResult then comes back with its
                        // default message.
                        json.decodeFromString(serializer, envelope.optJSONObject("data")?.toString() ?: "{}")
                    }
                }
            }.getOrNull()
        }
}
