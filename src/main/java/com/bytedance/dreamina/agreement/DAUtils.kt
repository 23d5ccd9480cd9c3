package com.bytedance.dreamina.agreement

import com.bytedance.android.broker.Broker
import com.bytedance.dreamina.account.IAccountService

object DAUtils {
    /**
     * Compares dotted versions part by part as numbers: negative when v1 is older, 0 when equal,
     * positive when newer. A missing or non-numeric part counts as 0, so "3.1" equals "3.1.0".
     */
    fun compareVersion(v1: String, v2: String): Int {
        val parts1 = v1.split(".")
        val parts2 = v2.split(".")
        for (i in 0 until maxOf(parts1.size, parts2.size)) {
            val a = parts1.getOrNull(i)?.trim()?.toIntOrNull() ?: 0
            val b = parts2.getOrNull(i)?.trim()?.toIntOrNull() ?: 0
            if (a != b) return a.compareTo(b)
        }
        return 0
    }

    /** The signed-in user's id, "0" when nobody is signed in; local records are named after it. */
    fun getLocalUid(): String =
        ((Broker.get().with(IAccountService::class.java).get() as? IAccountService)?.getUserId() ?: 0L).toString()
}
