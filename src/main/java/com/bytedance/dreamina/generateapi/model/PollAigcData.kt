/*
 * Bundles one polled AigcData with an optional server time, DML data and feed UI model into one
 * Serializable value.
 */
package com.bytedance.dreamina.generateapi.model

import com.bytedance.dreamina.dml.DMLAigcData
import com.bytedance.dreamina.dml.DMLGenRecordFeedUIModel
import com.bytedance.dreamina.streamprotocol.AigcData
import java.io.Serializable

data class PollAigcData(
    val aigcData: AigcData,
    val serverTime: Long? = null,
    val dmlAigcData: DMLAigcData? = null,
    val uiData: DMLGenRecordFeedUIModel? = null
) : Serializable
