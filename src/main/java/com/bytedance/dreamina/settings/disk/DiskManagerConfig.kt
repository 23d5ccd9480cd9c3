package com.bytedance.dreamina.settings.disk

import com.bytedance.dreamina.settings.IConfig
import com.bytedance.dreamina.settings.getSettings

/**
 * The disk manager switch (dreamina_disk_manager_config) and DreaminaFileManager's cache
 * cleaning: sizes in MB, times in ms. Off unless the server turns it on.
 */
data class DiskManagerConfig(
    val enable: Boolean = false,
    val cacheSizeThreshold: Long = 70L,
    val cacheSizeTarget: Long = 50L,
    val cleanInterval: Long = 1_800_000L,
    val expirationThreshold: Long = 1_800_000L
) : IConfig<DiskManagerConfig>

interface DiskManagerSettings {
    fun getConfig(): DiskManagerConfig
}

/** Whether the app's temporary files go to DreaminaFileManager, which cleans them. */
fun isDiskManagerEnabled(): Boolean = (getSettings(DiskManagerSettings::class) as DiskManagerConfig).enable
