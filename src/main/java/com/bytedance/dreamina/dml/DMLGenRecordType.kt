package com.bytedance.dreamina.dml

/**
 * What a generation record makes.
 */
enum class DMLGenRecordType {
    Image,
    Video,
}
