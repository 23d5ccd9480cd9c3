/*
 * Turns bridge fetch requests into network calls and hands the result to a callback. fetch runs on
 * a background coroutine, tries the optional fetcher first and otherwise calls getResponse, which
 * suspends until the broker-supplied network API answers through an OnRequestListener. Through
 * fetch, every outcome reaches the callback as a FetchResponse rather than an exception, including
 * thrown errors, bad input and network failures.
 */
package com.mimenix.lynx

import android.net.Uri
import com.bytedance.android.broker.Broker
import com.bytedance.dreamina.network.core.request.OnRequestListener
import com.bytedance.dreamina.network.spi.NetworkApi
import com.bytedance.dreamina.utils.context.ContextExtHelper
import com.bytedance.dreamina.utils.ext.safeResume
import com.bytedance.dreamina.utils.log.BLog
import com.bytedance.frameworks.baselib.network.http.cronet.impl.CronetIOException
import com.bytedance.frameworks.baselib.network.http.exception.NetworkNotAvailabeException
import com.bytedance.retrofit2.SsResponse
import com.mimenix.lynx.kit.bridge.FetchRequest
import com.mimenix.lynx.kit.bridge.FetchResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import org.json.JSONObject

class AppFetchController {

    interface IAppFetcher {
        suspend fun fetch(request: FetchRequest): FetchResponse?
    }

    companion object {
        /**
         * When set, this is consulted before the built-in request; a null result from it falls
         * back to getResponse.
         */
        @JvmField
        var fetcher: IAppFetcher? = null

        /**
         * Looked up from the Broker on first access, so the lookup and its cast happen only once a
         * request needs the network.
         */
        val networkApi: NetworkApi by lazy {
            Broker.get().with(NetworkApi::class.java).get() as NetworkApi
        }

        @JvmField
        val instance = AppFetchController()
    }

    // Uses the custom fetcher when one is set and returns a response, otherwise the built-in request
    fun fetch(request: FetchRequest, listener: (FetchResponse) -> Unit) {
        GlobalScope.launch(Dispatchers.Default) {
            val response = try {
                // Anything thrown by the fetcher or getResponse becomes an error response, so the
                // listener still receives a result, on a Default dispatcher thread.
                fetcher?.fetch(request) ?: getResponse(request)
            } catch (e: Throwable) {
                FetchResponse.create(e)
            }
            listener(response)
        }
    }

    suspend fun getResponse(request: FetchRequest): FetchResponse {
        return suspendCancellableCoroutine { cont ->
            BLog.error("AppFetchController", "[lv_lynx] getResponse, ${request.url}")
            if (request.url.isEmpty()) {
                cont.safeResume(FetchResponse.create(IllegalArgumentException("url is empty")))
                return@suspendCancellableCoroutine
            }

            if (request.url.contains("get_explore")) {
                BLog.error("AppFetchController", "[getResponse] get_explore, did:${ContextExtHelper.get().appContext().getDeviceId()}")
            }

            // Defaults are written straight into the request's own header map, so the caller's map
            // is changed in place.
            val header = request.header as MutableMap<String, String>
            if (!header.containsKey("Content-Type")) {
                header["Content-Type"] = "application/json; charset=utf-8"
            }
            if (request.isBySign) {
                header["lynx-commerce-sign-version"] = "v1"
            }
            val listener = object : OnRequestListener {
                override fun onSuccess(response: SsResponse<String?>?) {
                    val result = if (response == null) {
                        FetchResponse.create(NullPointerException("response is null"))
                    } else {
                        // Headers are flattened into a map, so a repeated header name keeps only
                        // its last value.
                        FetchResponse(
                            response.isSuccessful(),
                            response.code(),
                            response.headers().associate { it.name to it.value },
                            response.body()
                        )
                    }
                    cont.safeResume(result)
                }

                override fun onFailure(e: Exception?, message: String?) {
                    // Only the Cronet exception types carry an internal error code, and only
                    // CronetIOException supplies a status code; 0 stands for none.
                    val (internalErrorCode, statusCode) = when (e) {
                        is CronetIOException -> e.cronetInternalErrorCode to e.statusCode
                        is NetworkNotAvailabeException -> e.cronetInternalErrorCode to 0
                        else -> null to 0
                    }
                    val result = FetchResponse.create(e, internalErrorCode, statusCode)
                    cont.safeResume(result)
                }
            }
            // Method matching is exact and case-sensitive, so "get" or "PUT" ends in the
            // unsupported-method error.
            when (request.method) {
                "GET" -> {
                    val url = if (request.queryMap.isEmpty()) {
                        request.url
                    } else {
                        Uri.parse(request.url).let { uri ->
                            uri.buildUpon().let { builder ->
                                request.queryMap.entries.forEach {
                                    builder.appendQueryParameter(it.key, it.value)
                                }
                                builder.build().toString()
                            }
                        }
                    }
                    networkApi.get(
                        url,
                        request.addCommonParams,
                        request.header,
                        listener
                    )
                }
                "POST" -> {
                    // Because Content-Type was defaulted to JSON above, a POST goes out as a form
                    // only when the caller set exactly this value; anything else sends a JSON
                    // body.
                    if (request.header["Content-Type"] == "application/x-www-form-urlencoded") {
                        val paramMap = mutableMapOf<String, String>()
                        // Each top-level key of the JSON param becomes a form field through
                        // optString; a null param gives an empty form.
                        request.param?.keys()?.forEach { key ->
                            paramMap[key] = request.param?.optString(key) ?: ""
                        }
                        networkApi.postForm(
                            request.addCommonParams, request.url,
                            request.queryMap, paramMap, request.header,
                            null, listener
                        )
                    } else {
                        // A null param is sent as an empty JSON object, and the query map is
                        // passed separately instead of being merged into the URL.
                        networkApi.postBytes(
                            request.addCommonParams, request.url,
                            request.queryMap, (request.param ?: JSONObject()).toString().toByteArray(),
                            request.header, null, listener
                        )
                    }
                }
                else -> cont.safeResume(FetchResponse.create(IllegalArgumentException("unsupported method: ${request.method}")))
            }
        }
    }

}
