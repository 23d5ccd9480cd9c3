/*
 * Builds download sources for a batch of publish items while fetching a share id for the same
 * resource ids. It fills the caller's infoMap, keyed by download source, with each matched item.
 * It stores the share id in shareIdRef for the caller and returns the map's keys.
 */
package com.bytedance.dreamina.ugimpl

import android.content.Context
import com.bytedance.dreamina.download.toDownloadSource
import com.bytedance.dreamina.download.core.DownloadProvider
import com.bytedance.dreamina.download.core.DownloadSource
import com.bytedance.dreamina.repository.utils.DownloadInfoHelper
import com.bytedance.dreamina.ugapi.bean.PublishEffectItemInfo
import com.bytedance.dreamina.ugimpl.data.DownloadInfo
import com.bytedance.dreamina.ugprotocol.GenShareIDData
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async

internal class DownloadAndShareProvider(
    private val items: List<PublishEffectItemInfo>,
    private val shareIdRef: Ref.ObjectRef<GenShareIDData?>,
    private val infoMap: LinkedHashMap<DownloadSource, DownloadInfo>,
    private val downloadInfoMap: Map<String, DownloadInfoHelper.Data>?,
    private val manager: UGShareManager,
    private val tag: String
): DownloadProvider {
    override suspend fun createSources(context: Context): List<DownloadSource> {
        val resourceIdList = ArrayList<String>(items.size)
        for (item in items) {
            resourceIdList.add(item.commonAttrId)
        }
        // Download info and share id are fetched concurrently
        val downloadInfoObj =
            CoroutineScope(Dispatchers.IO).async {
                // When the caller supplies a non-null downloadInfoMap, this fetch is skipped.
                downloadInfoMap ?: DownloadInfoHelper.getDownloadInfo(
                    resourceIdList,
                    2
                )
            }
        val shareIdJob =
            CoroutineScope(Dispatchers.IO).async {
                manager.getShareId(resourceIdList, tag);
            }

        val downloadMap = downloadInfoObj.await()
        for (item in items) {
            var currentItem = item
            // Items with no entry in the map get no source, so the returned list can be shorter
            // than items.
            val downloadInfo = downloadMap[item.commonAttrId]
            if (downloadInfo != null) {
                // Only a null or empty cover is replaced. An existing cover is kept over the
                // downloaded one.
                if (item.coverUrl.isNullOrEmpty()) {
                    currentItem = currentItem.copy(coverUrl = downloadInfo.coverUrl)
                }
                infoMap[downloadInfo.toDownloadSource()] = DownloadInfo(downloadInfo, currentItem)
            }
        }
        // Awaited only after the loop, so the share id request overlaps the map filling. A failure
        // inside getShareId is rethrown from this await.
        shareIdRef.element = shareIdJob.await()
        // Keys follow the LinkedHashMap's insertion order and include any entries the caller put
        // there beforehand.
        return infoMap.keys.toList()
    }

}
