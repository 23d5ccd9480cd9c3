package com.bytedance.dreamina.agreement

/**
 * The client platforms that SupportFeatures' table names.
 */
object ClientType {
    const val android = "android"
    const val ios = "ios"
    const val web = "web"
}
