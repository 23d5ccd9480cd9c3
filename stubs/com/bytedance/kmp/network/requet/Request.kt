// Stand-in for the maker's multiplatform network library (com.bytedance.kmp.network): a request as the image fetcher builds it.
package com.bytedance.kmp.network.requet

import okio.BufferedSink

class Request(
    val method: String,
    val url: String,
    val headers: Map<String, String>,
    val body: RequestBody?,
    val context: RequestContext,
)

abstract class RequestBody {
    abstract fun contentType(): String?
    abstract fun writeTo(sink: BufferedSink?)
}

class RequestContext
