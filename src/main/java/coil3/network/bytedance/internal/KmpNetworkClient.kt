/*
 * Adapts NetworkClient to KmpNetworkManager. executeRequest buffers the request body in memory and
 * reduces the headers to one value per name. It then sends the request and wraps the status,
 * timestamps, headers and streaming body in a NetworkResponse, which it passes to the caller's
 * block. The response body object reads from the library's source in chunks and closes that source
 * when it is closed.
 */
package coil3.network.bytedance.internal

import coil3.network.NetworkClient
import coil3.network.NetworkHeaders
import coil3.network.NetworkRequest
import coil3.network.NetworkRequestBody
import coil3.network.NetworkResponse
import coil3.network.NetworkResponseBody
import com.bytedance.kmp.network.KmpNetworkManager
import com.bytedance.kmp.network.requet.Request
import com.bytedance.kmp.network.requet.RequestBody
import com.bytedance.kmp.network.requet.RequestContext
import kotlinx.datetime.Clock
import okio.Buffer
import okio.BufferedSink
import okio.FileSystem
import okio.Path

internal class KmpNetworkClient : NetworkClient {
    // 将 RequestBody 转换为 ByteArray 的实用函数
    private suspend fun NetworkRequestBody.readByteArray(): ByteArray =
        with(okio.Buffer()) {
            this@readByteArray.writeTo(this)
            return readByteArray()
        }

    override suspend fun <T> executeRequest(
        // 请求参数
        request: NetworkRequest,
        // 网络请求完成回调
        block: suspend (NetworkResponse) -> T,
    ): T {
        // Reads the whole body into a byte array before sending, so the wrapper's writeTo can
        // write the same bytes on every call; this is null when the request has no body.
        val body = request.body?.readByteArray()
        // Keeps only the first value of each header name, and a name with no values gets an empty
        // value; for example, Accept with values a and b becomes Accept=a.
        val headers = request.headers.asMap().map { it.key to it.value.firstOrNull().orEmpty() }.toMap()
        val kmpRequest = Request(
            method = request.method,
            url = request.url,
            headers = headers,
            body = body?.let { bodyData ->
                object : RequestBody() {
                    override fun contentType(): String? = null
                    override fun writeTo(sink: BufferedSink?) {
                        // A null sink is ignored and nothing is written.
                        if (sink != null) {
                            sink.write(bodyData)
                            sink.flush()
                        }
                    }
                }
            },
            context = RequestContext()
        )

        // Taken before the request is sent; together with receivedResponseAtMillis below, it
        // brackets the exchange.
        val sentRequestAtMillis = Clock.System.now().toEpochMilliseconds()
        // 调用 KMP 的异步请求方法
        val response = KmpNetworkManager.request(kmpRequest)
        val responseHeadersBuilder = NetworkHeaders.Builder()
        // Copies each response header pair into the builder in the order the response lists them.
        for (header in response.header()) {
            responseHeadersBuilder.add(header.getKey(), header.getValue())
        }
        val responseCode = response.statusCode()
        val receivedResponseAtMillis = Clock.System.now().toEpochMilliseconds()

        // 将响应信息封装成 NetworkResponse
        val networkResponse = NetworkResponse(
            code = responseCode,
            requestMillis = sentRequestAtMillis,
            responseMillis = receivedResponseAtMillis,
            headers = responseHeadersBuilder.build(),
            body = response.body()?.provideSource()?.let { source ->
                object : NetworkResponseBody {
                    override suspend fun writeTo(sink: okio.BufferedSink) {
                        val buffer = Buffer()
                        while (true) {
                            // Reads at most 1024 bytes per pass, and -1 marks the end of the
                            // source. Each chunk is moved on to the sink before the next read, so
                            // the buffer never holds more than one chunk.
                            val read = source.read(buffer, 1024L)
                            if (read == -1L) break
                            sink.write(buffer, read)
                        }
                        sink.flush()
                    }

                    override suspend fun writeTo(system: FileSystem, path: Path) {
                        // Opens the file at path for writing and streams the body into it through
                        // the sink-based writeTo above.
                        system.write(path) {
                            writeTo(this)
                        }
                    }

                    override fun close() {
                        source.close()
                    }
                }
            },
            delegate = this
        )

        // Returns the block's result unchanged; nothing in this method closes the response body
        // source.
        return block(networkResponse)
    }
}
