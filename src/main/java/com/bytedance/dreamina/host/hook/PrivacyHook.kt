package com.bytedance.dreamina.host.hook

/** Privacy-sensitive device values, each read from the system once and kept for the process. */
object PrivacyHook {
    /** The secure Android id; empty until first read. */
    @JvmStatic
    var secureAndroidId: String = ""
}
