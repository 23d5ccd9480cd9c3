/*
 * Holds one channel product's identity, descriptive text and pricing as mutable strings, plus an
 * optional extension map, and gives it value semantics. Its equals, hashCode and toString all read
 * the same eight properties in the same order.
 */
package com.lemon.clipmonetize.biz.payment.api

/**
 * 支付渠道品
 * @param {string} productId 渠道品ID
 * @param {string} desc 渠道品描述
 * @param {string} name 产品名称
 * @param {string} price 原始价格
 * @param {string} currency 货币代码，例如"USD"
 * @param {string} countryCode 国家代码，例如"US"
 * @param {string} formattedPrice 格式化后的价格
 * @param {Object} [productPayload] 渠道品扩展信息
 */
class APChannelProduct {
    lateinit var productId: String
    lateinit var desc: String
    lateinit var name: String
    lateinit var price: String
    lateinit var currency: String
    lateinit var countryCode: String
    lateinit var formattedPrice: String
    var productPayload: Map<String, Any>? = null

    /**
     * Two products are equal only when all eight properties match. productPayload uses Map
     * equality, so distinct maps with the same entries count as equal, and two null payloads also
     * match. Every lateinit property must be assigned on both objects first, or reading it throws.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is APChannelProduct) return false
        if (productId != other.productId) return false
        if (desc != other.desc) return false
        if (name != other.name) return false
        if (price != other.price) return false
        if (currency != other.currency) return false
        if (countryCode != other.countryCode) return false
        if (formattedPrice != other.formattedPrice) return false
        if (productPayload != other.productPayload) return false
        return true
    }

    override fun hashCode(): Int {
        // Each property is folded in by multiplying the running result by 31 before adding its
        // hash, in the same order equals checks them, so equal products hash alike; Int overflow
        // simply wraps.
        var result = productId.hashCode()
        result = 31 * result + desc.hashCode()
        result = 31 * result + name.hashCode()
        result = 31 * result + price.hashCode()
        result = 31 * result + currency.hashCode()
        result = 31 * result + countryCode.hashCode()
        result = 31 * result + formattedPrice.hashCode()
        // A null payload adds 0 at this step.
        result = 31 * result + (productPayload?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "APChannelProduct(productID=$productId, desc=$desc, name=$name, price=$price, currency=$currency, countryCode=$countryCode, formattedPrice=$formattedPrice, productPayload=$productPayload)"
    }
}
