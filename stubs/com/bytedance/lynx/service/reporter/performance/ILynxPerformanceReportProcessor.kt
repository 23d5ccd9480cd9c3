// Stand-in for the Lynx service SDK's performance reporter hook: turns an engine entry into report
// values, or skips it.
package com.bytedance.lynx.service.reporter.performance

import com.lynx.tasm.performance.performanceobserver.PerformanceEntry

interface ILynxPerformanceReportProcessor {
    fun buildReport(entry: PerformanceEntry): Map<String, Any>

    fun shouldSkip(entry: PerformanceEntry): Boolean
}
