/*
 * Base for media sources that keeps one lazily created, synchronized media list per album tab,
 * which subclasses fill and callers read. getMedias hands out the live cached list, so changes
 * made through it are seen by later callers until clearCache drops every list.
 */
package com.bytedance.dreamina.albumimpl.common

import com.bytedance.dreamina.albumapi.model.AlbumTabType
import com.bytedance.dreamina.albumapi.model.MediaResource
import java.util.Collections

abstract class DreaminaMediaProvider {

    private val mediaCache: MutableMap<AlbumTabType, MutableList<MediaResource>> =
        Collections.synchronizedMap(linkedMapOf())

    fun clearCache() {
        mediaCache.clear()
    }

    fun getMedias(albumTabType: AlbumTabType = AlbumTabType.ALL): MutableList<MediaResource> {
        synchronized(mediaCache) {
            // The check and the insert share one synchronized block, so two threads asking for a
            // new tab get the same list.
            if (mediaCache.containsKey(albumTabType).not()) {
                mediaCache[albumTabType] = Collections.synchronizedList(mutableListOf())
            }

            return mediaCache[albumTabType] ?: mutableListOf()
        }
    }

    /** A copy of every media loaded so far, in load order. */
    fun getDisplayMedias(): List<MediaResource> = getMedias(AlbumTabType.ALL).toList()

    open fun accepts(info: MediaResource): Boolean = true

    fun acceptsResource(resource: MediaResource?): Boolean {
        resource ?: return false
        return accepts(resource)
    }

    open suspend fun preload(
        count: Int = 50,
    ) {
    }
}
