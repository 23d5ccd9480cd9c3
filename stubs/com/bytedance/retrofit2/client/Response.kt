// Stand-in for the vendor network stack: the raw HTTP response under an SsResponse.
package com.bytedance.retrofit2.client

data class Response(
    val url: String,
    val status: Int,
    val reason: String,
    val headers: List<Header>,
    val body: ByteArray?,
)
