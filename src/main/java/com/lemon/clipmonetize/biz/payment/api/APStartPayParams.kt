/*
 * Holds two optional pass-through strings for starting a payment, a context and a business
 * developer payload, and compares them by value.
 */
package com.lemon.clipmonetize.biz.payment.api

/**
 * 支付透传参数
 * @param {string}  context 透传参数
 * @param {string}  bizDeveloperPayload 业务方透传参数
 */
class APStartPayParams {
    var context: String? = null
    var bizDeveloperPayload: String? = null

    /**
     * Leaves both values null.
     */
    constructor() {}

    constructor(
        context: String?,
        bizDeveloperPayload: String?
    ) {
        this.context = context
        this.bizDeveloperPayload = bizDeveloperPayload
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is APStartPayParams) return false
        if (context != other.context) return false
        if (bizDeveloperPayload != other.bizDeveloperPayload) return false
        return true
    }

    /**
     * For example, context "a" (String hash 97) with a null payload gives 31 * 97 + 0 = 3007, and
     * both null give 0.
     */
    override fun hashCode(): Int {
        var result = context?.hashCode() ?: 0
        result = 31 * result + (bizDeveloperPayload?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "APStartPayParams(context=$context, bizDeveloperPayload=$bizDeveloperPayload)"
    }
}
