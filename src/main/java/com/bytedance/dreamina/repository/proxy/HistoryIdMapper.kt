package com.bytedance.dreamina.repository.proxy

import java.util.concurrent.ConcurrentHashMap

/**
 * Maps the submit id of a cached generation record to its history record id.
 */
object HistoryIdMapper {

    private val historyIdBySubmitId = ConcurrentHashMap<String, String>()

    fun put(submitId: String?, historyRecordId: String?) {
        if (submitId != null && historyRecordId != null) {
            historyIdBySubmitId[submitId] = historyRecordId
        }
    }

    fun remove(submitId: String?) {
        submitId?.let { historyIdBySubmitId.remove(it) }
    }
}
