/*
 * Holds one sign record decoded by kotlinx.serialization, mapping snake_case JSON keys onto
 * properties, some under different names such as agreement_ts to nextRenewTime. Hand-written
 * equals, hashCode and toString cover all ten properties, so records compare by value.
 */
package com.lemon.clipmonetize.biz.commerce_page.dreamina_main.data

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The five non-null properties have no defaults and must be present in the JSON for decoding to
 * succeed, while the nullable ones fall back to null when absent.
 */
@Serializable
class SignInfo(
    @SerialName("can_cancel")
    var canCancel: Boolean,
    var status: String,
    var level: String,
    var cycle: Int,
    @SerialName("cycle_unit")
    var cycleUnit: String,
    var platform: String? = null,
    @SerialName("agreement_ts")
    var nextRenewTime: Long? = null,
    @SerialName("agreement_amount")
    var nextRenewalFee: Long? = null,
    @SerialName("sign_channel")
    var signChannel: String? = null,
    @SerialName("subscribe_id")
    var subscribeId: String? = null
) {

    /**
     * Compares every property in declaration order and returns false at the first mismatch; two
     * nullable values match when both are null.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SignInfo) return false

        if (canCancel != other.canCancel) return false
        if (status != other.status) return false
        if (level != other.level) return false
        if (cycle != other.cycle) return false
        if (cycleUnit != other.cycleUnit) return false
        if (platform != other.platform) return false
        if (nextRenewTime != other.nextRenewTime) return false
        if (nextRenewalFee != other.nextRenewalFee) return false
        if (signChannel != other.signChannel) return false
        if (subscribeId != other.subscribeId) return false

        return true
    }

    /**
     * Folds each property in with the multiply-by-31 pattern, counting null as 0 and adding cycle
     * as its raw Int. Because every property is a var, changing one after storing the record in a
     * hash-based set or map changes its hash.
     */
    override fun hashCode(): Int {
        var result = canCancel.hashCode()
        result = 31 * result + status.hashCode()
        result = 31 * result + level.hashCode()
        result = 31 * result + cycle
        result = 31 * result + cycleUnit.hashCode()
        result = 31 * result + (platform?.hashCode() ?: 0)
        result = 31 * result + (nextRenewTime?.hashCode() ?: 0)
        result = 31 * result + (nextRenewalFee?.hashCode() ?: 0)
        result = 31 * result + (signChannel?.hashCode() ?: 0)
        result = 31 * result + (subscribeId?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "SignInfo(canCancel=$canCancel, status=$status, level=$level, cycle=$cycle, cycleUnit=$cycleUnit, platform=$platform, nextRenewTime=$nextRenewTime, nextRenewalFee=$nextRenewalFee, signChannel=$signChannel, subscribeId=$subscribeId)"
    }
}
