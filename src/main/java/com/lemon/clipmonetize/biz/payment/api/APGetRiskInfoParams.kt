/*
 * Wraps an optional product ID for a risk-info request, with equality and hashing based only on
 * that ID.
 */
package com.lemon.clipmonetize.biz.payment.api

/**
 * 获取风控信息的参数
 * @param productId: String  渠道品ID, 可缺省
 */
class APGetRiskInfoParams {
    var productId: String? = null

    constructor() {}

    constructor(productId: String?) {
        this.productId = productId
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is APGetRiskInfoParams) return false
        if (productId != other.productId) return false
        return true
    }

    override fun hashCode(): Int {
        // A null productId hashes to 0; otherwise the String hash is returned unchanged.
        var result = productId?.hashCode() ?: 0
        return result
    }

    override fun toString(): String {
        return "APGetRiskInfoParams(productId=$productId)"
    }
}
