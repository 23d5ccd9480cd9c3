/*
 * Helpers for SE logs that parse callback response bodies into JSON and match a view to its scene.
 */
package com.mimenix.lynx.kit.debug.logcat.se

import android.net.Uri
import android.util.Base64
import com.lynx.tasm.LynxView
import com.mimenix.lynx.kit.debug.util.parseJsonObject
import com.mimenix.lynx.kit.utils.bundleName
import com.mimenix.lynx.kit.utils.channelName

internal fun String.parseCallbackJson() =
    decodeCallbackBody(this)?.parseJsonObject()

// Extracts the Base64 payload wrapped in lv_callback('...') and URL-decodes it; null on any failure.
internal fun decodeCallbackBody(body: String) = runCatching {
    // Lookarounds keep the wrapper out of the match, and the greedy match runs from the first
    // lv_callback(' to the last ') on a line.
    Regex("(?<=lv_callback\\(').*(?='\\))").find(body)
        ?.groupValues?.firstOrNull()
        ?.let { Base64.decode(it, Base64.DEFAULT) }?.let {
            // Uri.decode leaves plus signs as they are, so they are turned into spaces first.
            Uri.decode(String(it).replace("+", " "))
        }
}.getOrNull()

/**
 * Returns null when no scene matches both the view's channel and its bundle.
 */
internal fun LynxView.findScene() =
    SEScene.values().find { channelName == it.channel && bundleName == it.bundle }
