package com.bytedance.dreamina.albumimpl

import com.bytedance.dreamina.albumapi.AlbumApi
import com.bytedance.dreamina.albumimpl.ui.recentuse.RecentlyDataManager

/** The album service, registered in Broker under AlbumApi. */
class AlbumApiImpl : AlbumApi {
    override fun isRecentUsed(id: String): Boolean = RecentlyDataManager.isRecentUsed(id)
}
