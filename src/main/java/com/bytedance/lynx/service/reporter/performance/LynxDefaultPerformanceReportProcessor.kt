/*
 * Turns every performance entry into a report map by passing the entry's hash map to the shared
 * processing helper, and never skips an entry.
 */
package com.bytedance.lynx.service.reporter.performance

import com.lynx.tasm.performance.performanceobserver.PerformanceEntry

class LynxDefaultPerformanceReportProcessor : ILynxPerformanceReportProcessor {
    override fun buildReport(entry: PerformanceEntry): Map<String, Any> {
        val attributions = entry.toHashMap()
        return LynxPerformanceReportProcessorUtils.processEntryMap(attributions, "Start", "End", null)
    }

    override fun shouldSkip(entry: PerformanceEntry): Boolean = false
}
