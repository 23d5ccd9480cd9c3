package com.bytedance.dreamina.dml

/** The outcome that a record's report model carries in reportStatus. */
enum class DMLAigcDataReportStatus(val value: String) {
    Success("success"),
    Fail("fail"),
}
