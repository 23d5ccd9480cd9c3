// Stand-in for the vendor network stack: per-request context handed along with a call.
package com.bytedance.ttnet.http

class RequestContext
