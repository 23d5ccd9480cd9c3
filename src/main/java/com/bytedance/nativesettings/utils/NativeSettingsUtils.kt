/*
 * Helpers for native settings screens. openLink starts an ACTION_VIEW intent for the link, and
 * logs instead of throwing when no activity handles it.
 */
package com.bytedance.nativesettings.utils

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import com.bytedance.dreamina.utils.log.BLog

object NativeSettingsUtils {
    /** Opens [link] in whatever app shows it. */
    @JvmStatic
    fun openLink(context: Context, link: String) {
        // Only ActivityNotFoundException is caught; any other exception reaches the caller.
        try {
            context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(link)))
        } catch (e: ActivityNotFoundException) {
            BLog.error("NativeSettingsUtils", "no app opens $link", e)
        }
    }
}
