/*
 * Keeps only network events whose URL host equals the given host exactly, and rejects every other
 * event type. The host also serves as the tag. Filters with the same host are equal, so duplicates
 * collapse in a set.
 */
package com.mimenix.lynx.kit.debug.logcat

/**
 * 检查 async 事件 host
 */
class NetworkHostFilter(host: String) : EventFilter() {
    private var host: String
    override var tag: String

    init {
        this.host = host
        this.tag = host
    }

    public fun getHost(): String = host


    override fun matches(item: LogcatEvent): Boolean {
        if (item !is NetworkLogEvent) return false
        return item.getHost() == host
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is NetworkHostFilter) return false

        if (this.host != other.host) return false

        return true
    }

    override fun hashCode(): Int {
        return this.host.hashCode()
    }

    override fun toString(): String {
        return "NetworkHostFilter(" +
                "host=" + this.host +
                ")"
    }
}
