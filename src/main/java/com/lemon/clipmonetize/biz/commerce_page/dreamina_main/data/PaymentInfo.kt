/*
 * Holds one payment record read from or written as JSON through kotlinx.serialization, with each
 * snake_case key mapped onto a nullable, mutable property, so absent keys become null. The three
 * amount fields share the PaymentAmount type. Equality, hashing and the string form all cover the
 * same five properties.
 */
package com.lemon.clipmonetize.biz.commerce_page.dreamina_main.data

@kotlinx.serialization.Serializable
class PaymentInfo(
    @kotlinx.serialization.SerialName("payment_method")
    var paymentMethod: String? = null,
    @kotlinx.serialization.SerialName("payment_amount")
    var paymentAmount: PaymentAmount? = null,
    @kotlinx.serialization.SerialName("purchase_date")
    var purchaseDate: Long? = null,
    @kotlinx.serialization.SerialName("discount_amount")
    var discountAmount: PaymentAmount? = null,
    @kotlinx.serialization.SerialName("origin_amount")
    var originAmount: PaymentAmount? = null,
) {

    /**
     * Two instances are equal when every property matches; the amount fields compare through
     * PaymentAmount's own equals, and two nulls count as equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is PaymentInfo) return false

        if (paymentMethod != other.paymentMethod) return false

        if (paymentAmount != other.paymentAmount) return false

        if (purchaseDate != other.purchaseDate) return false

        if (discountAmount != other.discountAmount) return false

        if (originAmount != other.originAmount) return false

        return true
    }

    /**
     * Because the properties are vars, changing one after the object is stored in a hash-based set
     * or map changes this value and breaks lookups.
     */
    override fun hashCode(): Int {
        // Each null property contributes 0, so an instance with all five properties null hashes to
        // 0.
        var result = paymentMethod?.hashCode() ?: 0
        result = 31 * result + (paymentAmount?.hashCode() ?: 0)
        result = 31 * result + (purchaseDate?.hashCode() ?: 0)
        result = 31 * result + (discountAmount?.hashCode() ?: 0)
        result = 31 * result + (originAmount?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "PaymentInfo(paymentMethod=" + paymentMethod + ", " +
            "paymentAmount=" + paymentAmount + ", " +
            "purchaseDate=" + purchaseDate + ", " +
            "discountAmount=" + discountAmount + ", " +
            "originAmount=" + originAmount + ")"
    }
}
