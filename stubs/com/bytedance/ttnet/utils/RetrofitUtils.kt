// Stand-in for the vendor network stack (ttnet's retrofit over Cronet): service interfaces whose
// methods carry the annotations of com.bytedance.retrofit2.http become calls handed on to OkHttp.
package com.bytedance.ttnet.utils

import com.bytedance.retrofit2.Call
import com.bytedance.retrofit2.Callback
import com.bytedance.retrofit2.ExpandCallback
import com.bytedance.retrofit2.Invocation
import com.bytedance.retrofit2.RequestBuilder
import com.bytedance.retrofit2.Retrofit
import com.bytedance.retrofit2.SsHttpCall
import com.bytedance.retrofit2.SsResponse
import com.bytedance.retrofit2.client.Header
import com.bytedance.retrofit2.client.Request
import com.bytedance.retrofit2.client.Response
import com.bytedance.retrofit2.http.Body
import com.bytedance.retrofit2.http.FieldMap
import com.bytedance.retrofit2.http.GET
import com.bytedance.retrofit2.http.HeaderList
import com.bytedance.retrofit2.http.POST
import com.bytedance.retrofit2.http.QueryMap
import com.bytedance.retrofit2.http.Url
import com.bytedance.retrofit2.intercept.Interceptor
import com.bytedance.retrofit2.mime.TypedByteArray
import com.bytedance.retrofit2.mime.TypedInput
import com.bytedance.frameworks.baselib.network.http.BaseRequestContext
import com.google.gson.Gson
import okhttp3.FormBody
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.RequestBody.Companion.toRequestBody
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Proxy
import java.lang.reflect.Type
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.TimeUnit
import kotlin.concurrent.thread

object RetrofitUtils {
    // Made at first use, so it takes the JVM's trust settings as they stand then.
    private val client by lazy { OkHttpClient() }
    private val gson = Gson()
    private val interceptors = CopyOnWriteArrayList<Interceptor>()

    /** Every later call passes through the interceptor, in the order they were added. */
    @JvmStatic
    fun addInterceptor(interceptor: Interceptor) {
        interceptors.add(interceptor)
    }

    /** A retrofit for baseUrl; the client, call adapter and interceptor arguments are not used here. */
    @JvmStatic
    fun d(baseUrl: String, client: Any?, converterFactory: Any?, callAdapterFactory: Any?, interceptors: Any?): Retrofit =
        Retrofit(baseUrl, converterFactory)

    /** The service on the retrofit's base URL. */
    @JvmStatic
    fun <T> f(retrofit: Retrofit, service: Class<T>): T = createService(retrofit.baseUrl, service)

    /** Relative paths of the service's calls resolve against baseUrl. */
    @JvmStatic
    fun <T> createService(baseUrl: String, service: Class<T>): T {
        val proxy = Proxy.newProxyInstance(service.classLoader, arrayOf(service)) { self, method, args ->
            if (method.declaringClass == Any::class.java) {
                return@newProxyInstance when (method.name) {
                    "hashCode" -> System.identityHashCode(self)
                    "equals" -> self === args?.get(0)
                    else -> "${service.name}@$baseUrl"
                }
            }
            val httpMethod = when {
                method.isAnnotationPresent(GET::class.java) -> "GET"
                method.isAnnotationPresent(POST::class.java) -> "POST"
                else -> throw IllegalArgumentException("${method.name} has no @GET or @POST")
            }
            var path = method.getAnnotation(GET::class.java)?.value ?: method.getAnnotation(POST::class.java)?.value ?: ""
            val query = mutableMapOf<String, String>()
            val headers = mutableListOf<Header>()
            var body: ByteArray? = null
            var contentType: String? = null
            val tags = mutableMapOf<Class<*>, Any>(Invocation::class.java to Invocation(method))
            // Only @Url, @QueryMap, @HeaderList, @FieldMap and @Body are read, and any other
            // parameter annotation is skipped. Retrofit would also apply annotations such as
            // @Query, @Path and @Header.
            method.parameterAnnotations.forEachIndexed { i, annotations ->
                val arg = args?.get(i)
                if (arg is BaseRequestContext) tags[BaseRequestContext::class.java] = arg
                annotations.forEach { a ->
                    when (a) {
                        is Url -> path = arg as String
                        is QueryMap -> (arg as Map<*, *>?)?.forEach { (k, v) -> query[k.toString()] = v.toString() }
                        is HeaderList -> (arg as List<*>?)?.forEach { headers.add(it as Header) }
                        is FieldMap -> {
                            val form = FormBody.Builder()
                            (arg as Map<*, *>?)?.forEach { (k, v) -> form.add(k.toString(), v.toString()) }
                            val buffer = okio.Buffer()
                            form.build().writeTo(buffer)
                            body = buffer.readByteArray()
                            contentType = "application/x-www-form-urlencoded"
                        }
                        is Body -> if (arg is TypedByteArray) {
                            body = arg.bytes
                            contentType = arg.mimeType().ifEmpty { null }
                        } else {
                            body = (if (arg is String) arg else gson.toJson(arg)).toByteArray()
                            contentType = "application/json; charset=utf-8"
                        }
                    }
                }
            }
            val url = (if (path.startsWith("http://") || path.startsWith("https://")) path else baseUrl.trimEnd('/') + "/" + path.trimStart('/'))
                .toHttpUrl().newBuilder().apply { query.forEach { (k, v) -> addQueryParameter(k, v) } }.build().toString()
            val bodyType = (method.genericReturnType as ParameterizedType).actualTypeArguments[0]
            HttpCall<Any?>(Request(httpMethod, url, headers, body, contentType, tags), bodyType)
        }
        @Suppress("UNCHECKED_CAST")
        return proxy as T
    }

    private class HttpCall<T>(private val request: Request, private val bodyType: Type) : SsHttpCall<T> {
        override fun request(): Request = request

        @Suppress("UNCHECKED_CAST")
        override fun toResponseBody(body: TypedInput): T? {
            val text = body.`in`().use { it.readBytes().toString(Charsets.UTF_8) }
            return if (bodyType == String::class.java) text as T else gson.fromJson<T>(text, bodyType)
        }

        override fun execute(): SsResponse<T> {
            val chainEnd = object : Interceptor.Chain {
                var index = 0
                var current = request

                override fun request(): Request = current

                override fun call(): Call<*> = this@HttpCall

                override fun proceed(request: Request): SsResponse<*> {
                    current = request
                    val interceptor = interceptors.getOrNull(index++) ?: return send(request)
                    return interceptor.intercept(this)
                }
            }
            @Suppress("UNCHECKED_CAST")
            return chainEnd.proceed(request) as SsResponse<T>
        }

        override fun enqueue(callback: Callback<T>) {
            thread(name = "RetrofitUtils-call") {
                val expand = callback as? ExpandCallback<T>
                val response = try {
                    expand?.onAsyncPreRequest(RequestBuilder(request))
                    execute().also { expand?.onAsyncResponse(this, it) }
                } catch (t: Throwable) {
                    callback.onFailure(this, t)
                    return@thread
                }
                callback.onResponse(this, response)
            }
        }

        private fun send(request: Request): SsResponse<T> {
            val builder = okhttp3.Request.Builder().url(request.url)
            request.headers.forEach { builder.addHeader(it.name, it.value) }
            val type = (request.contentType ?: "application/octet-stream").toMediaType()
            builder.method(request.method, request.body?.toRequestBody(type) ?: if (request.method == "POST") ByteArray(0).toRequestBody(type) else null)
            // A request context's timeouts (ms, 0 keeps the client's) bound this call.
            val timeouts = request.tag(BaseRequestContext::class.java)
            val callClient = timeouts?.let {
                client.newBuilder().apply {
                    val connect = it.timeout_connect.takeIf { t -> t > 0 } ?: it.socket_connect_timeout
                    val read = it.timeout_read.takeIf { t -> t > 0 } ?: it.socket_read_timeout
                    val write = it.timeout_write.takeIf { t -> t > 0 } ?: it.socket_write_timeout
                    if (connect > 0) connectTimeout(connect, TimeUnit.MILLISECONDS)
                    if (read > 0) readTimeout(read, TimeUnit.MILLISECONDS)
                    if (write > 0) writeTimeout(write, TimeUnit.MILLISECONDS)
                    if (it.protect_timeout > 0) callTimeout(it.protect_timeout, TimeUnit.MILLISECONDS)
                }.build()
            } ?: client
            callClient.newCall(builder.build()).execute().use { resp ->
                val bytes = resp.body?.bytes()
                val raw = Response(request.url, resp.code, resp.message, resp.headers.map { Header(it.first, it.second) }, bytes)
                val text = bytes?.toString(Charsets.UTF_8)
                // An error status keeps its raw response but carries no body.
                @Suppress("UNCHECKED_CAST")
                val body = when {
                    !resp.isSuccessful -> null
                    bodyType == String::class.java -> text as T
                    bodyType == TypedInput::class.java -> TypedByteArray(resp.header("Content-Type"), bytes ?: ByteArray(0)) as T
                    else -> gson.fromJson<T>(text, bodyType)
                }
                return SsResponse.success(body, raw)
            }
        }
    }
}
