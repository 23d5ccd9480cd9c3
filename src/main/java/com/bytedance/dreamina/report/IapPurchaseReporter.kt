/*
 * Holds the fields of a purchase record, each bound by Gson's SerializedName to a snake_case key,
 * and passes null to the Reportable constructor. equals, hashCode and toString read the same seven
 * fields in the same order. productId, scene and status are lateinit, so all three must be
 * assigned before any of those methods runs.
 */
package com.bytedance.dreamina.report

import com.bytedance.dreamina.core.Reportable
import com.google.gson.annotations.SerializedName

class IapPurchaseReporter protected constructor() : Reportable(null) {
    /** 响应码 */
    @SerializedName("code")
    var code: Long?= null

    /** 用户vip状态 */
    @SerializedName("is_user_vip")
    var isUserVip: Long= 0

    @SerializedName("msg")
    var msg: String? = null

    /**
     * Nullable, so equals and hashCode treat a missing order id as null and hash it as 0.
     */
    @SerializedName("order_id")
    var orderId: String?= null

    /** 商品id */
    @SerializedName("product_id")
    lateinit var productId: String

    /** 购买场景 */
    @SerializedName("scene")
    lateinit var scene: String

    /** 购买状态 */
    @SerializedName("status")
    lateinit var status: String

    /**
     * Compares field by field and returns at the first mismatch; reading an unset lateinit field
     * on either object throws UninitializedPropertyAccessException.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is IapPurchaseReporter) return false

        if (code != other.code) return false
        if (isUserVip != other.isUserVip) return false
        if (msg != other.msg) return false
        if (orderId != other.orderId) return false
        if (productId != other.productId) return false
        if (scene != other.scene) return false
        if (status != other.status) return false

        return true
    }

    override fun hashCode(): Int {
        // Folds each field as 31 * result + hash, with null counted as 0. Equal objects therefore
        // hash equally, and Int overflow simply wraps.
        var result = code?.hashCode() ?: 0
        result = 31 * result + isUserVip.hashCode()
        result = 31 * result + (msg?.hashCode() ?: 0)
        result = 31 * result + (orderId?.hashCode() ?: 0)
        result = 31 * result + productId.hashCode()
        result = 31 * result + scene.hashCode()
        result = 31 * result + status.hashCode()
        return result
    }

    override fun toString(): String {
        return "IapPurchaseReporter(code=$code, isUserVip=$isUserVip, msg=$msg, orderId=$orderId, productId=$productId, scene=$scene, status=$status)"
    }

    /**
     * Scene and Status have no members; their empty companion objects only let extensions be
     * declared as Scene.x or Status.x.
     */
    class Scene {
        companion object
    }

    class Status {
        companion object
    }
}
