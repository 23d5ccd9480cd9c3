package com.bytedance.dreamina.generateimpl.record.model

import com.bytedance.dreamina.dml.DMLAigcData
import com.bytedance.dreamina.dml.DMLAigcDataReportModel
import com.bytedance.dreamina.dml.DMLGenRecordFeedUIModel
import com.bytedance.dreamina.generateapi.model.GenTaskStatus
import com.bytedance.dreamina.generateapi.model.GenerateReportData
import com.bytedance.dreamina.generateapi.model.MakeSameTemplateInfo
import com.bytedance.dreamina.generateapi.model.aifeature.AIEffectParams
import com.bytedance.dreamina.generateimpl.record.model.image.OriginRecordInfo
import com.bytedance.dreamina.repository.model.RecordGenStatus
import com.bytedance.dreamina.streamprotocol.HistoryProcessInfo
import com.bytedance.dreamina.streamprotocol.AIGCFlow
import com.lemon.lv.clipmonetize.wrapper.BenefitResource

/**
 * One generation record as the record list, its menus and the generation features read it: image
 * and video records implement it over the record's DMLAigcData.
 */
interface IGenRecordData {
    val dmlAigcData: DMLAigcData?
    val uiData: DMLGenRecordFeedUIModel?
    val feedUIModel: DMLGenRecordFeedUIModel? get() = uiData
    val reportData: GenerateReportData?
    val status: RecordGenStatus
    val flow: AIGCFlow?
    val createTime: Long
    val finishTime: Long?
    val recordId: String
    val generateType: Int
    val errorCode: Int?
    val errorMsg: String?
    val makeSameInfo: MakeSameTemplateInfo?
    val isFreeTrial: Boolean
    val benefitResource: BenefitResource?
        get() = null
    val dmlReportModel: DMLAigcDataReportModel? get() = null
    val serverTime: Long? get() = null
    val aigcId: String? get() = null
    val groupId: String? get() = null
    val originInfo: OriginRecordInfo? get() = null
    val extraData: RecordExtraData? get() = null
    val taskStatus: GenTaskStatus? get() = null
    val effectParams: AIEffectParams? get() = null
    val historyInfo: HistoryProcessInfo? get() = null

    // The names under which the record list, its menus and the next steps read the values above.
    val genStatus: RecordGenStatus get() = status
    val historyProcessInfo: HistoryProcessInfo? get() = historyInfo
    val processInfo: HistoryProcessInfo? get() = historyInfo
    val makeSameTemplateInfo: MakeSameTemplateInfo? get() = makeSameInfo
    val generateReportData: GenerateReportData? get() = reportData
    val aigcData: DMLAigcData? get() = dmlAigcData

    /** The id of the submit that made the record. */
    val generateId: String? get() = dmlAigcData?.idModel?.submitId

    /** From the record's creation to its finish, in ms (the record's times are in seconds). */
    val userCostTime: Long? get() = finishTime?.let { (it - createTime) * 1000 }
}
