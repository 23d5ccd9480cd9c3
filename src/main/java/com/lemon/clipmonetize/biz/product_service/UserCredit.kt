/*
 * Holds a serializable credit amount with an optional description, compared, hashed and printed by
 * value over both fields so that equal objects match in hash-based collections.
 */
package com.lemon.clipmonetize.biz.product_service

import kotlinx.serialization.Serializable

@Serializable
public class UserCredit(
    public var amount: Int = 0,
    public var description: String? = null,
) {
    public override fun equals(other: Any?): Boolean {
        //3390
        if (this === other) return true
        if (other !is UserCredit) return false
        if (amount != other.amount) return false
        if (description != other.description) return false
        return true
    }

    public override fun hashCode(): Int {
        //3389
        var result = amount
        // A null description hashes as 0, so amount 5 with no description gives 31 * 5 = 155.
        result = 31 * result + (description?.hashCode() ?: 0)
        return result
    }

    public override fun toString(): String {
        //3393
        return "UserCredit(amount=${amount}, description=${description})"
    }
}
