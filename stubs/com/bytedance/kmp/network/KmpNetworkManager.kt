// Stand-in for the maker's multiplatform network library (com.bytedance.kmp.network): runs each request over OkHttp.
package com.bytedance.kmp.network

import com.bytedance.kmp.network.requet.Request
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.Headers.Companion.toHeaders
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.OkHttpClient
import okio.Buffer
import okio.Source

object KmpNetworkManager {
    private val client = OkHttpClient()

    suspend fun request(request: Request): Response = withContext(Dispatchers.IO) {
        val body = request.body?.let { body ->
            val buffer = Buffer().also { body.writeTo(it) }
            okhttp3.RequestBody.create(body.contentType()?.toMediaTypeOrNull(), buffer.readByteString())
        }
        val call = okhttp3.Request.Builder()
            .url(request.url)
            .headers(request.headers.toHeaders())
            .method(request.method, body)
            .build()
        val response = client.newCall(call).execute()
        Response(
            response.code,
            response.headers.map { Header(it.first, it.second) },
            response.body?.let { ResponseBody(it.source()) },
        )
    }

    class Response(private val code: Int, private val headers: List<Header>, private val body: ResponseBody?) {
        fun statusCode(): Int = code
        fun header(): List<Header> = headers
        fun body(): ResponseBody? = body
    }

    class Header(private val key: String, private val value: String) {
        fun getKey(): String = key
        fun getValue(): String = value
    }

    class ResponseBody(private val source: Source) {
        fun provideSource(): Source = source
    }
}
