/*
 * Holds a record's optional record, submit and task identifiers.
 */
package com.bytedance.dreamina.dml

data class DMLAigcDataIdModel(
    val recordId: String? = null,
    val submitId: String? = null,
    val taskId: String? = null,
)
