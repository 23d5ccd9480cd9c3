package com.bytedance.dreamina.database.helper

import com.bytedance.dreamina.repository.ext.effectId
import com.bytedance.dreamina.streamprotocol.AssetOption
import com.bytedance.dreamina.utils.log.BLog

/**
 * Applies the results of the server's record actions to the cached records.
 */
object AigcDataHelper {
    private const val TAG = "AigcDataHelper"

    /**
     * A null list deletes the whole record; a list drops only those items from it. Returns the
     * deletions that found a cached record.
     */
    suspend fun removeDeletedItems(deletedMapper: Map<String, List<String>?>): Map<String, List<String>?> {
        val applied = linkedMapOf<String, List<String>?>()
        deletedMapper.forEach { (historyRecordId, itemIds) ->
            val proxy = AigcDataProxy.findProxy(historyRecordId) ?: return@forEach
            if (itemIds == null) {
                proxy.delete(TAG)
            } else {
                proxy.update(writeDb = true) { data ->
                    data.copy(itemList = data.itemList?.filterNot { it.effectId in itemIds })
                }
            }
            applied[historyRecordId] = itemIds
        }
        BLog.info(TAG, "[removeDeletedItems] applied:$applied")
        return applied
    }

    /**
     * Adds or removes the items that the server marked with success in each record's favourite
     * list. Returns, per record, the item ids whose state changed.
     */
    suspend fun updateFavoriteItems(
        idMapper: Map<String, List<String>>,
        setFavorite: Boolean,
        result: List<Pair<String, Boolean>>,
    ): Map<String, List<String>> {
        val succeeded = result.filter { it.second }.map { it.first }.toSet()
        val updated = linkedMapOf<String, List<String>>()
        idMapper.forEach { (historyRecordId, itemIds) ->
            val changed = itemIds.filter { it in succeeded }
            if (changed.isEmpty()) return@forEach
            val proxy = AigcDataProxy.findProxy(historyRecordId) ?: return@forEach
            proxy.update(writeDb = true) { data ->
                val old = data.assetOption?.favoriteItemIdList.orEmpty()
                val ids = if (setFavorite) (old + changed).distinct() else old - changed.toSet()
                data.copy(
                    assetOption = (data.assetOption ?: AssetOption()).copy(
                        hasFavorited = ids.isNotEmpty(),
                        favoriteItemIdList = ids,
                    )
                )
            }
            updated[historyRecordId] = changed
        }
        return updated
    }
}
