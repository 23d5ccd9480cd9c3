/*
 * Wraps one deeplink Uri. It can be built from a Uri or from an Intent's data. It can be replaced
 * later through update, which logs the old and new value with the caller's name.
 */
package com.bytedance.dreamina.utils.deeplink

import android.content.Intent
import android.net.Uri
import com.bytedance.dreamina.utils.log.BLog

class DeeplinkData {

    /**
     * 不可能为null
     */
    lateinit var uri: Uri

    override fun toString(): String {
        return "DeeplinkData(uri=$uri)"
    }

    /**
     * Reads the current uri for the log before assigning, so uri must already be set on this
     * instance.
     */
    fun update(caller: String, newUri: Uri) {
        BLog.error("DeeplinkData", "[update] by $caller\nold: ${this.uri} \nnew: $newUri")
        this.uri = newUri
    }

    companion object {
        fun fromUri(uri: Uri): DeeplinkData {
            return DeeplinkData().apply {
                this.uri = uri
            }
        }

        /**
         * Returns null both when the intent is null and when it carries no data Uri.
         */
        fun fromIntent(intent: Intent?): DeeplinkData? {
            intent ?: return null
            return intent.data?.let {
                DeeplinkData().apply {
                    uri = it
                }
            }
        }
    }
}
