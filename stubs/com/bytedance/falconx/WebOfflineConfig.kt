// Stand-in for the web-offline SDK's config: which page urls are served from offline packages
// (patterns) and where the packages lie (offline dirs, laid out rootDir/accessKey/channel/version/res).
package com.bytedance.falconx

import android.content.Context
import android.net.Uri
import java.util.regex.Pattern

class WebOfflineConfig private constructor(
    val context: Context,
    val accessKey: String,
    val appVersion: String,
    val deviceId: String,
    val host: String,
    val region: String,
    val patterns: List<Pattern>,
    val offlineDirs: List<Uri>
) {
    class Builder(private val context: Context) {
        private var accessKey = ""
        private var appVersion = ""
        private var deviceId = ""
        private var host = ""
        private var region = ""
        private var patterns: List<Pattern> = emptyList()
        private var offlineDirs: List<Uri> = emptyList()

        /** The access key of the packages. */
        fun a(accessKey: String) = apply { this.accessKey = accessKey }

        /** The app version. */
        fun b(appVersion: String) = apply { this.appVersion = appVersion }

        /** Builds the config. */
        fun c() = WebOfflineConfig(context, accessKey, appVersion, deviceId, host, region, patterns, offlineDirs)

        /** The folders that hold the packages. */
        fun d(dirs: List<Uri>) = apply { offlineDirs = dirs }

        /** The url prefixes served offline; what follows a match is "channel/path". */
        fun e(patterns: List<Pattern>) = apply { this.patterns = patterns }

        /** The device id. */
        fun f(deviceId: String) = apply { this.deviceId = deviceId }

        /** The package server. */
        fun g(host: String) = apply { this.host = host }

        /** The region. */
        fun h(region: String) = apply { this.region = region }
    }
}
