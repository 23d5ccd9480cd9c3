package com.bytedance.dreamina.generateimpl.manager

import com.bytedance.dreamina.account.cc.account.AccountFacade
import com.bytedance.dreamina.database.helper.AigcDataBizHelper
import com.bytedance.dreamina.database.helper.AigcDataProxy
import com.bytedance.dreamina.repository.ext.effectId
import com.bytedance.dreamina.streamprotocol.EffectItem
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

/** Holds the state of the latest generation submit, for the record list and the input panel to follow. */
object GenerateAIManager {
    private val genAigcState = MutableStateFlow<GenAigcState?>(null)

    val genAigcStateFlow: StateFlow<GenAigcState?> = genAigcState.asStateFlow()

    init {
        // The last submit belongs to the account that made it: a sign-out or a sign-in drops it.
        AccountFacade.loginStatus.drop(1).onEach { genAigcState.value = null }.launchIn(CoroutineScope(Dispatchers.Unconfined))
    }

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
