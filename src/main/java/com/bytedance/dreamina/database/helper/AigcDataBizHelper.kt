/*
 * Deletes or favorites generated effect items on the server, then applies the result to local data
 * through AigcDataHelper. Both operations look up each history record in the AigcDataProxy cache,
 * build one request for all records found, and send it through the protocol requester with an
 * optional listener. Local state changes only after the request succeeds, and records missing from
 * the cache are silently left out of the request.
 */
package com.bytedance.dreamina.database.helper

import com.bytedance.dreamina.dml.DMLAigcData
import com.bytedance.dreamina.dml.DMLGenRecordStatus
import com.bytedance.dreamina.network.request.RequestListener
import com.bytedance.dreamina.protocol.ProtocolApi
import com.bytedance.dreamina.streamprotocol.AigcData
import com.bytedance.dreamina.protocol.api.MarkFavoriteItemsReq
import com.bytedance.dreamina.protocol.api.RemoveHistoryReq
import com.bytedance.dreamina.protocol.api.ReqAssetID
import com.bytedance.dreamina.repository.ext.effectId
import com.bytedance.dreamina.repository.ext.isImageModeData
import com.bytedance.dreamina.repository.ext.isVideoModeData
import com.bytedance.dreamina.repository.network.toRequester
import com.bytedance.dreamina.utils.log.BLog
import com.bytedance.dreamina.utils.collection.newDeletedMapper
import com.bytedance.dreamina.utils.collection.newItemIdListMap
import com.bytedance.dreamina.utils.stringOf
import com.lemon.dreamina.R

import java.io.IOException

object AigcDataBizHelper {
  private const val TAG = "AigcDataBizHelper"

  /**
   * A null record counts as editable, while Loading or Thinking records are not and come back with
   * the message the caller shows.
   */
  fun checkEditable(data: AigcData?): Pair<Boolean, String> {
    data ?: return true to ""
    return when (DMLAigcData.resolveRecordStatus(data)) {
      DMLGenRecordStatus.Loading,
      DMLGenRecordStatus.Thinking -> false to stringOf(R.string.lj)

      else -> true to ""
    }
  }

  suspend fun deleteEffectItems(
    idMapper: Map<String, List<String>>,
    listener: RequestListener? = null,
  ): Map<String, List<String>?> {
    BLog.error(TAG, "[deleteEffectItems] idMapper:$idMapper")

    val idList = mutableListOf<String>()
    val itemIdListMap = newItemIdListMap()
    val deletedMapper = newDeletedMapper()
    // Holds the last non-editable record's result; the other records are still sorted, but any
    // such record makes the whole call throw before a request is sent.
    var checkResult = true to ""

    idMapper.forEach { (historyRecordId, itemIdList) ->
      val filtered = itemIdList.toList()
      val data = AigcDataProxy.findProxy(historyRecordId)?.value ?: return@forEach

      checkEditable(data).let {
        if (!it.first) {
          checkResult = it
          return@forEach
        }

        val idsOfData = data.itemList?.map { it.effectId }.orEmpty()
        // A record whose items are all selected is deleted whole: with items a and b, asking for
        // [b, a] puts the record in idList and maps it to null, while [a] sends only a as a
        // partial item deletion. A record with no items is always deleted whole.
        if (idsOfData.isEmpty() || idsOfData.size == filtered.size && idsOfData.containsAll(
            filtered
          )
        ) {
          idList.add(historyRecordId)
          deletedMapper[historyRecordId] = null
          return@forEach
        } else {
          itemIdListMap[historyRecordId] = filtered
          deletedMapper[historyRecordId] = filtered
        }
      }
    }

    if (!checkResult.first) {
      throw IOException(checkResult.second)
    }

    val req = RemoveHistoryReq(
      idList = idList,
      itemIdListMap = itemIdListMap,
    )

    BLog.error(
      TAG,
      "[deleteEffectItems] " +
        "req:$req, " +
        "idMapper:$idMapper, \n" +
        "idList:$idList, \n" +
        "itemIdListMap:$itemIdListMap, \n" +
        "deletedMapper:$deletedMapper",
    )

    val response = ProtocolApi.instance.getRemoveHistoryContract()
      .toRequester()
      .also { listener?.let { l -> it.withListener(l) } }
      .request(req)
      .getOrNull()

    // A null response from a failed request also fails this check, so local data stays unchanged
    // unless the server returned ret "0".
    if (response?.ret != "0") {
      throw IOException(stringOf(R.string.lh))
    }

    return AigcDataHelper.removeDeletedItems(deletedMapper)
  }

  suspend fun collectEffectItems(
    idMapper: Map<String, List<String>>,
    setFavorite: Boolean,
    listener: RequestListener? = null,
  ): Map<String, List<String>> {
    BLog.error(TAG, "[collectEffectItems] idMapper:$idMapper, setFavorite:$setFavorite")

    val itemList = idMapper.mapNotNull {
      val historyRecordId = it.key
      val itemIdList = it.value

      // Image records map to 1, video records to 7 and all others to 2; a record not in the cache
      // yields null and is dropped from itemList.
      val type = AigcDataProxy.findProxy(historyRecordId)?.let { proxy ->
        when {
          proxy.value.isImageModeData -> 1
          proxy.value.isVideoModeData -> 7
          else -> 2
        }
      } ?: return@mapNotNull null

      ReqAssetID(
        aigcDataType = type,
        historyRecordId = historyRecordId,
        historyItemIdList = itemIdList,
      )
    }

    // state is 1 when marking favorites and 2 when clearing them.
    val state = if (setFavorite) 1 else 2
    val req = MarkFavoriteItemsReq(
      itemList = itemList,
      state = state,
    )

    // A failed request or a response without data is rethrown to the caller
    return ProtocolApi.instance.getMarkFavoriteItemsContract()
      .toRequester()
      .also { listener?.let { l -> it.withListener(l) } }
      .request(req)
      .mapCatching { requireNotNull(it.data) }
      .map { data ->
        val result = data.resultList
          ?.map {
            // Each result becomes its id paired with whether its status is 0, and
            // updateFavoriteItems receives these pairs along with the original ids.
            it.id.orEmpty() to (it.status == 0)
          }
          .orEmpty()

        AigcDataHelper.updateFavoriteItems(
          idMapper = idMapper,
          setFavorite = setFavorite,
          result = result,
        )
      }
      .getOrThrow()
  }
}
