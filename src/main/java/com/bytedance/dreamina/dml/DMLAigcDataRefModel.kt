/*
 * Names what a record references: a type that defaults to None, plus optional record or template
 * details.
 */
package com.bytedance.dreamina.dml

import com.bytedance.dreamina.agreement.DATemplateModel

data class DMLAigcDataRefModel(
    val refType: DMLAigcDataRefType = DMLAigcDataRefType.None,
    val refRecordInfo: DMLAigcDataRefRecordModel? = null,
    val refTemplateInfo: DATemplateModel? = null,
)
