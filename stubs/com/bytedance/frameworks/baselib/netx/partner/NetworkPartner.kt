// Stand-in for the vendor network library: the handlers that a request's partner chain runs
// before the request, on its answer and on its failure.
package com.bytedance.frameworks.baselib.netx.partner

import com.bytedance.frameworks.baselib.netx.partner.mutable.MutableRequest
import com.bytedance.frameworks.baselib.netx.partner.mutable.MutableResponse

interface NetworkPartner {
    interface RequestHandler {
        fun handleRequest(request: MutableRequest, chain: NetworkChain)
    }

    interface ResponseHandler {
        fun handleResponse(response: MutableResponse<*>, chain: NetworkChain)
    }

    interface ExceptionHandler {
        /** True when the request is to be sent again. */
        fun handleException(
            request: MutableRequest,
            chain: NetworkChain,
            throwable: Throwable,
            retryCount: Int,
            firstNetwork: Boolean
        ): Boolean
    }
}
