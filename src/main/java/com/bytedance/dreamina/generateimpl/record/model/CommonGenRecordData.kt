/*
 * Turns a DML AIGC record into the fields that IGenRecordData exposes, together with optional
 * report, extra and server-time data. Each derived property is computed once, while the object is
 * built. It follows nullable chains inside dmlAigcData and uses a default wherever a link is
 * missing. So a null dmlAigcData gives a LOADING record with no ids and a createTime of 0.
 * Equality, hashing and text output use only the eight constructor values, because every derived
 * field follows from them.
 */
package com.bytedance.dreamina.generateimpl.record.model

import com.bytedance.dreamina.dml.DMLAigcData
import com.bytedance.dreamina.dml.DMLAigcDataReportModel
import com.bytedance.dreamina.dml.DMLGenRecordFeedUIModel
import com.bytedance.dreamina.generateapi.model.GenTaskStatus
import com.bytedance.dreamina.generateapi.model.GenerateReportData
import com.bytedance.dreamina.generateapi.model.MakeSameTemplateInfo
import com.bytedance.dreamina.generateapi.model.aifeature.AIEffectParams
import com.bytedance.dreamina.generateapi.model.aifeature.InputParams
import com.bytedance.dreamina.generateimpl.manager.feature.toItemRefType
import com.bytedance.dreamina.generateimpl.manager.feature.ext.toOriginItem
import com.bytedance.dreamina.generateimpl.record.model.image.OriginRecordInfo
import com.bytedance.dreamina.streamprotocol.AIEffect
import com.bytedance.dreamina.streamprotocol.AIGCFlow
import com.bytedance.dreamina.streamprotocol.HistoryProcessInfo
import com.bytedance.dreamina.repository.model.RecordGenStatus
import com.bytedance.dreamina.repository.model.toRecordGenStatus
import com.bytedance.dreamina.agreement.DADraft
import com.bytedance.dreamina.agreement.generateTypeValue

class CommonGenRecordData(
    val _convertType: RecordConvertType = RecordConvertType.DEFAULT,
    val _Record_extraData: RecordExtraData? = null,
    val _reportData: GenerateReportData? = null,
    val _serverTime: Long? = null,
    val _isFreeTrialGenerate: Boolean = false,
    override val dmlAigcData: DMLAigcData? = null,
    override val uiData: DMLGenRecordFeedUIModel? = null,
    override val dmlReportModel: DMLAigcDataReportModel? = null,
) : IGenRecordData {
    /**
     * This is a getter, not a stored copy, so the initializers below (makeSameInfo and
     * effectParams) can always read it.
     */
    override val reportData: GenerateReportData?
        get() = _reportData

    override val serverTime: Long?
        get() = _serverTime

    /**
     * Falls back to LOADING when the record, its status model or its record status is missing.
     */
    override val status: RecordGenStatus =
        dmlAigcData?.statusModel?.recordStatus?.toRecordGenStatus() ?: RecordGenStatus.LOADING

    /**
     * Keeps only the version of the record's flow, because a new AIGCFlow is built with just that
     * field.
     */
    override val flow: AIGCFlow? = dmlAigcData?.getAigcFlow()?.let { AIGCFlow(version = it.version) }
    val displayConvertType = _convertType

    /**
     * A missing create time becomes 0 here. createSeconds below reads the same value but stays
     * null, so a caller can tell an absent time from zero there.
     */
    override val createTime: Long = dmlAigcData?.statusModel?.timeModel?.createTime?.toLong() ?: 0

    override val finishTime: Long? = dmlAigcData?.statusModel?.timeModel?.finishTime?.toLong()

    /**
     * Never null, because a missing id gives an empty string.
     */
    override val recordId: String = dmlAigcData?.idModel?.recordId ?: ""

    override val aigcId: String? = dmlAigcData?.idModel?.taskId

    override val groupId: String? = dmlAigcData?.idModel?.submitId

    /**
     * Defaults to 0 when the wrapper or its generate type is absent.
     */
    override val generateType: Int = dmlAigcData?.wrapper?.generateType?.generateTypeValue() ?: 0

    override val originInfo: OriginRecordInfo? =
        dmlAigcData?.wrapper?.refInfo?.refRecordInfo?.let { info ->
            val refId = info.refHistoryId
            // A reference without a history id gives no origin, even when its item id, text or
            // image is set.
            if (refId != null) {
                OriginRecordInfo(
                    refId,
                    info.refItemId,
                    info.refText,
                    info.refImageInfo?.toOriginItem()
                )
            } else {
                null
            }
        }

    override val errorCode: Int? = dmlAigcData?.statusModel?.errorCode

    override val errorMsg: String? = dmlAigcData?.statusModel?.errorMsg

    override val extraData: RecordExtraData? = _Record_extraData

    /**
     * Scans every enum constant and returns the first whose status equals the record's status
     * code, or null when none matches.
     */
    override val taskStatus: GenTaskStatus? = GenTaskStatus.values().firstOrNull {
        dmlAigcData?.statusModel?.statusCode == it.status
    }

    /**
     * A record with no reference type is treated as ParentRecordRef.
     */
    val refType: ItemRefType =
        dmlAigcData?.wrapper?.refInfo?.refType?.toItemRefType() ?: ItemRefType.ParentRecordRef

    // Always built; template fields stay null when the record has no template reference.
    override val makeSameInfo: MakeSameTemplateInfo =
        dmlAigcData?.wrapper?.refInfo?.refTemplateInfo.let { template ->
            MakeSameTemplateInfo(
                template?.templateId, template?.title, null, null, null,
                template?.templateType, null, template?.authorId,
                reportData?.authorSecUId, template?.authorName,
                null,
                dmlAigcData?.wrapper?.clientTraceData,
                reportData?.usePe
            )
        }

    val draft: DADraft? = dmlAigcData?.draft

    /**
     * Reads the same source as createTime but has no 0 fallback.
     */
    val createSeconds: Long? = dmlAigcData?.statusModel?.timeModel?.createTime?.toLong()

    val finishSeconds: Long? =
        dmlAigcData?.statusModel?.timeModel?.finishTime?.toLong()

    /**
     * Present only when the wrapper carries AI effect info. A missing generate type becomes 0 and
     * a missing effect becomes a default AIEffect. Each input entry is copied into an InputParams
     * under the same key, and a null input map stays null. Without report data, a new
     * GenerateReportData is passed.
     */
    override val effectParams: AIEffectParams? =
        dmlAigcData?.wrapper?.getAiEffectInfo()?.let { pb ->
            val effectGenerateType = pb.aigcGenerateType?.generateTypeValue() ?: 0
            val aiEffect = pb.aiEffect ?: AIEffect()
            val inputParamsMap = pb.inputParams?.mapValues { (_, value) ->
                InputParams(
                    value.resourceType,
                    value.imageUri,
                    value.imageUrl,
                    value.width,
                    value.height,
                    value.format,
                    value.inputText
                )
            }
            AIEffectParams(
                effectGenerateType, aiEffect, inputParamsMap,
                reportData = reportData ?: GenerateReportData()
            )
        }

    override val historyInfo: HistoryProcessInfo? = dmlAigcData?.getAigcFlowProcessInfo()

    override val isFreeTrial: Boolean = _isFreeTrialGenerate

    /**
     * Compares only the constructor values, since every derived property is computed from them.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CommonGenRecordData) return false

        if (_convertType != other._convertType) return false
        if (_Record_extraData != other._Record_extraData) return false
        if (_reportData != other._reportData) return false
        if (_serverTime != other._serverTime) return false
        if (_isFreeTrialGenerate != other._isFreeTrialGenerate) return false
        if (dmlAigcData != other.dmlAigcData) return false
        if (uiData != other.uiData) return false
        if (dmlReportModel != other.dmlReportModel) return false

        return true
    }

    /**
     * Hashes the same fields that equals compares, with multiplier 31, 0 for null and 1 or 0 for
     * the flag, so equal objects get equal hashes.
     */
    override fun hashCode(): Int {
        var result = _convertType.hashCode()
        result = 31 * result + (_Record_extraData?.hashCode() ?: 0)
        result = 31 * result + (_reportData?.hashCode() ?: 0)
        result = 31 * result + (_serverTime?.hashCode() ?: 0)
        result = 31 * result + (if (_isFreeTrialGenerate) 1 else 0)
        result = 31 * result + (dmlAigcData?.hashCode() ?: 0)
        result = 31 * result + (uiData?.hashCode() ?: 0)
        result = 31 * result + (dmlReportModel?.hashCode() ?: 0)
        return result
    }

    /**
     * Prints only the constructor values, not the derived fields.
     */
    override fun toString(): String {
        return "CommonGenRecordData(_convertType=$_convertType, _Record_extraData=$_Record_extraData, _reportData=$_reportData, _serverTime=$_serverTime, _isFreeTrialGenerate=$_isFreeTrialGenerate, dmlAigcData=$dmlAigcData, uiData=$uiData, dmlReportModel=$dmlReportModel)"
    }
}
