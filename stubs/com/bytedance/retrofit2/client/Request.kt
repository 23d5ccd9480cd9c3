// Stand-in for the vendor network stack: the request that a Call sends.
package com.bytedance.retrofit2.client

data class Request(
    val method: String,
    val url: String,
    val headers: List<Header> = emptyList(),
    val body: ByteArray? = null,
    val contentType: String? = null,
)
