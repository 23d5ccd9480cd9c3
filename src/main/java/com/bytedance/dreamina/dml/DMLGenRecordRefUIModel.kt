/*
 * Reference display data; the defaults mean no reference, empty text and no ids.
 */
package com.bytedance.dreamina.dml

data class DMLGenRecordRefUIModel(
    val refType: DMLAigcDataRefType = DMLAigcDataRefType.None,
    val refText: String = "",
    val refRecordId: String? = null,
    val templateId: String? = null,
)
