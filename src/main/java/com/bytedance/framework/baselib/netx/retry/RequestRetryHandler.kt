/*
 * Retries failed requests, with settings chosen per path. handleRequest sets the first attempt's
 * timeouts and moves the thread to the configured priority. handleException decides whether an
 * IOException earns another attempt and rewrites the request for it. handleResponse, or a refused
 * retry, puts back the saved thread priority. State passes between calls in the request's I0
 * entries "retry", "last", "threadPriority" and "retryParam", and configurations must be assigned
 * before any handler runs.
 */
package com.bytedance.framework.baselib.netx.retry

import com.bytedance.frameworks.baselib.network.http.BaseRequestContext
import com.bytedance.frameworks.baselib.network.http.cronet.impl.CronetIOException
import com.bytedance.frameworks.baselib.netx.partner.NetworkChain
import com.bytedance.frameworks.baselib.netx.partner.NetworkPartner
import com.bytedance.frameworks.baselib.netx.partner.ex.getPath
import com.bytedance.frameworks.baselib.netx.partner.mutable.MutableRequest
import com.bytedance.frameworks.baselib.netx.partner.mutable.MutableResponse
import com.bytedance.retrofit2.RetrofitMetrics
import com.bytedance.retrofit2.SsHttpCall
import com.bytedance.ttnet.http.RequestContext
import org.json.JSONArray
import org.json.JSONObject
import java.io.IOException

class RequestRetryHandler :
    NetworkPartner.RequestHandler,
    NetworkPartner.ExceptionHandler,
    NetworkPartner.ResponseHandler {

    /**
     * Keyed by the value getPath returns; a request whose path has no entry is never changed or
     * retried.
     */
    lateinit var configurations: HashMap<String, Configuration>

    override fun handleResponse(response: MutableResponse<*>, chain: NetworkChain) {
        // Undoes the priority switch made in handleRequest once a response arrives.
        applyThreadPriority(response.retrofitMetrics)
    }

    override fun handleException(
        request: MutableRequest,
        chain: NetworkChain,
        throwable: Throwable,
        retryCount: Int,
        firstNetwork: Boolean
    ): Boolean {
        val config = configurations[request.getPath()]
        // retryCount counts retries already made, while config.retryCount counts total attempts:
        // with 3, calls with 0 and 1 retry and 2 stops, and with 0 or 1 nothing is retried.
        if (config == null || retryCount >= config.retryCount - 1) {
            applyThreadPriority(request.metrics)
            return false
        }
        val newRetryCount = retryCount + 1
        if (throwable is IOException) {
            // A CronetIOException with a non-zero statusCode is refused like a non-IO failure.
            if (throwable is CronetIOException && throwable.statusCode != 0) {
                applyThreadPriority(request.metrics)
                return false
            }

            // "last" stays 0 while the next attempt is set up and goes back to 1 once the request
            // carries its settings.
            request.metrics.I0["last"] = 0
            val call = chain.call
            if (call is SsHttpCall<*>) {
                // The current call is cancelled before the request is changed for the next
                // attempt.
                call.cancelNormalRequest(false, throwable, false)
            }
            // Keeps values from the failed attempt out of the chain's metrics for the next one.
            resetMetrics(chain.metrics)
            // prepareRetry's false result cannot happen here, since throwable is already known to
            // be an IOException.
            prepareRetry(request, throwable, newRetryCount, config)
            request.metrics.I0["retry"] = newRetryCount
            request.metrics.I0["last"] = 1

            return true
        }
        // Any throwable that is not an IOException restores the priority and is not retried.
        applyThreadPriority(request.metrics)
        return false
    }

    override fun handleRequest(request: MutableRequest, chain: NetworkChain) {
        val config = configurations[request.getPath()] ?: return
        // Later passes find "retry" already set and skip this block, so the timeouts prepareRetry
        // chose are kept.
        if (request.metrics.I0["retry"] == null) {
            applyTimeouts(request, 0, config)
            request.metrics.I0["retry"] = 0
            request.metrics.I0["last"] = 1
        }
        val currentThread = Thread.currentThread()
        if (config.threadPriority != currentThread.priority) {
            // On a later pass the thread already runs at the configured priority, so the saved
            // original priority is not overwritten.
            request.metrics.I0["threadPriority"] = currentThread.priority
            currentThread.priority = config.threadPriority
        }
        if (config.isRetryParam) {
            request.metrics.I0["retryParam"] = true
        }
    }

    fun resetMetrics(metrics: RetrofitMetrics?) {
        // Null metrics is a no-op.
        metrics ?: return
        metrics.f = -1
        metrics.g = ""
        metrics.j = JSONObject()
        metrics.k = ""
        metrics.l = false
        metrics.r = 0
        metrics.s = 0
        metrics.t = 0
        metrics.M = 0
        metrics.N = 0
        metrics.O = 0
        metrics.P = 0
        metrics.S.clear()
        metrics.T.clear()
        metrics.U = -1
        metrics.V = -1
        metrics.W = -1
        metrics.X = -1
        metrics.Y = -1
        metrics.Z = -1
        metrics.a0 = -1
        metrics.b0 = -1
        metrics.c0 = -1
        metrics.d0 = -1
        metrics.e0 = -1
        metrics.f0 = -1
        metrics.g0 = -1
        metrics.j0.clear()
        metrics.l0 = JSONArray()
        metrics.o0 = true
        metrics.s0 = -1
        metrics.t0 = -1
        metrics.v0 = ""
        metrics.w0 = ""
        metrics.L0.clear()
        metrics.M0.clear()
    }

    fun applyThreadPriority(metrics: RetrofitMetrics?) {
        val newPriority = metrics?.I0?.get("threadPriority")
        // Acts only if handleRequest stored an Int; the entry is left in place, so repeated calls
        // set the same priority again.
        if (newPriority is Int) {
            val currentThread = Thread.currentThread()
            if (currentThread.priority != newPriority) {
                currentThread.priority = newPriority
            }
        }
    }

    /**
     * Handles the exception of request
     * return true: allow retry, false: not allow retry
     */
    fun prepareRetry(
        request: MutableRequest,
        throwable: Throwable,
        newRetryCount: Int,
        config: Configuration
    ): Boolean {
        if (throwable !is IOException) return false
        // The attempt number indexes timeoutList: newRetryCount 2 takes entry 2, or the last entry
        // if the list is shorter.
        applyTimeouts(request, newRetryCount, config)
        setPriorityLevel(request, config.priorityLevel)
        if (throwable is CronetIOException) {
            // Takes the absolute value, so -118 and 118 reach the same branch.
            val errorCode = if (throwable.cronetInternalErrorCode > 0) {
                throwable.cronetInternalErrorCode
            } else {
                -throwable.cronetInternalErrorCode
            }
            // Both code groups add the force-HTTP/1.1 header, and only when isForceHttp11 is set;
            // any other code adds nothing.
            when (errorCode) {
                118,
                192,
                193,
                194,
                195,
                198,
                199 -> {
                    if (config.isForceHttp11) {
                        addHttp11Header(request)
                    }
                }
                337,
                352,
                356 -> {
                    if (config.isForceHttp11) {
                        addHttp11Header(request)
                    }
                }
            }
        }
        // Set in handleRequest when isRetryParam is true; the URL then carries the attempt number,
        // for example retry=2.
        if (request.metrics.I0["retryParam"] == true) {
            setRetryQuery(request, newRetryCount)
        }
        return true
    }

    fun applyTimeouts(
        request: MutableRequest,
        newRetryCount: Int,
        config: Configuration
    ) {
        // With no timeout entries, the request keeps the timeouts it already has.
        val timeout = config.getTimeoutConfig(newRetryCount) ?: return
        // A missing extraInfo gets a new RequestContext. Any value other than a RequestContext is
        // left unchanged.
        if (request.extraInfo != null && request.extraInfo !is RequestContext) return
        if (request.extraInfo == null) {
            request.extraInfo = RequestContext()
        }
        (request.extraInfo as BaseRequestContext).apply {
            protect_timeout = timeout.protectTime
            socket_connect_timeout = timeout.connectTime
            socket_read_timeout = timeout.readTime
            socket_write_timeout = timeout.writeTime
        }
    }

    fun addHttp11Header(
        request: MutableRequest
    ) {
        request.mutableHeaders.addHeader("Tt-Force-Http11", "1")
    }

    fun setRetryQuery(
        request: MutableRequest,
        retryCount: Int
    ) {
        request.mutableUrl.query["retry"] = retryCount.toString()
    }

    fun setPriorityLevel(
        request: MutableRequest,
        priorityLevel: Int
    ) {
        request.requestPriorityLevel = priorityLevel
    }
}
