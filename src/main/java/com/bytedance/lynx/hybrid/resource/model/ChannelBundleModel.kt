/*
 * Holds a channel and bundle path, returning either one only while valid is true and null
 * otherwise.
 */
package com.bytedance.lynx.hybrid.resource.model

data class ChannelBundleModel(
    var channel: String,
    var bundlePath: String,
    var valid: Boolean
) {
    fun getValidChannel(): String? {
        return if (valid) channel else null
    }

    fun getValidBundlePath(): String? {
        return if (valid) bundlePath else null
    }
}
