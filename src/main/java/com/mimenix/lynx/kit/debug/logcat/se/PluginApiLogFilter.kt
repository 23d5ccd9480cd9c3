/*
 * Matches only PluginApiLog entries whose name equals the filter's tag and rejects every other
 * item.
 */
package com.mimenix.lynx.kit.debug.logcat.se

import com.mimenix.lynx.kit.debug.widget.IFilter

data class PluginApiLogFilter(
    override val tag: String
) : IFilter {

    override fun matches(item: Any): Boolean {
        return item is PluginApiLog && item.name == tag
    }

}
