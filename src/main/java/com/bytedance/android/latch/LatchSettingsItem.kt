package com.bytedance.android.latch

/**
 * An item defined in latch settings.
 */
class LatchSettingsItem(val settings: Map<String, String>, val key: String) {
    /**
     * Lets extension members be declared on LatchSettingsItem.Companion.
     */
    companion object
}
