package com.bytedance.dreamina.albumimpl.ui.recentuse

import com.bytedance.dreamina.albumapi.model.AlbumDataSource
import com.bytedance.dreamina.albumapi.model.MediaType

/** A media the user picked, and when. */
data class RecentlyData(
    val id: String,
    val dataType: AlbumDataSource,
    val mediaType: MediaType,
    val usedTime: Long
)
