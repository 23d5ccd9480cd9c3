/*
 * Serves a fake MediaStore through a ContentProvider registered under MediaStore.AUTHORITY. It
 * then checks how LocalMediaProvider.loadMediaFlow batches its emissions, splits media into image
 * and video tabs, maps columns onto fields and fills the preload list.
 */
package com.bytedance.dreamina.albumimpl.repository

import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.provider.MediaStore
import com.bytedance.dreamina.albumapi.model.AlbumMediaType
import com.bytedance.dreamina.albumapi.model.AlbumTabType
import com.bytedance.dreamina.albumapi.model.MediaType
import java.io.File
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class LocalMediaProviderTest {

    /** The device's media: every third item a video, the last one a file that is gone. */
    class DeviceMedia : ContentProvider() {
        override fun onCreate() = true
        /**
         * Ignores selection, arguments and sort order, and returns the same 451 rows for every
         * query.
         */
        override fun query(uri: Uri, projection: Array<out String>?, selection: String?, args: Array<out String>?, sortOrder: String?): Cursor {
            // Files are written into the cache dir so that the rows point at real paths; m450 is
            // never written, so it is the missing file.
            val dir = File(context!!.cacheDir, "dcim").apply { mkdirs() }
            return MatrixCursor(projection).apply {
                for (i in 0 until 451) {
                    // Every index divisible by 3 is a video: 0, 3, …, 450 gives 151, of which 150
                    // have files, leaving 300 images.
                    val video = i % 3 == 0
                    val file = File(dir, "m$i").apply { if (i < 450) writeText("x") }
                    val type = if (video) MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO else MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE
                    val row = mapOf(
                        MediaStore.MediaColumns._ID to i.toLong(), MediaStore.MediaColumns.DATA to file.path,
                        MediaStore.Files.FileColumns.MEDIA_TYPE to type, MediaStore.MediaColumns.DATE_MODIFIED to 1000L - i,
                        MediaStore.MediaColumns.DISPLAY_NAME to "m$i", MediaStore.MediaColumns.MIME_TYPE to if (video) "video/mp4" else "image/png",
                        MediaStore.MediaColumns.DURATION to if (video) 1500 else 0, MediaStore.MediaColumns.SIZE to 1L,
                        MediaStore.MediaColumns.WIDTH to 10, MediaStore.MediaColumns.HEIGHT to 20,
                        MediaStore.MediaColumns.BUCKET_ID to "b", MediaStore.MediaColumns.BUCKET_DISPLAY_NAME to "Camera"
                    )
                    // Values follow the order of the requested projection; a requested column
                    // missing from the map is added as null.
                    addRow(projection!!.map { row[it] })
                }
            }
        }
        override fun getType(uri: Uri): String? = null
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, selection: String?, args: Array<out String>?) = 0
        override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<out String>?) = 0
    }

    @Test
    fun mediaStoreIsReadInGrowingBatchesIntoImageAndVideoTabs() = runBlocking {
        Robolectric.setupContentProvider(DeviceMedia::class.java, MediaStore.AUTHORITY)
        val provider = LocalMediaProvider()

        // toList collects every emission of the flow until it completes.
        val emitted = provider.loadMediaFlow(AlbumMediaType.ALL).toList()

        // Emissions are cumulative: 200 after the first batch, then all 450 existing files, with
        // the missing m450 dropped.
        assertEquals(listOf(200, 450), emitted.map { it.size })
        assertEquals(150, provider.getMedias(AlbumTabType.VIDEO).size)
        assertEquals(300, provider.getMedias(AlbumTabType.IMAGE).size)
        // The first item of the final list is m0, the newest row and a video, since 0 % 3 == 0.
        val first = emitted.last().first()
        assertEquals(MediaType.VIDEO, first.type)
        assertEquals(1500L, first.durationMs)
        assertEquals("Camera", first.categoryName)
        // The preload list holds 200 items, the size of the first batch.
        assertEquals(200, AlbumPreload.preloadList.size)
    }
}
