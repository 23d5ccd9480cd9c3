/*
 * Wraps one generation record, built either from server AigcData or as a local placeholder for a
 * draft just submitted, together with its draft, result items, ids and a status model.
 * fromAigcData turns itemList and failedItemList into effect items, rebuilds the draft from the
 * data, copies mock data from an optional source draft and derives ids and status.
 * createDraftRecord instead makes local ids and a Loading or Thinking status, and pads image
 * records with empty items. resolveStatus maps a raw status code plus record contents to
 * DMLGenRecordStatus and serves both the status builder and resolveRecordStatus. The status model
 * and wrapper are cached per instance, and updateStatus replaces the cached status with a modified
 * copy.
 */
package com.bytedance.dreamina.dml

import byted.tsn.foundation.length
import byted.tsn.foundation.push
import byted.tsn.foundation.Date
import byted.tsn.foundation.TSNNumberConverter
import com.bytedance.dreamina.agreement.DADraft
import com.bytedance.dreamina.agreement.DAUtils
import com.bytedance.dreamina.streamprotocol.AIGCFlow
import com.bytedance.dreamina.streamprotocol.AigcData
import com.bytedance.dreamina.streamprotocol.HistoryProcessInfo

/**
 * statusModel is only a constructor parameter that seeds cachedStatusModel; passing null defers
 * building the status from aigcData until it is first read.
 */
class DMLAigcData(
    val aigcData: AigcData,
    val draft: DADraft,
    val effectItems: MutableList<DMLEffectItem>,
    val extraEffectItems: MutableList<DMLEffectItem>,
    val idModel: DMLAigcDataIdModel,
    statusModel: DMLAigcDataStatusModel?,
) {

    companion object {
        /**
         * Looks at data only for codes 0, 20, 45 and 50; any other code, including the -1 that
         * getStatusCode returns when no status is set, falls through to Failed. For example, code
         * 50 with a null or empty itemList gives Failed, not Succeed.
         */
        fun resolveStatus(data: AigcData?, statusCode: Int): DMLGenRecordStatus {
            when (statusCode) {
                TSNNumberConverter.toInt(0), TSNNumberConverter.toInt(20) -> {
                    // For codes 0 and 20 a draft is rebuilt from data and the keep-warm id of its
                    // main component's consumer is read. Only an id that DMLEnv accepts as an
                    // agent plan id gives Thinking; a missing main component, a null id or a
                    // non-matching id all give Loading.
                    val agentThinking = DraftHelper.setDraftFromAigcData(data).findMainComponent()
                        ?.let {
                            DraftConsumerRegister.getInstance().getConsumer(it).getKeepWarmId()
                        }?.takeIf {
                            DMLEnv.getInstance().isAgentPlanId(it)
                        }
                    return if (agentThinking != null) {
                        DMLGenRecordStatus.Thinking
                    } else {
                        DMLGenRecordStatus.Loading
                    }
                }
                TSNNumberConverter.toInt(42) -> {
                    return DMLGenRecordStatus.Thinking
                }
                TSNNumberConverter.toInt(45) -> {
                    // ContinueGen needs both counts present, total above 4, exactly 4 finished and
                    // confirmStatus 1. For example, total 8, finished 4 and confirmStatus 1 give
                    // ContinueGen, while finished 5 or a null count give Loading.
                    if (data != null) {
                        val totalImageCount = data.totalImageCount
                        val finishedImageCount = data.finishedImageCount
                        if (totalImageCount != null && finishedImageCount != null) {
                            // More than four images requested, four finished and confirmStatus is 1
                            if (TSNNumberConverter.toInt(totalImageCount) > 4 &&
                                TSNNumberConverter.toInt(finishedImageCount) == 4
                            ) {
                                if (data.confirmStatus == 1) {
                                    return DMLGenRecordStatus.ContinueGen
                                }
                            }
                        }
                    }
                    return DMLGenRecordStatus.Loading
                }
                TSNNumberConverter.toInt(50) -> {
                    val items = data?.itemList
                    return if (items != null && items.length() > 0) {
                        DMLGenRecordStatus.Succeed
                    } else {
                        DMLGenRecordStatus.Failed
                    }
                }
            }
            return DMLGenRecordStatus.Failed
        }

        /**
         * Error code and message are filled only when the resolved status is Failed, and errorMsg
         * is reused as uiErrorMsg.
         */
        private fun buildStatusModel(data: AigcData): DMLAigcDataStatusModel {
            var statusCode = getStatusCode(data)
            val recordStatus = resolveStatus(data, TSNNumberConverter.toInt(statusCode))
            var errorCode = getErrorCode(data, recordStatus)
            var errorMsg = getErrorMsg(data, recordStatus)
            val finishTime = getFinishTime(data)
            val items = data.itemList
            if (recordStatus == DMLGenRecordStatus.Succeed) {
                if (items == null || items.length() <= 0) {
                    statusCode = DMLImageErrorCode.INTERNAL_ERROR
                    errorCode = DMLImageErrorCode.INTERNAL_ERROR
                    errorMsg = DMLServiceCenter.getInstance().genServiceUIError()
                }
            }
            return DMLAigcDataStatusModel(
                recordStatus = recordStatus,
                errorCode = errorCode,
                errorMsg = errorMsg,
                uiErrorMsg = errorMsg,
                statusCode = statusCode,
                timeModel = DMLAigcDataTimeModel(
                    TSNNumberConverter.toDouble(data.createdTime),
                    TSNNumberConverter.toDouble(finishTime),
                    TSNNumberConverter.toInt(data.forecastQueueCost),
                    TSNNumberConverter.toInt(data.forecastGenerateCost)
                )
            )
        }

        /**
         * Prefers the top-level submitId and capflowId and falls back to the nested task's
         * submitId and taskId when StringUtils.isEmpty reports the top-level value empty; the
         * record id is taken as is, with no fallback.
         */
        private fun buildIdModel(data: AigcData): DMLAigcDataIdModel {
            val submitId = if (!StringUtils.isEmpty(data.submitId)) {
                data.submitId
            } else {
                data.task?.submitId
            }
            val taskId = if (!StringUtils.isEmpty(data.capflowId)) {
                data.capflowId
            } else {
                data.task?.taskId
            }
            return DMLAigcDataIdModel(
                recordId = data.historyRecordId,
                submitId = submitId,
                taskId = taskId
            )
        }

        private fun getStatusCode(data: AigcData): Int {
            // The top-level status wins over the task's status. -1 marks that neither is set;
            // resolveStatus then gives Failed and getErrorCode moves past it.
            return data.status ?: data.task?.status ?: -1
        }

        /**
         * Walks both drafts in step, from the main component up through findParentComponent,
         * copying each non-null localMockData to the target component at the same depth. It stops
         * as soon as either chain ends. A null source value never clears a target value.
         */
        private fun copyMockData(targetDraft: DADraft, srcDraft: DADraft?) {
            if (srcDraft == null) {
                return
            }
            var targetComponent = targetDraft.findMainComponent()
            var srcComponent = srcDraft.findMainComponent()
            while (true) {
                if (targetComponent == null) {
                    return
                }
                srcComponent ?: return
                val localMockData = srcComponent.localMockData
                if (localMockData != null) {
                    targetComponent.localMockData = localMockData
                }
                targetComponent = targetDraft.findParentComponent(targetComponent)
                srcComponent = srcDraft.findParentComponent(srcComponent)
            }
        }

        private fun getErrorMsg(
            data: AigcData,
            recordStatus: DMLGenRecordStatus,
        ): String? {
            // Failed records always get a non-null message, empty when failStarlingMessage is
            // null; other statuses get null, so the model carries no error text.
            if (recordStatus == DMLGenRecordStatus.Failed) {
                return data.failStarlingMessage ?: ""
            }
            return null
        }

        private fun getErrorCode(
            data: AigcData,
            recordStatus: DMLGenRecordStatus,
        ): Int? {
            // Only Failed records get a code, chosen in this order: a non-empty failCode, then the
            // status code if it is not -1, then the task's respRet.ret, else -1. For example, an
            // empty failCode with status 30 gives 30.
            if (recordStatus != DMLGenRecordStatus.Failed) {
                return null
            }
            if (!StringUtils.isEmpty(data.failCode)) {
                return TSNNumberConverter.toInt(data.failCode)
            }
            val statusCode = getStatusCode(data)
            if (statusCode != -1) {
                return TSNNumberConverter.toInt(statusCode)
            }
            val ret = data.task?.respRet?.ret
            if (!StringUtils.isEmpty(ret)) {
                return TSNNumberConverter.toInt(data.task?.respRet?.ret)
            }
            return TSNNumberConverter.toInt(-1)
        }

        private fun getFinishTime(data: AigcData): Int {
            // A missing or zero top-level finishTime counts as unset, so the task's finishTime is
            // used instead.
            if (data.finishTime != null && data.finishTime != 0L) {
                return TSNNumberConverter.toInt(data.finishTime)
            }
            return TSNNumberConverter.toInt(data.task?.finishTime)
        }

        /**
         * Each item becomes an effect item with a null second argument, and null lists become
         * empty mutable lists. The draft argument is only a source of local mock data; the record
         * always gets a fresh draft rebuilt from aigcData.
         */
        fun fromAigcData(aigcData: AigcData, draft: DADraft? = null): DMLAigcData {
            val effectList = aigcData.itemList?.map {
                DMLEffectItem(it, null)
            }?.toMutableList() ?: mutableListOf()
            val extraEffectList = aigcData.failedItemList?.map {
                DMLEffectItem(it, null)
            }?.toMutableList() ?: mutableListOf()
            val recordDraft = DraftHelper.setDraftFromAigcData(aigcData)
            copyMockData(recordDraft, draft)
            return DMLAigcData(
                aigcData = aigcData,
                draft = recordDraft,
                effectItems = effectList,
                extraEffectItems = extraEffectList,
                idModel = buildIdModel(aigcData),
                statusModel = buildStatusModel(aigcData)
            )
        }

        /**
         * Builds a local placeholder with an empty AigcData, so its ids and status come only from
         * this method. recordId is the local uid plus the current millis, and a null submitId
         * defaults to the app id plus the local uid.
         */
        fun createDraftRecord(draft: DADraft, submitId: String?): DMLAigcData {
            val recordTime = Date.currentTimeMillis()
            val recordId = "${DAUtils.getLocalUid()}_$recordTime"
            val finalSubmitId = submitId ?: "${DMLEnv.getInstance().appId}_${DAUtils.getLocalUid()}"
            val idModel = DMLAigcDataIdModel(
                recordId = recordId,
                submitId = finalSubmitId
            )

            val consumerFactory =
                DraftConsumerRegister.getInstance().getConsumer(draft.findMainComponent())
            val keepAlive = consumerFactory.getKeepWarmId()
            // Uses the same agent-plan test as resolveStatus applies for codes 0 and 20, but on
            // the given draft directly, and pairs it with statusCode 0.
            val status = if (keepAlive != null && DMLEnv.getInstance().isAgentPlanId(keepAlive)) {
                DMLGenRecordStatus.Thinking
            } else {
                DMLGenRecordStatus.Loading
            }
            val statusModel = DMLAigcDataStatusModel(
                recordStatus = status,
                statusCode = TSNNumberConverter.toInt(0),
                timeModel = DMLAigcDataTimeModel(
                    TSNNumberConverter.toDouble(recordTime / 1000)
                )
            )
            val record = DMLAigcData(
                aigcData = AigcData(),
                draft = draft,
                effectItems = mutableListOf(),
                extraEffectItems = mutableListOf(),
                idModel = idModel,
                statusModel = statusModel
            )
            // Calling getWrapper here creates and caches the wrapper over the empty aigcData.
            if (record.getWrapper().genRecordType == DMLGenRecordType.Image) {
                val pendingImageCount =
                    DMLServiceCenter.getGenBinder().getPendingImageCount(record)
                val item = DMLEffectItem(null, null)
                // The same DMLEffectItem instance is pushed pendingImageCount times, so every
                // placeholder slot holds one shared object; a count of 0 or less adds nothing.
                for (i in 0 until pendingImageCount) {
                    record.effectItems.push(item)
                }
            }
            return record
        }

        /**
         * Resolves the status straight from raw data, without building or caching a status model.
         */
        fun resolveRecordStatus(aigcData: AigcData): DMLGenRecordStatus {
            val statusCode = getStatusCode(aigcData)
            return resolveStatus(aigcData, TSNNumberConverter.toInt(statusCode))
        }
    }

    /**
     * Set on the first getWrapper call and never reset.
     */
    private var cachedWrapper: DMLAigcDataWrapper? = null

    val wrapper: DMLAigcDataWrapper
        @JvmName("wrapper") get() = getWrapper()

    /**
     * When the constructor passes null, getStatusModel builds the model once and reuses it until
     * updateStatus replaces it.
     */
    private var cachedStatusModel: DMLAigcDataStatusModel? = statusModel

    val statusModel: DMLAigcDataStatusModel
        @JvmName("statusModel") get() = getStatusModel()

    fun getAigcFlow(): AIGCFlow? {
        return aigcData.aigcFlow
    }

    fun getAigcFlowProcessInfo(): HistoryProcessInfo? {
        return aigcData.processInfo
    }

    fun getStatusModel(): DMLAigcDataStatusModel {
        return cachedStatusModel ?: run {
            val newModel = buildStatusModel(aigcData)
            cachedStatusModel = newModel
            newModel
        }
    }

    fun getWrapper(): DMLAigcDataWrapper {
        return cachedWrapper ?: DMLAigcDataWrapper(this, aigcData).also {
            cachedWrapper = it
        }
    }

    fun updateStatus(
        recordStatus: DMLGenRecordStatus,
        errorCode: Int?,
        errorMsg: String?,
        uiErrorMsg: String?
    ): DMLAigcData {
        // Null arguments keep the current error fields, so the status can change without clearing
        // errors. statusCode and timeModel are copied unchanged, and the method returns this so
        // calls can be chained.
        cachedStatusModel = getStatusModel().copy(
            recordStatus = recordStatus,
            errorCode = errorCode ?: getStatusModel().errorCode,
            errorMsg = errorMsg ?: getStatusModel().errorMsg,
            uiErrorMsg = uiErrorMsg ?: getStatusModel().uiErrorMsg
        )
        return this
    }
}
