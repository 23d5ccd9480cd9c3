package com.bytedance.dreamina.generateimpl.manager

import com.bytedance.dreamina.database.helper.AigcDataBizHelper
import com.bytedance.dreamina.database.helper.AigcDataProxy
import com.bytedance.dreamina.repository.ext.effectId
import com.bytedance.dreamina.streamprotocol.EffectItem
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/** Holds the state of the latest generation submit, for the record list and the input panel to follow. */
object GenerateAIManager {
    private val genAigcState = MutableStateFlow<GenAigcState?>(null)

    val genAigcStateFlow: StateFlow<GenAigcState?> = genAigcState.asStateFlow()

    fun updateGenAigcState(state: GenAigcState) {
        genAigcState.value = state
    }

    /** Sets or clears [item] as a favourite of the record [historyId], on the server and in the cached record. */
    suspend fun setFavorite(historyId: String?, item: EffectItem, status: Boolean): Result<Map<String, List<String>>> =
        runCatching { AigcDataBizHelper.collectEffectItems(mapOf(historyId.orEmpty() to listOf(item.effectId)), status) }

    /** Deletes whole records by id, with every item of each cached record. */
    suspend fun deleteRecords(ids: Map<String, Boolean?>): Map<String, List<String>?> =
        AigcDataBizHelper.deleteEffectItems(ids.keys.associateWith { id ->
            AigcDataProxy.findProxy(id)?.value?.itemList.orEmpty().map { it.effectId }
        })
}
