// Stand-in for the region-routing (TTP) SDK: the rules for login identifiers.
package com.bytedance.sdk.account.region

import android.util.Log

object TTPHelper {
    /** The body of the local answer to a login that cannot be routed. */
    fun mockBody(): String = """{"ret":"-1","errmsg":"login region unknown"}"""

    fun mockMimeType(): String = "application/json"

    /** No mobile number is exempt from routing here. */
    fun isExemptMobile(mobile: String?): Boolean = false

    /** No e-mail address is exempt from routing here. */
    fun isExemptEmail(email: String?): Boolean = false

    fun mobRequestFail() {
        Log.w("TTPHelper", "passport request without a region")
    }

    /** Digits only, with a leading "+": "+1 (555) 010-99" gives "+155501099". */
    fun normalizeMobile(mobile: String): String = "+" + mobile.filter { it.isDigit() }
}

/** Lower case without surrounding blanks, so one address has one form. */
class EmailNormalizationUtils {
    fun normalize(email: String): String = email.trim().lowercase()
}

/** The network stand-in holds a request's body as bytes; a missing body throws. */
fun ByteArray?.writeTo(out: java.io.OutputStream) {
    out.write(this ?: throw java.io.IOException("no body"))
}
