package com.bytedance.dreamina.generateimpl.record.model

/** How a record came to the list: loaded (DEFAULT) or just submitted from this device (SUBMIT). */
enum class RecordConvertType {
    DEFAULT,
    SUBMIT,
}
