// Stand-in for the region-routing (TTP) SDK: which passport requests are routed by region.
package com.bytedance.sdk.account.region

data class TTPSettings(
    val isDisabled: Boolean = false,
    val excludedPaths: List<String> = emptyList(),
    val sendInfoPaths: List<String> = emptyList(),
    val sendInfoTypes: List<Int> = emptyList(),
    val typePaths: List<String> = emptyList(),
    val typeValues: List<Int> = emptyList(),
    /** service interfaces that get the CSRF header; empty means all */
    val csrfInterfaces: Collection<String>? = null,
)

fun interface TTPSettingsProvider {
    fun get(): TTPSettings
}

/** No server settings come in here: routing is on, with no path or type rules. */
object DefaultTTPSettingsProvider : TTPSettingsProvider {
    override fun get(): TTPSettings = TTPSettings()
}
