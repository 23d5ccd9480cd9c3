// Stand-in for the vendor network library: a URL whose host and query can be changed.
package com.bytedance.frameworks.baselib.netx.partner.mutable

import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrl

class MutableUrl private constructor(private val builder: HttpUrl.Builder) {
    val query = Query()

    inner class Query {
        fun appendQueryParameter(name: String, value: String?) {
            builder.addQueryParameter(name, value)
        }

        /** Sets [name] to [value], in place of any earlier value. */
        operator fun set(name: String, value: String) {
            builder.setQueryParameter(name, value)
        }
    }

    /** The domain may carry a port ("host:port"). */
    fun setHost(domain: String) {
        val port = domain.substringAfter(':', "").toIntOrNull()
        builder.host(domain.substringBefore(':'))
        if (port != null) builder.port(port)
    }

    val path: String get() = builder.build().encodedPath

    fun generateEncodedUrl(): String = builder.build().toString()

    companion object {
        @JvmStatic
        fun parseUrl(url: String): MutableUrl = MutableUrl(url.toHttpUrl().newBuilder())
    }
}
