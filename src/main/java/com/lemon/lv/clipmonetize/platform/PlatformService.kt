package com.lemon.lv.clipmonetize.platform

/**
 * Holds the platform that BusinessManager.init was given.
 */
object PlatformService {
    private var platform: Platform? = null

    fun get(platform: Platform) {
        this.platform = platform
    }

    fun getInstance(): Platform {
        return platform ?: throw IllegalStateException("PlatformService not initialized")
    }
}
