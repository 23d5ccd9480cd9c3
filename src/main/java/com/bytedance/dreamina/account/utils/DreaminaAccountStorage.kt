/*
 * Persists the last login platform in one release preference and reads it back as a nullable
 * string; each save is logged at error level before the write.
 */
package com.bytedance.dreamina.account.utils

import com.bytedance.dreamina.accountTag
import com.bytedance.dreamina.utils.log.BLog
import com.bytedance.dreamina.utils.storage.sp.ReleaseSP

object DreaminaAccountStorage {
    private val TAG = accountTag("DreaminaAccountStorage")

    fun saveLastLoginMethod(platform: String) {
        BLog.error(TAG, "saveLastLoginMethod platform:$platform")
        ReleaseSP.Companion.lastLoginMethodPref().set(platform)
    }

    /**
     * Reads the same preference that saveLastLoginMethod writes.
     */
    val lastLoginMethod: String?
        get() = ReleaseSP.Companion.lastLoginMethodPref().get()
}
