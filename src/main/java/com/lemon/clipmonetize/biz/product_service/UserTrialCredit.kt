/*
 * Holds a serializable trial credit amount, with equality, hash and string form based on that
 * amount alone.
 */
package com.lemon.clipmonetize.biz.product_service

import kotlinx.serialization.Serializable

@Serializable
public class UserTrialCredit(
    public var amount: Int = 0,
) {
    public override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is UserTrialCredit) return false
        if (amount != other.amount) return false
        return true
    }

    /**
     * The hash is the amount itself, so amount 7 hashes to 7, consistent with equals.
     */
    public override fun hashCode(): Int {
        //3408
        return amount
    }

    public override fun toString(): String {
        //3412
        return "UserTrialCredit(amount=${amount})"
    }
}
