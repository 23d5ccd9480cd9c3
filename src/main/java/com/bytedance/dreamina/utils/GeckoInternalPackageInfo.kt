package com.bytedance.dreamina.utils

/** A page package built into the app, at the version it was built with. */
data class GeckoInternalPackageInfo(val version: Long)
