/*
 * Builds a queue UI model from the record's queue info and returns null when the wrapper yields
 * none; the crowded-queue deadline flag is passed to create as its accelerating argument.
 */
package com.bytedance.dreamina.dml

class DMLGenRecordQueueUIModelMaker(
    private val aigcData: DMLAigcData,
) {
    fun buildModel(
        preDeadlineForWaitingQueueOnCrowdedQueueInfo: Boolean = false,
        oldQueueUIModel: DMLGenRecordQueueUIModel? = null,
        vipDeadlineForQueueOnNonCrowdedQueueInfo: Long? = null,
    ): DMLGenRecordQueueUIModel? {
        val curQueueInfo = aigcData.wrapper.getGenerateQueueInfo(vipDeadlineForQueueOnNonCrowdedQueueInfo) ?: return null
        return DMLGenRecordQueueUIModel.create(preDeadlineForWaitingQueueOnCrowdedQueueInfo, curQueueInfo, oldQueueUIModel)
    }
}
