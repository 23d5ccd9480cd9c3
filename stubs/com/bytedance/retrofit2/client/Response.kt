// Stand-in for the vendor network stack: the raw HTTP response under an SsResponse.
package com.bytedance.retrofit2.client

import com.bytedance.retrofit2.mime.TypedInput

data class Response(
    val url: String,
    val status: Int,
    val reason: String,
    val headers: List<Header>,
    val body: ByteArray?,
) {
    constructor(url: String, status: Int, reason: String, headers: List<Header>, body: TypedInput) :
        this(url, status, reason, headers, body.`in`().use { it.readBytes() })
}
