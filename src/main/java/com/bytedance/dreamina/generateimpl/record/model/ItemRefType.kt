package com.bytedance.dreamina.generateimpl.record.model

/** What a generation record was made from: another record, or a make-same template. */
enum class ItemRefType {
    ParentRecordRef,
    MakeSameTemplateRef,
}
