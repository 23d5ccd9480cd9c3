package com.bytedance.dreamina.dml

/**
 * What a record was made from: nothing, an earlier record or a template.
 */
enum class DMLAigcDataRefType {
    None,
    History,
    Template,
}
