/*
 * Keeps async events whose outcome equals the chosen value, and rejects every other event type. A
 * null choice matches events that still have no outcome, such as a network request that has not
 * finished. The tag names the choice: success, fail or unknown.
 */
package com.mimenix.lynx.kit.debug.logcat

class ResultFilter(success: Boolean?) : EventFilter() {
    private var success: Boolean?
    override var tag: String

    init {
        this.success = success
        this.tag = if (success == true) "success" else if (success == false) "fail" else "unknown"
    }

    public fun getSuccess(): Boolean? = success


    override fun matches(item: LogcatEvent): Boolean {
        if (item !is IAsyncEvent) return false
        return item.isSuccessful() == success
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ResultFilter) return false

        if (this.success != other.success) return false

        return true
    }

    override fun hashCode(): Int {
        return this.success.hashCode()
    }

    override fun toString(): String {
        return "ResultFilter(" +
                "success=" + this.success +
                ")"
    }
}
