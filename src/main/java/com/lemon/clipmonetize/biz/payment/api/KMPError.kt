/*
 * Describes an error by a domain string, an integer code and an optional string map, with value
 * equality over all three.
 */
package com.lemon.clipmonetize.biz.payment.api

class KMPError {
    lateinit var errorDomain: String
    var errorCode: Int = 0
    var userInfo: Map<String, String>? = null

    /**
     * Produces three labelled lines, each ending in a newline, so the text ends with a line break.
     * errorDomain must be assigned first, or reading it throws.
     */
    override fun toString(): String {
        var result = "Error Domain: $errorDomain\n"
        result += "Error Code: $errorCode\n"
        result += "User Info: $userInfo\n"
        return result
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is KMPError) return false
        if (errorDomain != other.errorDomain) return false
        if (errorCode != other.errorCode) return false
        if (userInfo != other.userInfo) return false
        return true
    }

    override fun hashCode(): Int {
        var result = errorDomain.hashCode()
        result = 31 * result + errorCode
        result = 31 * result + (userInfo?.hashCode() ?: 0)
        return result
    }
}
