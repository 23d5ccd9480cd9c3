// Stand-in for the Lynx service SDK's performance report helper: timing pairs become durations.
package com.bytedance.lynx.service.reporter.performance

object LynxPerformanceReportProcessorUtils {
    /**
     * The entry's values with each "<name><startSuffix>"/"<name><endSuffix>" pair of numbers
     * replaced by "<name>" = end - start, under [prefix] when one is given; nulls are dropped and
     * other values kept.
     */
    @JvmStatic
    fun processEntryMap(entry: Map<String, Any?>, startSuffix: String, endSuffix: String, prefix: String?): Map<String, Any> {
        val out = HashMap<String, Any>()
        entry.forEach { (key, value) ->
            if (value == null) return@forEach
            val name = key.removeSuffix(startSuffix)
            val end = entry[name + endSuffix]
            when {
                key.endsWith(startSuffix) && value is Number && end is Number ->
                    out[(prefix ?: "") + name] = end.toDouble() - value.toDouble()
                key.endsWith(endSuffix) && entry[key.removeSuffix(endSuffix) + startSuffix] is Number && value is Number -> Unit
                else -> out[key] = value
            }
        }
        return out
    }
}
