// Stand-in for the vendor network stack: the request that a Call sends.
package com.bytedance.retrofit2.client

data class Request(
    val method: String,
    val url: String,
    val headers: List<Header> = emptyList(),
    val body: ByteArray? = null,
    val contentType: String? = null,
    /** what the request was made for, by type (the service method's Invocation) */
    val tags: Map<Class<*>, Any> = emptyMap(),
    /** the per-request context handed along with the call (a RequestContext) */
    val extraInfo: Any? = null,
) {
    fun <T> tag(type: Class<T>): T? = type.cast(tags[type])

    fun newBuilder(): Builder = Builder(this)

    /** Changes the URL or the headers of a copy of the request. */
    class Builder(private var request: Request) {
        fun url(url: String): Builder = apply { request = request.copy(url = url) }

        fun headers(headers: List<Header>): Builder = apply { request = request.copy(headers = headers) }

        fun build(): Request = request
    }
}
