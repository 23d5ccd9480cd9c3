/*
 * Strips requests whose URL contains a configured path down to allow-listed headers, cookies and
 * query parameters, and lets every other request pass through unchanged. The configuration is read
 * from the wrapper on each call, so a change to it applies to the next request. Equality and
 * hashing compare the current path sets.
 */
package com.ss.android.account.leak

import com.bytedance.retrofit2.SsResponse
import com.bytedance.retrofit2.client.Header
import com.bytedance.retrofit2.client.Request
import com.bytedance.retrofit2.intercept.Interceptor
import com.bytedance.ttnet.http.RequestContext
import java.net.CookieHandler
import java.net.URI
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull

class LeakInterceptor(val loginAssuranceWrapper: LoginAssuranceWrapper) : Interceptor {
    /**
     * Hash and equality use the set of paths, so interceptors whose path lists differ only in
     * order or duplicates compare equal.
     */
    override fun hashCode(): Int {
        return loginAssuranceWrapper.get().paths.toSet().hashCode()
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || other.javaClass != LeakInterceptor::class.java) return false
        if (loginAssuranceWrapper.get().paths.toSet()
                .equals((other as LeakInterceptor).loginAssuranceWrapper.get().paths.toSet())) {
            return true
        }

        return false
    }

    override fun intercept(chain: Interceptor.Chain): SsResponse<*> {
        val loginAssuranceConfig = loginAssuranceWrapper.get()
        // Only the first path found as a substring of the URL is applied, because intercept
        // returns inside the loop.
        loginAssuranceConfig.paths.forEach { path ->
            if (chain.request()?.url?.contains(path) == true) {
                val updateHeaders =
                    chain.request()?.headers?.filterHeader(loginAssuranceConfig.headers)?.toMutableList()?.apply {
                        // A Cookie header is always added; when filterCookies yields null or finds
                        // no stored cookie, its value is empty.
                        this.add(
                            Header(
                                "Cookie",
                                filterCookies(chain.request()?.url.toString(), loginAssuranceConfig.cookies).orEmpty()
                            )
                        )
                    }
                val updateUrl = chain.request().url.filterQuery(loginAssuranceConfig.queries)
                val context = RequestContext().apply {
                    // Marks the request as carrying its own Cookie header rather than one filled
                    // in by the network stack.
                    this.isCustomizedCookie = true
                }
                return chain.proceed(
                    chain.request().copy(headers = updateHeaders.orEmpty(), url = updateUrl, extraInfo = context)
                )
            }
        }
        return chain.proceed(chain.request())
    }

    /**
     * 仅保留名单中的请求头
     */
    private fun List<Header>.filterHeader(outerHeaderList: List<String>): List<Header> {
        val innerHeader = mutableListOf<Header>()
        // An empty allow list keeps no headers; names are compared ignoring case.
        forEach outerHeader@{ header ->
            if (outerHeaderList.isEmpty()) return@outerHeader
            innerLogin@ for (item in outerHeaderList) {
                if (item.equals(header.name, true)) {
                    innerHeader += header
                    break@innerLogin
                } else {
                    continue
                }
            }
        }
        return innerHeader
    }

    private fun filterCookies(url: String, cookiesList: List<String>): String? {
        return try {
            val cookies = CookieHandler.getDefault().get(URI(url), emptyMap()).toMap()
            // Keeps only the pairs whose name is listed, e.g. "a=1; b=2; c=3" with [a, c] gives
            // "a=1; c=3".
            cookies["Cookie"]
                ?.firstOrNull()
                ?.split("; ")
                ?.filter { cookiesList.contains(it.substringBefore("=")) }
                ?.joinToString("; ")
                ?: cookies["Cookie"]?.firstOrNull()
                ?: ""
        } catch (e: Exception) {
            // Any exception, such as a malformed URI, yields null, which the caller turns into an
            // empty Cookie value.
            null
        }
    }

    private fun String.filterQuery(queries: List<String>): String {
        val httpUrl = this.toHttpUrlOrNull()
        val builder = httpUrl?.newBuilder()
        (httpUrl?.queryParameterNames)?.let { names ->
            names.forEach {
                // Every parameter is removed first, then listed names are re-added with all their
                // values, e.g. "?aid=1&x=2&aid=3" with [aid] keeps "aid=1&aid=3".
                builder?.removeAllQueryParameters(it)
            }
        }
        (httpUrl?.queryParameterNames)?.filter { queries.contains(it) }?.forEach { queryName ->
            (httpUrl.queryParameterValues(queryName)).forEach { queryValue ->
                builder?.addQueryParameter(queryName, queryValue)
            }
        }
        return builder?.build()?.toString() ?: httpUrl.toString()
    }
}
