/*
 * Decides from app settings whether a bundle for an access key and channel uses the ".gkfsf" form,
 * and renames bundle names to match.
 */
package com.bytedance.geckox

import java.io.File

internal object GkFSUtils {

    fun isFsEnabled(): Boolean {
        return AppSettingsManager.getInstance().isGkfsEnabled()
    }

    /**
     * 开关可用
     */
    fun isFsAvailable(): Boolean {
        // Unlike isFsChannel, this also requires the separate availability setting, not just the
        // enable switch.
        return isFsEnabled() && AppSettingsManager.getInstance().isGkfsAvailable()
    }

    /**
     * 是否fs包
     */
    fun isGkfsFile(file: File): Boolean {
        return file.path.endsWith(".gkfsf")
    }

    /**
     * 是否走fs包
     */
    fun isFsChannel(ak: String, channel: String): Boolean {
        // If the channel map, the key's entry or the channel is missing, the result is false.
        return isFsEnabled() && AppSettingsManager.getInstance().getGkfsChannels()?.get(ak)?.contains(channel) ?: false
    }

    fun toGkfsBundleName(ak: String, channel: String, bundle: String): String {
        // An already suffixed name comes back unchanged, so the suffix is never doubled; for
        // example, "a.zip" on an fs channel becomes "a.zip.gkfsf".
        if (bundle.endsWith(".gkfsf")) return bundle
        if (!isFsChannel(ak, channel)) return bundle
        return bundle + ".gkfsf"
    }

}
