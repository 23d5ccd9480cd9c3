/*
 * Holds the request and response times and the headers of a cached response, and stores them as
 * newline-terminated text: the send time, the receive time, a count of header lines, then one
 * name:value line per header value. The source constructor reads fields in exactly the order
 * writeTo writes them, so the two must change together. The response constructor lets a caller
 * supply other headers in place of the response's own.
 */
package coil3.network

import coil3.network.internal.addHeaderLine
import okio.BufferedSink
import okio.BufferedSource

/** The part of a response [sentRequestAtMillis], [receivedResponseAtMillis] and [headers] that's stored inside the cache. */
internal class CacheResponse(
    val sentRequestAtMillis: Long,
    val receivedResponseAtMillis: Long,
    val headers: NetworkHeaders,
) {
    constructor(response: NetworkResponse, headers: NetworkHeaders = response.headers) : this(
        sentRequestAtMillis = response.sentRequestAtMillis,
        receivedResponseAtMillis = response.receivedResponseAtMillis,
        headers = headers,
    )

    constructor(source: BufferedSource) : this(
        sentRequestAtMillis = source.readUtf8LineStrict().toLong(),
        receivedResponseAtMillis = source.readUtf8LineStrict().toLong(),
        headers = NetworkHeaders.Builder().apply {
            val numVaryHeaders = source.readUtf8LineStrict().toInt()
            repeat(numVaryHeaders) {
                addHeaderLine(source.readUtf8LineStrict())
            }
        }.build(),
    )

    fun writeTo(sink: BufferedSink) {
        sink.writeDecimalLong(sentRequestAtMillis)
        sink.writeByte('\n'.code)
        sink.writeDecimalLong(receivedResponseAtMillis)
        sink.writeByte('\n'.code)
        val headerList = headers.asMap()
        // Counts every value, not every name, because each value gets its own line; for example,
        // two names with 2 and 1 values give 3.
        val varyHeadersCount = headerList.values.sumOf { it.size }
        sink.writeDecimalLong(varyHeadersCount.toLong())
        sink.writeByte('\n'.code)
        for ((name, values) in headerList) {
            for (value in values) {
                sink.writeUtf8(name)
                sink.writeUtf8(":")
                sink.writeUtf8(value)
                sink.writeByte('\n'.code)
            }
        }
    }
}
