/*
 * Pairs an optional map of parameters with an optional KMPError in one result object. The
 * constructor stores both without checks, so both may be null or both may be set.
 */
package com.lemon.clipmonetize.biz.payment.api

class HistorySubscriptionResult {
    var params: Map<String, Any>? = null
    var error: KMPError? = null

    constructor(params: Map<String, Any>?, error: KMPError?) {
        this.params = params
        this.error = error
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is HistorySubscriptionResult) return false
        // The maps are compared entry by entry, and errors are compared with KMPError.equals.
        if (params != other.params) return false
        if (error != other.error) return false
        return true
    }

    override fun hashCode(): Int {
        var result = params?.hashCode() ?: 0
        result = 31 * result + (error?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "HistorySubscriptionResult(params=$params, error=$error)"
    }
}
