/*
 * Snapshot of a record's status: raw code, resolved status, optional error codes and messages,
 * timing and tips type.
 */
package com.bytedance.dreamina.dml

data class DMLAigcDataStatusModel(
    val statusCode: Int,
    val recordStatus: DMLGenRecordStatus,
    val errorCode: Int? = null,
    val errorMsg: String? = null,
    val uiErrorMsg: String? = null,
    val timeModel: DMLAigcDataTimeModel,
    val tipsType: Int? = null,
)
