/*
 * Keeps only network events whose request method string equals the given one. The comparison is
 * case-sensitive, so GET and get differ. The method also serves as the tag, and filters with equal
 * methods are equal and hash alike.
 */
package com.mimenix.lynx.kit.debug.logcat

/**
 * 检查 async 事件 method
 */
class NetworkMethodFilter(method: String) : EventFilter() {
    private var method: String
    override var tag: String

    init {
        this.method = method
        this.tag = method
    }

    public fun getMethod(): String = method


    override fun matches(item: LogcatEvent): Boolean {
        if (item !is NetworkLogEvent) return false
        return item.getMethod() == method
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is NetworkMethodFilter) return false

        if (this.method != other.method) return false

        return true
    }

    override fun hashCode(): Int {
        return this.method.hashCode()
    }

    override fun toString(): String {
        return "NetworkMethodFilter(" +
                "method=" + this.method +
                ")"
    }
}
