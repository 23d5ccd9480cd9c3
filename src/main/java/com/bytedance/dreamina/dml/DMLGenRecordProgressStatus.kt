package com.bytedance.dreamina.dml

/**
 * The progress phase of a loading record.
 */
enum class DMLGenRecordProgressStatus {
    Queuing,
    QueueTimeout,
    Generating,
    GenTimeout,
}
