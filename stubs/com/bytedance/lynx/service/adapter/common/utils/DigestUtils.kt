// Stand-in for the Lynx service SDK's digest helper.
package com.bytedance.lynx.service.adapter.common.utils

import java.security.MessageDigest

class DigestUtils private constructor() {
    /** The MD5 of the text's UTF-8 bytes in lower-case hex; null for null text. */
    fun md5Hex(text: String?): String? =
        text?.let { MessageDigest.getInstance("MD5").digest(it.toByteArray()).joinToString("") { b -> "%02x".format(b) } }

    companion object {
        @JvmStatic
        val instance = DigestUtils()
    }
}
