package com.bytedance.dreamina.dml

/**
 * The report fields of one generation record, made by a feature's converter from its DMLAigcData.
 * The records only carry it.
 */
class DMLAigcDataReportModel
