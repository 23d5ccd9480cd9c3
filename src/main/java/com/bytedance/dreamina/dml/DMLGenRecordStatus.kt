package com.bytedance.dreamina.dml

/**
 * The state of a generation record.
 */
enum class DMLGenRecordStatus {
    Submit,
    Loading,
    Thinking,
    ContinueGen,
    Succeed,
    Failed,
}
