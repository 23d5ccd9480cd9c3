/*
 * Holds two snapshot flags, both on by default; DEFAULT is one shared all-defaults instance.
 */
package com.bytedance.webx.pia.snapshot

@Deprecated("")
data class SnapShotConfig(
    val enableSnapshot: Boolean = true,
    val enableTtNetResponse: Boolean = true,
) {
    override fun toString(): String {
        return "SnapShotConfig(isEnableSnapshot=$enableSnapshot, isEnableTTNetResponse=$enableTtNetResponse)"
    }

    companion object {
        val DEFAULT = SnapShotConfig()
    }
}
