/*
 * Checks RequestRetryHandler against a config keyed by request path. handleRequest applies the
 * first timeout and the configured thread priority. Each retry granted by handleException moves to
 * the next timeout, counts the retry in metrics, sets the priority level, adds a retry query
 * parameter and forces HTTP/1.1. When the handler gives up, it restores the thread's earlier
 * priority.
 */
package com.bytedance.framework.baselib.netx.retry

import com.bytedance.frameworks.baselib.network.http.cronet.impl.CronetIOException
import com.bytedance.frameworks.baselib.netx.partner.NetworkChain
import com.bytedance.frameworks.baselib.netx.partner.mutable.MutableRequest
import com.bytedance.frameworks.baselib.netx.partner.mutable.MutableUrl
import com.bytedance.ttnet.http.RequestContext
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import java.io.IOException

class RequestRetryHandlerTest {
    /**
     * Two timeouts, 1000 and 2000 ms: the first is used for the initial request and the second for
     * the first retry.
     */
    private val config = Configuration(
        retryCount = 3,
        isForceHttp11 = true,
        priorityLevel = 1,
        timeoutList = listOf(TimeoutConfig(protectTime = 1000), TimeoutConfig(protectTime = 2000)),
        threadPriority = Thread.MAX_PRIORITY,
        isRetryParam = true,
    )
    private val handler = RequestRetryHandler().apply {
        // Only this exact path is configured; any other path gets no retry.
        configurations = hashMapOf("/mweb/v1/generate" to config)
    }

    private fun request(path: String = "/mweb/v1/generate") =
        MutableRequest(MutableUrl.parseUrl("https://api.test$path"), extraInfo = RequestContext())

    @Test
    fun aConfiguredRequestIsRetriedWithTheNextTimeoutsUntilItsCountIsSpent() {
        val request = request()
        val chain = NetworkChain(null, request.metrics)
        // Saved so the test can check that giving up restores it.
        val before = Thread.currentThread().priority
        handler.handleRequest(request, chain)
        assertEquals(1000L, (request.extraInfo as RequestContext).protect_timeout)
        // handleRequest raises the calling thread itself to the configured priority.
        assertEquals(Thread.MAX_PRIORITY, Thread.currentThread().priority)

        // A CronetIOException with status 0 and a non-zero error code, at incoming count 0, is
        // granted a retry.
        assertTrue(handler.handleException(request, chain, CronetIOException("reset", 0, -118), 0, true))
        assertEquals(2000L, (request.extraInfo as RequestContext).protect_timeout)
        // The metrics record the retry number, which also appears in the URL as "retry=1" below.
        assertEquals(1, request.metrics.I0["retry"])
        assertEquals(1, request.requestPriorityLevel)
        assertTrue(request.mutableUrl.generateEncodedUrl().endsWith("retry=1"))
        // The only header on the request is the HTTP/1.1 flag, added because isForceHttp11 is set.
        assertEquals(listOf("Tt-Force-Http11" to "1"), request.mutableHeaders.headers)

        // retryCount 3 grants retries only for incoming counts 0 and 1; giving up restores the
        // thread's own priority.
        assertFalse(handler.handleException(request, chain, IOException("reset"), 2, false))
        assertEquals(before, Thread.currentThread().priority)
    }

    @Test
    fun serverAnswersOtherErrorsAndUnconfiguredPathsAreNotRetried() {
        val request = request()
        val chain = NetworkChain(null, request.metrics)
        // A server status of 502 with error code 0 is not retried.
        assertFalse(handler.handleException(request, chain, CronetIOException("bad gateway", 502, 0), 0, true))
        // An exception that is not an IOException is not retried, even on a configured path.
        assertFalse(handler.handleException(request, chain, IllegalStateException("parse"), 0, true))
        // The same IOException on an unconfigured path is not retried.
        assertFalse(handler.handleException(request("/mweb/v1/other"), chain, IOException("reset"), 0, true))
    }

    @Test
    fun aConfiguredRequestWithoutAContextGetsOneWithTheFirstTimeouts() {
        // No extraInfo is given, so the handler must create the RequestContext itself.
        val request = MutableRequest(MutableUrl.parseUrl("https://api.test/mweb/v1/generate"))
        handler.handleRequest(request, NetworkChain(null, request.metrics))
        handler.applyThreadPriority(request.metrics)
        assertEquals(1000L, (request.extraInfo as RequestContext).protect_timeout)
    }
}
