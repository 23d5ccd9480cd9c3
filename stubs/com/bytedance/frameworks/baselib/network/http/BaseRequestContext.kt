// Stand-in for the vendor network stack: the per-request timeouts, in milliseconds; 0 keeps the
// client's own.
package com.bytedance.frameworks.baselib.network.http

open class BaseRequestContext {
    @JvmField var timeout_connect: Long = 0
    @JvmField var timeout_read: Long = 0
    @JvmField var timeout_write: Long = 0
    @JvmField var socket_connect_timeout: Long = 0
    @JvmField var socket_read_timeout: Long = 0
    @JvmField var socket_write_timeout: Long = 0
    /** The deadline of the whole call. */
    @JvmField var protect_timeout: Long = 0
}
