package com.bytedance.dreamina.generateimpl.record.model

import com.bytedance.dreamina.dml.DMLAigcData
import com.bytedance.dreamina.generateapi.model.GenerateReportData
import com.bytedance.dreamina.generateapi.model.MakeSameTemplateInfo
import com.bytedance.dreamina.generateapi.model.aifeature.AIEffectParams
import com.bytedance.dreamina.generateimpl.record.model.image.OriginRecordInfo
import com.bytedance.dreamina.repository.model.RecordGenStatus
import com.bytedance.dreamina.streamprotocol.AIGCFlow
import com.bytedance.dreamina.streamprotocol.HistoryProcessInfo
import com.lemon.lv.clipmonetize.wrapper.BenefitResource

/**
 * One generation record as the record list shows it, whatever it generated.
 */
interface IGenRecordData {
    val dmlAigcData: DMLAigcData?
    val reportData: GenerateReportData?
    val serverTime: Long?
    val status: RecordGenStatus
    val flow: AIGCFlow?
    val createTime: Long
    val finishTime: Long?
    val recordId: String?
    val aigcId: String?
    val groupId: String?
    val generateType: Int
    val originInfo: OriginRecordInfo?
    val errorCode: Int?
    val errorMsg: String?
    val makeSameInfo: MakeSameTemplateInfo?
    val effectParams: AIEffectParams?
    val historyInfo: HistoryProcessInfo?
    val isFreeTrial: Boolean

    /** The paid resource that the generation used; none unless the record knows it. */
    val benefitResource: BenefitResource?
        get() = null
}
