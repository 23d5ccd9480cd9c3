package com.bytedance.dreamina.albumimpl.repository

import com.bytedance.dreamina.albumapi.model.MediaResource

/**
 * The first local medias, loaded before the album opens so that it shows them at once.
 */
object AlbumPreload {

    val preloadList = ArrayList<MediaResource>()

    fun updatePreloadMedias(medias: List<MediaResource>) {
        synchronized(preloadList) {
            preloadList.clear()
            preloadList.addAll(medias)
        }
    }
}
