/*
 * Implements the C2PA network caller in two ways. sendRequest passes the body to TTC2PA's
 * dependency. sendPost builds a Retrofit service from the URL, posts the raw bytes with filtered
 * headers and optional timeouts, then converts the reply through toNetworkResponse. An empty URL,
 * or any Throwable while building or executing the call, yields code -1 with a message, so
 * sendPost itself does not throw.
 */
package com.bytedance.ttc2pa.utils

import android.util.Pair
import com.bytedance.common.utility.StringUtils
import com.bytedance.common.utility.collection.CollectionUtils
import com.bytedance.frameworks.baselib.network.http.BaseRequestContext
import com.bytedance.frameworks.baselib.network.http.util.ByteArrayBuffer
import com.bytedance.frameworks.baselib.network.http.util.UrlUtils
import com.bytedance.retrofit2.SsResponse
import com.bytedance.retrofit2.client.Header
import com.bytedance.retrofit2.mime.TypedByteArray
import com.bytedance.retrofit2.mime.TypedInput
import com.bytedance.ttc2pa.TTC2PA
import com.bytedance.ttc2pa.TtC2paNetworkCaller
import com.bytedance.ttc2pa.TtC2paNetworkResponse
import com.bytedance.ttnet.http.RequestContext
import com.bytedance.ttnet.utils.RetrofitUtils

object HttpRequestCall: TtC2paNetworkCaller {

    override fun sendRequest(requestBody: ByteArray): TtC2paNetworkResponse {
        return TTC2PA.mTtC2paDepend.sendRequest(requestBody)
    }

    override fun sendPost(
        url: String, headers: MutableMap<String, String>, body: ByteArray, timeout: Long, isWebX: Boolean
    ): TtC2paNetworkResponse {
        if (StringUtils.isEmpty(url)) {
            return errorResponse("URL empty")
        }
        try {
            val context: BaseRequestContext = RequestContext()
            // A timeout of zero or less keeps the context defaults; a positive value is applied
            // alike to connect, read, write and the overall protect deadline.
            if (timeout > 0) {
                context.timeout_connect = timeout
                // Deadline timeout
                context.protect_timeout = timeout
                context.timeout_read = timeout
                context.timeout_write = timeout
            }

            val httpHeaders: MutableList<Header> = ArrayList<Header>()
            // Entries with an empty key or value are dropped, so an empty map or all-blank entries
            // add no custom headers.
            for ((key, value) in headers.entries) {
                if (!StringUtils.isEmpty(key) && !StringUtils.isEmpty(value)) {
                    httpHeaders.add(Header(key, value))
                }
            }

            val replaceParams: MutableMap<String, String> = LinkedHashMap()
            // urlPair.first becomes the service base, with the full URL used when it is null, and
            // urlPair.second is the path handed to postBody along with replaceParams, which
            // parseUrl receives.
            val urlPair: Pair<String?, String> = UrlUtils.parseUrl(url, replaceParams)
            val restApi: IC2paNetworkApi =
                RetrofitUtils.createService(urlPair.first ?: url, IC2paNetworkApi::class.java)
            val reportCall = restApi.postBody(isWebX, urlPair.second, TypedByteArray("", body), httpHeaders, replaceParams, context)
            // execute() runs the call synchronously, blocking the current thread until the reply
            // arrives.
            val ssResponse: SsResponse<TypedInput> = reportCall.execute()
            return toNetworkResponse(ssResponse)
        } catch (throwable: Throwable) {
            return errorResponse("network request error, e:$throwable")
        }
    }

    /**
     * Code -1 marks a failure before any HTTP status exists; content type and body stay empty.
     */
    fun errorResponse(msg: String): TtC2paNetworkResponse {
        return TtC2paNetworkResponse(-1, msg, "", ByteArray(0))
    }

    fun toNetworkResponse(response: SsResponse<TypedInput>) : TtC2paNetworkResponse {
        var respBody: ByteArray = ByteArray(0)
        var contentType: String = ""
        // Headers and body are read only for successful responses; otherwise just the code and
        // reason are returned with an empty type and body.
        if (response.isSuccessful()) {
            if (!CollectionUtils.isEmpty(response.headers())) {
                for (i in response.headers()) {
                    // Matching is case-insensitive, and if several Content-Type headers appear,
                    // the last non-empty one wins.
                    if ("Content-Type".equals(i.name, ignoreCase = true)) {
                        if (!StringUtils.isEmpty(i.value)) {
                            contentType = i.value
                        }
                    }
                }
            }

            try {
                // The declared length only sets the buffer's starting capacity; bytes are copied
                // in 4096-byte chunks until read returns 0 or less, so a 10000-byte body arrives
                // as 4096, 4096 and 1808.
                val len = response.body()!!.length().toInt()
                val streamBuffer = ByteArrayBuffer(len)
                val temp = ByteArray(4096)
                var l: Int
                val body = response.body()!!
                body.`in`().use { stream ->
                    while (stream.read(temp, 0, temp.size).also { l = it } > 0) {
                        streamBuffer.append(temp, 0, l)
                    }
                }
                respBody = streamBuffer.toByteArray()
            } catch (throwable: Throwable) {
                // A read failure keeps the HTTP code and content type but puts the exception text
                // where the reason would go.
                return TtC2paNetworkResponse(response.code(), throwable.toString(), contentType, ByteArray(0))
            }
        }

        // A null or empty reason phrase becomes an empty string.
        return TtC2paNetworkResponse(response.code(), if (response.raw().reason
                .isNullOrEmpty()
        ) "" else response.raw().reason, contentType, respBody)
    }

}
