/*
 * Wraps the array under the JSON key "list", with equality and hashing delegated to the list of
 * SignInfo values.
 */
package com.lemon.clipmonetize.biz.commerce_page.dreamina_main.data

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class SignInfoList(
    @SerialName("list")
    var signInfos: List<SignInfo>? = null
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SignInfoList) return false

        if (signInfos != other.signInfos) return false

        return true
    }

    override fun hashCode(): Int {
        // A missing list hashes to 0; otherwise the list hash combines each SignInfo hashCode.
        return signInfos?.hashCode() ?: 0
    }

    override fun toString(): String {
        return "SignInfoList(signInfos=$signInfos)"
    }

}
