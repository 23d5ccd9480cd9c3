package com.bytedance.dreamina.albumapi

/** The album service registered in Broker. */
interface AlbumApi {
    /** Whether the media with this id is among the recently used ones. */
    fun isRecentUsed(id: String): Boolean
}
