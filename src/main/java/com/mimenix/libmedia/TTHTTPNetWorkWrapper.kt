/*
 * Adapts the video engine's TTVNetClient request interface onto a NetworkApi that is looked up
 * lazily through Broker. Every startTask overload funnels into executeGet or executePost, which
 * reject an empty URL at once and otherwise hand a per-request listener object to NetworkApi.
 * Those listener objects route a delivered response to handleResponse, which parses the body as
 * JSON and notifies both the JSON listener and the raw-string listener. Transport failures are
 * reported directly by the listener objects instead. No mutable state is shared between requests
 * beyond the lazily created NetworkApi.
 */
package com.mimenix.libmedia

import com.bytedance.android.broker.Broker
import com.bytedance.dreamina.network.spi.NetworkApi
import com.bytedance.dreamina.utils.log.BLog
import com.bytedance.retrofit2.SsResponse
import com.ss.ttvideoengine.net.TTVNetClient
import com.ss.ttvideoengine.utils.Error
import org.json.JSONObject

class TTHTTPNetWorkWrapper : TTVNetClient() {
    /**
     * Resolved through Broker on the first getNetworkApi call and reused after that; the cast
     * assumes the broker hands back a NetworkApi.
     */
    private val networkApi: Lazy<NetworkApi> = lazy {
        Broker.get().with(NetworkApi::class.java).get() as NetworkApi
    }

    fun getNetworkApi(): NetworkApi {
        return networkApi.value
    }

    /**
     * The overloads without a method argument always issue a GET with no body.
     */
    override fun startTask(url: String?, listener: CompletionListener?) {
        executeGet(url, null, listener, null)
    }

    override fun startTask(
        url: String?,
        header: MutableMap<String, String>?,
        listener: CompletionListener?
    ) {
        executeGet(url, header, listener, null)
    }

    // method: 0 is GET, 1 is POST
    override fun startTask(
        url: String?,
        header: MutableMap<String, String>?,
        bodyJson: JSONObject?,
        method: Int,
        listener: CompletionListener?
    ) {
        // Any method value other than 0 or 1 fails immediately with code -7895, and no request is
        // sent.
        when (method) {
            0 -> executeGet(url, header, listener, null)
            1 -> executePost(url, bodyJson, header, listener, null)
            else -> listener?.onCompletion(null, Error("", -7895))
        }
    }

    override fun startTask(
        url: String?,
        header: MutableMap<String, String>?,
        bodyJson: JSONObject?,
        method: Int,
        listener: RawCompletionListener?
    ) {
        // Same dispatch as the JSON-listener overload, but the result goes only to the raw
        // listener, and an unknown method reports an empty string rather than null.
        when (method) {
            0 -> executeGet(url, header, null, listener)
            1 -> executePost(url, bodyJson, header, null, listener)
            else -> listener?.onCompletion("", Error("", -7895))
        }
    }

    /**
     * Turns one response into a single callback on each non-null listener. Example: a 200 response
     * with body {"a":1} gives that parsed object to listener and the same string to rawListener. A
     * 200 response with body ok makes JSONObject throw, so both listeners get -9979 with the parse
     * exception text. A 404 response gives code 404 and "request fail".
     */
    fun handleResponse(
        response: SsResponse<String?>?,
        listener: CompletionListener?,
        rawListener: RawCompletionListener?
    ) {
        // Stays 0 on success and is only read when exception is set.
        var finalCode = 0
        var exception: Exception? = null
        var body: String? = null
        var jsonObject: JSONObject? = null
        try {
            // A non-null response whose isSuccessful() is false is reported with code(). A null
            // response falls through to parsing with an empty string, which JSONObject rejects, so
            // it ends as -9979.
            if (response != null && !response.isSuccessful()) {
                finalCode = response.code()
                exception = Exception("request fail")
            } else {
                // A null or empty body on a successful response also fails parsing, so it too ends
                // as -9979.
                val json = response?.body() ?: ""
                body = response?.body()
                jsonObject = JSONObject(json)
            }
        } catch (e: Exception) {
            finalCode = -9979
            exception = e
        } finally {
            // Listeners are always notified, even when the response could not be read.
            BLog.error(
                "TTHTTPNetWorkWrapper",
                "code:$finalCode body: $body object:$jsonObject str:$body exception:$exception"
            )
            // The error detail carries exception.toString(), so callers see the cause text
            // alongside finalCode.
            if (exception == null) {
                listener?.onCompletion(jsonObject, null)
                rawListener?.onCompletion(body, null)
            } else {
                listener?.onCompletion(
                    null,
                    Error(
                        "",
                        finalCode,
                        exception.toString()
                    )
                )
                rawListener?.onCompletion(
                    null,
                    Error(
                        "",
                        finalCode,
                        exception.toString()
                    )
                )
            }
        }
    }

    fun executeGet(
        url: String?,
        header: Map<String, String>?,
        listener: CompletionListener?,
        rawListener: RawCompletionListener?
    ) {
        // Checked before the network layer is touched, so an empty URL reports -9967 synchronously
        // on the caller's thread without resolving NetworkApi.
        if (url.isNullOrEmpty()) {
            listener?.onCompletion(
                null,
                Error("", -9967)
            )
            rawListener?.onCompletion(null, Error("", -9967))
        } else {
            val getListener =
                ExecuteGetListener(
                    listener,
                    rawListener,
                    this@TTHTTPNetWorkWrapper
                )
            getNetworkApi().get(url, true, header, getListener)
        }
    }

    fun executePost(
        url: String?,
        bodyJson: JSONObject?,
        header: Map<String, String>?,
        listener: CompletionListener?,
        rawListener: RawCompletionListener?
    ) {
        // Follows the same empty-URL rule and code as executeGet.
        if (url.isNullOrEmpty()) {
            listener?.onCompletion(
                null,
                Error("", -9967)
            )
            rawListener?.onCompletion(null, Error("", -9967))
        } else {
            val postListener =
                ExecutePostListener(
                    listener,
                    this@TTHTTPNetWorkWrapper,
                    rawListener
                )
            // A null bodyJson is sent as an empty JSONObject, so a POST always carries a JSON
            // body; -1 and the null argument are passed to NetworkApi as they stand.
            getNetworkApi().post(
                -1,
                url,
                bodyJson ?: JSONObject(),
                true,
                header,
                null,
                postListener
            )
        }
    }

    /**
     * Holds both listeners for one GET request. On success it delegates to handleResponse of the
     * owning wrapper; on failure it reports to the listeners directly.
     */
    class ExecuteGetListener(
        private val listener: CompletionListener?,
        private val rawListener: RawCompletionListener?,
        private val wrapper: TTHTTPNetWorkWrapper
    ) : com.bytedance.dreamina.network.core.request.OnRequestListener {
        override fun onSuccess(response: SsResponse<String?>?) {
            wrapper.handleResponse(response, listener, rawListener)
        }

        /**
         * Transport failures skip handleResponse. Both listeners get -9994, and the raw listener
         * gets an empty string rather than the null handleResponse uses. A null exception yields
         * the text "null".
         */
        override fun onFailure(exception: Exception?, message: String?) {
            listener?.onCompletion(
                null,
                Error(
                    "",
                    -9994,
                    exception.toString()
                )
            )
            rawListener?.onCompletion(
                "",
                Error(
                    "",
                    -9994,
                    exception.toString()
                )
            )
        }

    }

    /**
     * Behaves like ExecuteGetListener for POST requests; only the order of the constructor
     * parameters differs.
     */
    class ExecutePostListener(
        private val listener: CompletionListener?,
        private val wrapper: TTHTTPNetWorkWrapper,
        private val rawListener: RawCompletionListener?
    ) : com.bytedance.dreamina.network.core.request.OnRequestListener {
        override fun onSuccess(response: SsResponse<String?>?) {
            wrapper.handleResponse(response, listener, rawListener)
        }

        override fun onFailure(exception: Exception?, message: String?) {
            listener?.onCompletion(
                null,
                Error(
                    "",
                    -9994,
                    exception.toString()
                )
            )
            rawListener?.onCompletion(
                "",
                Error(
                    "",
                    -9994,
                    exception.toString()
                )
            )
        }
    }
}
