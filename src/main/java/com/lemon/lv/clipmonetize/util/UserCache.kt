package com.lemon.lv.clipmonetize.util

import com.lemon.clipmonetize.infra.utils.System as InfraSystem
import com.lemon.lv.clipmonetize.core.PlatformDelegate

/**
 * Key-value storage scoped to the current user: every key is prefixed with the user id.
 */
object UserCache {

    fun getString(key: String): String {
        // A missing value comes back as "", the same as a stored empty string.
        return PlatformDelegate.getInstance().getString("${getUserId2()}_$key", "")
    }

    // Stores the value and records the write time under "<key>_expired".
    fun putString(key: String, value: String) {
        PlatformDelegate.getInstance().putString("${getUserId2()}_$key", value)
        PlatformDelegate.getInstance()
            .putLong("${getUserId2()}_${key}_expired", InfraSystem.currentTime())
    }

    // Returns the time recorded by putString for this key.
    fun getLong(key: String, defaultValue: Long = -1): Long {
        // Pass the same key given to putString, since the "_expired" suffix is added here. The
        // default of -1 means nothing was ever stored.
        return PlatformDelegate.getInstance().getLong("${getUserId2()}_${key}_expired", defaultValue)
    }

    fun getUserId2(): String {
        // Keys follow the current user id, so values stored under another id are not visible here.
        return PlatformDelegate.getInstance().getUserId().toString()
    }
}
