/*
 * Builds and sends HTTP requests for one endpoint, configured by chained with* calls that each
 * change this instance and return it. request and ssRequest turn the body into a JSONObject, show
 * the RequestParams to every global listener, pick a GET or POST call and execute it; request then
 * parses the body into respClass. ssRequestWith and requestAsync run a Call that the caller builds
 * instead. Every path records the request, the response or the error in a RequestEvent builder and
 * passes it to dispatchEvent, which notifies the listeners. withPath, and withClasses for request,
 * must be called before sending, because those fields are lateinit.
 */
package com.bytedance.dreamina.network.request

import com.bytedance.dreamina.network.request.RequestEvent.Builder
import com.bytedance.dreamina.utils.context.ContextExtHelper
import com.bytedance.dreamina.utils.coroutine.runInScope
import com.bytedance.dreamina.utils.json.toJsonObject
import com.bytedance.dreamina.utils.json.toStringMap
import com.bytedance.dreamina.utils.log.BLog
import com.bytedance.retrofit2.Call
import com.bytedance.retrofit2.ExpandCallback
import com.bytedance.retrofit2.RequestBuilder
import com.bytedance.retrofit2.SsResponse
import com.bytedance.retrofit2.client.Header
import com.bytedance.services.apm.api.EnsureManager
import com.bytedance.ttnet.http.RequestContext
import com.bytedance.ttnet.utils.RetrofitUtils
import com.google.gson.Gson
import com.google.gson.JsonParser
import org.json.JSONObject
import java.io.IOException
import java.lang.ref.WeakReference
import java.util.Collections
import kotlin.reflect.KClass
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeout

class DreaminaRequester<Req : Any, Resp : Any> {
    companion object {
        /**
         * One instance shared by every requester, used unless gson is replaced.
         */
        private val defaultGson = Gson()
        /**
         * Listeners here get beforeRequest from request and ssRequest, and every event from every
         * instance. They are held strongly, unlike the per-instance weak listeners.
         */
        private val globalListeners = Collections.synchronizedList(mutableListOf<RequestListener>())

        /**
         * Read once, when the companion is first initialized, so a later domain change does not
         * reach it; it is the default for host.
         */
        val baseUrl = "https://${ContextExtHelper.get().network().host().domain()}"

        fun addGlobalListener(listener: RequestListener) {
            globalListeners.add(listener)
        }
    }

    private lateinit var reqClass: KClass<Req>
    private lateinit var respClass: KClass<Resp>
    private lateinit var path: String
    /**
     * Weak references, so registering does not keep a listener alive; listeners that have been
     * collected are skipped during dispatch. Stays null until the first withListener call.
     */
    private var listeners: MutableList<WeakReference<RequestListener>>? = null
    private var host: String = baseUrl
    private var method = "POST"
    /**
     * With Long.MAX_VALUE, the withTimeout wrappers below effectively never cancel.
     */
    private var timeoutMs = Long.MAX_VALUE
    private val headers: MutableMap<String, String> = mutableMapOf()
    private val queryParams: MutableMap<String, String> = mutableMapOf()
    /**
     * Passed unchanged as the first argument of every INetworkApi call made by getCall and
     * postCall.
     */
    private var sync: Boolean = true
    private var gson: Gson = defaultGson

    fun withSync(value: Boolean): DreaminaRequester<Req, Resp> {
        sync = value
        return this
    }

    fun withHost(host: String): DreaminaRequester<Req, Resp> {
        this.host = host
        return this
    }

    fun withMethod(method: String): DreaminaRequester<Req, Resp> {
        this.method = method
        return this
    }

    fun withPath(path: String): DreaminaRequester<Req, Resp> {
        this.path = path
        return this
    }

    /**
     * Merges into the existing headers: a key that is already present is overwritten, and other
     * earlier keys stay.
     */
    fun withHeaders(headers: MutableMap<String, String>): DreaminaRequester<Req, Resp> {
        this.headers.putAll(headers)
        return this
    }

    fun withQueryMap(queryMap: MutableMap<String, String>): DreaminaRequester<Req, Resp> {
        this.queryParams.putAll(queryMap)
        return this
    }

    fun withQueryParam(key: String, value: String): DreaminaRequester<Req, Resp> {
        this.queryParams[key] = value
        return this
    }

    fun withClasses(req: KClass<Req>, resp: KClass<Resp>): DreaminaRequester<Req, Resp> {
        this.reqClass = req
        this.respClass = resp
        return this
    }

    /**
     * The event is built and delivered inside a launched coroutine, so listeners run after the
     * caller has its result, with no ordering against it.
     */
    private fun dispatchEvent(builder: Builder) {
        GlobalScope.launch {
            val event = builder.build()
            listeners?.forEach { ref ->
                ref.get()?.onRequestEvent(event)
            }
            globalListeners.forEach { listener ->
                listener.onRequestEvent(event)
            }
        }
    }

    fun withListener(listener: RequestListener): DreaminaRequester<Req, Resp> {
        if (listeners == null) {
            listeners = mutableListOf()
        }
        listeners?.add(WeakReference(listener))
        return this
    }

    /**
     * A Unit body, as with Req = Unit, gives an empty object. A String must already be JSON text.
     * Any other value is serialized with gson and then parsed back into a JSONObject.
     */
    private fun bodyJson(data: Any?): JSONObject {
        return when (data) {
            is Unit -> JSONObject()
            is JSONObject -> data
            is String -> data.toJsonObject()
            else -> gson.toJson(data).toJsonObject()
        }
    }

    /**
     * GET carries no body, so the body fields are merged into the query after queryParams. A body
     * field therefore wins over a query param with the same name; for example, query {a=1} plus
     * body {"a":2} sends a from the body.
     */
    private fun getCall(params: RequestParams): Call<String> {
        val allParam: MutableMap<String, String> = mutableMapOf()
        allParam.putAll(params.queryMap)
        allParam.putAll(params.body.toStringMap())
        return RetrofitUtils.createService(params.host, INetworkApi::class.java).doGet(
            sync, Int.MAX_VALUE, params.path,
            allParam,
            params.headers.map { entry ->
                Header(entry.key, entry.value)
            }.toMutableList(),
            RequestContext()
        )
    }

    private fun postCall(params: RequestParams): Call<String> {
        // The lookup uses the exact key "Content-Type". A value of
        // "application/x-www-form-urlencoded" sends the body fields as a form. Any other value, or
        // no header at all, sends a JSON body.
        return when (params.headers["Content-Type"]) {
            "application/x-www-form-urlencoded" -> {
                RetrofitUtils.createService(params.host, INetworkApi::class.java).doPostForm(
                    sync, Int.MAX_VALUE, params.path,
                    params.queryMap,
                    params.body.toStringMap().toMutableMap(),
                    params.headers.map { entry ->
                        Header(entry.key, entry.value)
                    }.toMutableList(),
                    RequestContext()
                )
            }
            else -> {
                // The org.json body is reparsed into a Gson JsonObject through its string form.
                RetrofitUtils.createService(params.host, INetworkApi::class.java).doPost(
                    sync, Int.MAX_VALUE, params.path,
                    params.queryMap,
                    JsonParser().parse(params.body.toString()).asJsonObject,
                    params.headers.map { entry ->
                        Header(entry.key, entry.value)
                    }.toMutableList(),
                    RequestContext()
                )
            }
        }
    }

    /**
     * Errors from building, sending or parsing come back as a failed Result, not a thrown
     * exception.
     */
    suspend fun request(data: Req): Result<Resp> = runInScope {
        val builder = Builder()
        runCatching {
            val resp = withTimeout(timeoutMs) {
                val body = bodyJson(data)
                val requestParams =
                    RequestParams(host, path, method, headers, queryParams, body)
                globalListeners.forEach { listener ->
                    listener.beforeRequest(requestParams)
                }
                // The method is uppercased, so "get" also works. Any method other than GET or POST
                // throws inside runCatching and ends as a failure.
                val call = when (requestParams.method.uppercase()) {
                    "GET" -> getCall(requestParams)
                    "POST" -> postCall(requestParams)
                    else -> throw UnsupportedOperationException("Unsupported method: ${requestParams.method}")
                }
                // The request is recorded before execute, so the event carries it even if execute
                // throws.
                builder.setRequest(call.request())
                call.execute()
            }
            builder.setResponse(resp)
            resp
        }.mapCatching { ssResponse ->
            ssResponse.parseBody(respClass, gson)
        }.onFailure {
            BLog.error("DreaminaRequester", "[request]", it)
            builder.setError(it)
            Unit
        }.also {
            // Dispatched exactly once per call, on success or failure.
            dispatchEvent(builder)
        }
    }

    /**
     * Uses the same pipeline as request but returns the raw string response unparsed, so respClass
     * is not needed here.
     */
    suspend fun ssRequest(data: Req): Result<SsResponse<String>> = runInScope {
        val builder = Builder()
        runCatching {
            val resp = withTimeout(timeoutMs) {
                val body = bodyJson(data)
                val requestParams =
                    RequestParams(host, path, method, headers, queryParams, body)
                globalListeners.forEach { listener ->
                    listener.beforeRequest(requestParams)
                }
                val call = when (requestParams.method.uppercase()) {
                    "GET" -> getCall(requestParams)
                    "POST" -> postCall(requestParams)
                    else -> throw UnsupportedOperationException("Unsupported method: ${requestParams.method}")
                }
                builder.setRequest(call.request())
                call.execute()
            }
            builder.setResponse(resp)
            resp
        }.onFailure {
            BLog.error("DreaminaRequester", "[ssRequest]", it)
            builder.setError(it)
            Unit
        }.also {
            dispatchEvent(builder)
        }
    }

    /**
     * Not suspending. block builds the Call from service, and a wrapper forwards each callback and
     * records the outcome. Returns null if building or enqueueing throws; in that case callback is
     * never invoked and the error goes to EnsureManager.
     */
    fun <T : Any> requestAsync(
        service: T,
        block: (service: T) -> Call<Resp>,
        callback: ExpandCallback<Resp>
    ): Call<Resp>? {
        val builder = Builder()
        return runCatching {
            val c = block.invoke(service)
            builder.setRequest(c.request())
            c.enqueue(object : ExpandCallback<Resp> {
                override fun onAsyncPreRequest(requestBuilder: RequestBuilder) {
                    callback.onAsyncPreRequest(requestBuilder)
                }

                override fun onResponse(call: Call<Resp>, response: SsResponse<Resp>) {
                    callback.onResponse(call, response)
                }

                @Throws(IOException::class)
                override fun onAsyncResponse(call: Call<Resp>, response: SsResponse<Resp>) {
                    // Only onAsyncResponse and onFailure dispatch an event; onResponse just
                    // forwards to the callback.
                    builder.setResponse(response)
                    callback.onAsyncResponse(call, response)
                    dispatchEvent(builder)
                }

                override fun onFailure(call: Call<Resp>, t: Throwable) {
                    builder.setError(t)
                    callback.onFailure(call, t)
                    dispatchEvent(builder)
                }
            })
            c
        }.onFailure {
            BLog.error("DreaminaRequester", "[requestAsync]", it)
            builder.setError(it)
            EnsureManager.ensureNotReachHere(it)
            dispatchEvent(builder)
        }.getOrNull()
    }

    /**
     * The caller's block builds the call, so the host, path, method, headers and query set here
     * are not used, and global beforeRequest is not called. Only timeoutMs and the listeners
     * apply.
     */
    suspend fun <T : Any> ssRequestWith(
        service: T,
        call: (service: T) -> Call<Resp>
    ): Result<SsResponse<Resp>> = runInScope {
        val builder = Builder()
        runCatching {
            val resp = withTimeout(timeoutMs) {
                val c = call.invoke(service)
                builder.setRequest(c.request())
                c.execute()
            }
            builder.setResponse(resp)
            resp
        }.onFailure {
            // Uses the same "[ssRequest]" log tag as ssRequest.
            BLog.error("DreaminaRequester", "[ssRequest]", it)
            builder.setError(it)
            Unit
        }.also {
            dispatchEvent(builder)
        }
    }
}
