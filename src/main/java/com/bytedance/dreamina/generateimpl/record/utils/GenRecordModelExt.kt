package com.bytedance.dreamina.generateimpl.record.utils

import com.bytedance.dreamina.generateimpl.record.model.IGenRecordData

/** The model (its request key) that generated the record; null when the record names none. */
fun IGenRecordData.getModelVersion(): String? = dmlAigcData?.wrapper?.modelInfo?.modelReqKey
