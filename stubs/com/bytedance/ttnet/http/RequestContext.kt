// Stand-in for the vendor network stack: per-request context handed along with a call.
package com.bytedance.ttnet.http

import com.bytedance.frameworks.baselib.network.http.BaseRequestContext

class RequestContext : BaseRequestContext() {
    /** The request carries its own Cookie header, so the stack adds none. */
    var isCustomizedCookie: Boolean = false
}
