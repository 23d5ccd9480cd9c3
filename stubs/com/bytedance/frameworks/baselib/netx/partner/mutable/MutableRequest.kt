// Stand-in for the vendor network library: a request that partners may change before it is sent.
package com.bytedance.frameworks.baselib.netx.partner.mutable

import com.bytedance.retrofit2.RetrofitMetrics

class MutableRequest(
    val mutableUrl: MutableUrl,
    val metrics: RetrofitMetrics = RetrofitMetrics(),
    /** The request context handed along with the call (a RequestContext for the app's calls). */
    var extraInfo: Any? = null,
    var requestPriorityLevel: Int = 3,
) {
    val mutableHeaders = MutableHeaders()
}

/** Headers that partners add to a request. */
class MutableHeaders {
    val headers = mutableListOf<Pair<String, String>>()

    fun addHeader(name: String, value: String) {
        headers += name to value
    }
}

/** An answer as partners see it, with the metrics of its call. */
class MutableResponse<T>(val body: T?, val retrofitMetrics: RetrofitMetrics?)
