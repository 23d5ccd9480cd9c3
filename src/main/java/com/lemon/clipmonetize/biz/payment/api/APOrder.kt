/*
 * Carries one order's identifiers, integer scene and status codes, transaction state and offer
 * details as mutable properties. Its equals, hashCode and toString all cover the same ten
 * properties.
 */
package com.lemon.clipmonetize.biz.payment.api

class APOrder {
    /**
     * 订单ID
     */
    var orderID: String? = null

    /**
     * 产品ID
     */
    var productID: String? = null

    /**
     * 交易ID
     */
    var transactionID: String? = null

    /**
     * 订单类型
     */
    var scene = 0

    /**
     * 交易状态
     */
    lateinit var transactionState: String

    /**
     * 订单状态
     */
    var orderStatus = 0

    /**
     * 订阅产品的初始交易ID
     */
    var originalTransactionID: String? = null

    /**
     * 优惠的ID
     */
    var offerID: String? = null

    /**
     * 优惠的code
     */
    var offerCode: String? = null

    /**
     * 优惠code的兑换链接
     */
    var offerCodeUrl: String? = null

    /**
     * Only transactionState is lateinit, so it must be assigned on both orders before comparing.
     * The other string fields may be null, and two nulls count as equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is APOrder) return false
        if (orderID != other.orderID) return false
        if (productID != other.productID) return false
        if (transactionID != other.transactionID) return false
        if (scene != other.scene) return false
        if (transactionState != other.transactionState) return false
        if (orderStatus != other.orderStatus) return false
        if (originalTransactionID != other.originalTransactionID) return false
        if (offerID != other.offerID) return false
        if (offerCode != other.offerCode) return false
        if (offerCodeUrl != other.offerCodeUrl) return false
        return true
    }

    override fun hashCode(): Int {
        var result = orderID?.hashCode() ?: 0
        result = 31 * result + (productID?.hashCode() ?: 0)
        result = 31 * result + (transactionID?.hashCode() ?: 0)
        // The Int fields scene and orderStatus are added directly rather than through hashCode.
        // For example, if orderID, productID and transactionID are all null, result is still 0
        // before this step, and a scene of 2 makes it 2.
        result = 31 * result + scene
        // Reading transactionState throws if it was never assigned, so hashCode and toString have
        // the same precondition as equals.
        result = 31 * result + transactionState.hashCode()
        result = 31 * result + orderStatus
        result = 31 * result + (originalTransactionID?.hashCode() ?: 0)
        result = 31 * result + (offerID?.hashCode() ?: 0)
        result = 31 * result + (offerCode?.hashCode() ?: 0)
        result = 31 * result + (offerCodeUrl?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "APOrder(orderID=$orderID, productID=$productID, transactionID=$transactionID, scene=$scene, transactionState=$transactionState, orderStatus=$orderStatus, originalTransactionID=$originalTransactionID, offerID=$offerID, offerCode=$offerCode, offerCodeUrl=$offerCodeUrl)"
    }
}
