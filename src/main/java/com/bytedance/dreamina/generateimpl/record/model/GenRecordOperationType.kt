package com.bytedance.dreamina.generateimpl.record.model

enum class GenRecordOperationType {
    CONTINUE_GENERATE,
}
