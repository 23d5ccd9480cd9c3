package com.mimenix.lynx.provider

/** The host's Lynx configuration: names, the monitor host and the packages built into the app. */
interface ILynxConfigProvider {
    fun useInternalPackage(): Boolean

    fun appName(): String

    /** The version of the channel's package built into the app, or null. */
    fun internalPackageVersion(channel: String): Long?

    fun monitorHost(): String

    fun lynxAppName(): String

    /** The version of the channel's package on disk, or null when none is there. */
    fun getChannelVersion(channel: String): Long?

    fun isConfigEnabled(): Boolean
}
