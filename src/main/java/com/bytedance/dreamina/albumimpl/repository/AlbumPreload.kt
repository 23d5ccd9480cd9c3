package com.bytedance.dreamina.albumimpl.repository

import android.net.Uri
import com.bytedance.dreamina.albumapi.model.MediaResource
import com.facebook.drawee.view.SimpleDraweeView
import kotlinx.coroutines.CoroutineScope
import java.io.File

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

    /** Shows the media's file in the view; a video shows its first frame as Fresco decodes it. */
    fun loadPreview(
        view: SimpleDraweeView,
        path: String,
        mimeType: String,
        scope: CoroutineScope,
        onDisplay: (() -> Unit)? = null,
    ) {
        view.setImageURI(Uri.fromFile(File(path)), null)
        onDisplay?.invoke()
    }
}
