package com.bytedance.dreamina.agreement

/**
 * The client versions that draft features need. Each version is its own name.
 */
object FeaturesMinVersion {
    fun defaultVersion(): String = "defaultVersion"

    fun aiVideoVersion(): String = "aiVideoVersion"

    fun hqVersion(): String = "hqVersion"

    fun hq480Version(): String = "hq480Version"

    fun lipSyncImageStartVersion(): String = "lipSyncImageStartVersion"

    fun lipSyncImageEndVersion(): String = "lipSyncImageEndVersion"
}
