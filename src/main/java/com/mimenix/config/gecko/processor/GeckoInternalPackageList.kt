package com.mimenix.config.gecko.processor

import com.bytedance.dreamina.utils.GeckoInternalPackageInfo

/** The page packages built into the app, by channel; this build carries none. */
object GeckoInternalPackageList {
    val packages: Map<String, GeckoInternalPackageInfo> = emptyMap()
}
