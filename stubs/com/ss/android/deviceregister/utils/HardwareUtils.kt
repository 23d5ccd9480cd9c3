// Stand-in for the device-register SDK's hardware helper: reads the system's values.
package com.ss.android.deviceregister.utils

import android.content.Context
import android.provider.Settings

object HardwareUtils {
    /** The secure Android id; empty without a context or when the system gives none. */
    @JvmStatic
    fun getSecureAndroidId(context: Context?): String =
        context?.let { Settings.Secure.getString(it.contentResolver, Settings.Secure.ANDROID_ID) }.orEmpty()
}
