/*
 * Reads image and video rows from the MediaStore external files table, turns each row into a
 * MediaResource, and files the accepted ones into the inherited ALL, IMAGE and VIDEO lists
 * returned by getMedias. loadMediaFlow walks the whole query in growing batches, emitting
 * getDisplayMedias after each non-empty batch and sending the first batch to AlbumPreload. preload
 * fills the same lists from only the first 200 rows on the IO dispatcher before publishing them.
 * queryMediaByIds and queryMedia fetch chosen rows by id for the recently used list, and the
 * companion readers fall back to a default when a column is absent.
 */
package com.bytedance.dreamina.albumimpl.repository

import android.content.Context
import android.database.Cursor
import android.database.DatabaseUtils
import android.net.Uri
import android.provider.MediaStore
import android.text.TextUtils
import com.bytedance.dreamina.albumapi.model.AlbumDataSource
import com.bytedance.dreamina.albumapi.model.AlbumMediaType
import com.bytedance.dreamina.albumapi.model.AlbumTabType
import com.bytedance.dreamina.albumapi.model.MediaResource
import com.bytedance.dreamina.albumapi.model.MediaType
import com.bytedance.dreamina.albumimpl.common.DreaminaMediaProvider
import com.bytedance.dreamina.albumimpl.ui.recentuse.RecentlyData
import com.bytedance.dreamina.utils.base.ModuleCommon
import com.bytedance.dreamina.utils.log.BLog
import com.bytedance.dreamina.utils.log.ExceptionPrinter
import java.io.File
import kotlin.math.min
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * Shares its media lists with DreaminaMediaProvider through getMedias, so every loader here adds
 * into the same lists that getDisplayMedias later reads.
 */
class LocalMediaProvider : DreaminaMediaProvider() {

    override fun accepts(info: MediaResource): Boolean {
        // Checks the file on disk at call time, so a resource whose file was deleted after loading
        // is refused here.
        return !TextUtils.isEmpty(info.path) && File(info.path).exists()
    }

    /**
     * Each collection opens a new cursor and calls clearCache before reading. Batch sizes run 200,
     * 400, 800, 800 and so on; with 1500 rows, progress goes 200, 600, 1400, 1500.
     */
    fun loadMediaFlow(type: AlbumMediaType): Flow<List<MediaResource>> {
        return flow {
            val cursor = queryCursor(type)
            var anyEmit = false
            clearCache()
            cursor?.use {
                val total = it.count
                var progress = 0
                var step = 200
                while (progress < total) {
                    val batch = ArrayList<MediaResource>()
                    var c = 0
                    for(i in 0 until step) {
                        if (!it.moveToNext()) break
                        createMediaResource(it)?.apply {
                            batch.add(this)
                        }
                        // Counts every row the cursor passed, including rows createMediaResource
                        // rejected, so progress follows the cursor position rather than the number
                        // of resources kept.
                        c += 1
                    }
                    if (batch.isNotEmpty()) {
                        val allMedia = getMedias(AlbumTabType.ALL)
                        val imagesMedia = getMedias(AlbumTabType.IMAGE)
                        val videoMedia = getMedias(AlbumTabType.VIDEO)
                        batch.forEach {
                            if (acceptsResource(it)) {
                                allMedia.add(it)
                                if (it.isVideo) {
                                    videoMedia.add(it)
                                } else {
                                    imagesMedia.add(it)
                                }
                            }
                        }
                        if (step == 200) {
                            //说明是第一次加载，需要更新到预加载
                            AlbumPreload.updatePreloadMedias(getDisplayMedias())
                            BLog.info("LocalMediaProvider", "loadMediaFlow: update preload")
                        }
                        // Emits the whole display list built so far, not just this batch, so each
                        // value a collector receives holds all earlier batches too.
                        emit(getDisplayMedias())
                        anyEmit = true
                    }
                    progress += c
                    step = (step * 2).coerceAtMost(800)
                    BLog.info("LocalMediaProvider", "loadMediaFlow: load batch: $total $progress $c")
                }
                BLog.info("LocalMediaProvider", "loadMediaFlow: load all done: $progress")
            }
            // Ensures at least one emission when the cursor is null or no batch produced a
            // resource.
            if (anyEmit == false) emit(getDisplayMedias())
        }
    }

    /**
     * A null type selects both images and videos; rows come newest-modified first, and the caller
     * owns the returned cursor and must close it.
     */
    fun queryCursor(type: AlbumMediaType? = null): Cursor? {
        val sortOrder = MediaStore.Files.FileColumns.DATE_MODIFIED + " DESC"
        val selection = buildSelection(type)
        val cursor = ModuleCommon.getApplication().contentResolver.query(externalFilesUri, projection, selection, null, sortOrder)
        if (cursor == null) {
            BLog.warn("LocalMediaProvider", "query: cursor is null")
        }
        return cursor
    }

    /**
     * Each branch needs both the MEDIA_TYPE code and a matching MIME prefix. The combined string
     * has no parentheses, but SQL AND binds tighter than OR, so it reads as (image clause) or
     * (video clause).
     */
    fun buildSelection(type: AlbumMediaType?): String {
        val imageSelection = StringBuilder(
            MediaStore.Files.FileColumns.MEDIA_TYPE + " = " + MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE + " and " +
                    MediaStore.Files.FileColumns.MIME_TYPE + " like 'image/%'"
        )
        val videoSelection = StringBuilder(
            MediaStore.Files.FileColumns.MEDIA_TYPE + " = " + MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO + " and " +
                    MediaStore.Files.FileColumns.MIME_TYPE + " like 'video/%'"
        )
        return when (type) {
            AlbumMediaType.IMAGE -> imageSelection.toString()
            AlbumMediaType.VIDEO -> videoSelection.toString()
            else -> {
                val allSelection = StringBuilder()
                allSelection.append(imageSelection)
                allSelection.append(" or ").append(videoSelection)
                allSelection.toString()
            }
        }
    }

    /**
     * Reads the cursor's current row without moving it. Returns null when the DATA path is not a
     * readable regular file, the _ID column is missing, or SIZE is not positive.
     */
    fun createMediaResource(cursor: Cursor): MediaResource? {
        val path = readString(cursor, MediaStore.MediaColumns.DATA, "")
        val file = File(path)
        // An empty path yields a File that is not a regular file, so rows with no DATA value end
        // here.
        if (file.isFile == false || file.exists() == false || file.canRead() == false) {
            return null
        }

        // Long.MAX_VALUE is a marker for a missing _ID column and is rejected by the check below.
        val id = readLong(cursor, MediaStore.MediaColumns._ID, Long.MAX_VALUE)
        val size = readLong(cursor, MediaStore.MediaColumns.SIZE, 0)
        if (id != Long.MAX_VALUE && path.isNotBlank() && size > 0) {
            val displayName = readString(cursor, MediaStore.MediaColumns.DISPLAY_NAME, "")
            val mimeType = readString(cursor, MediaStore.MediaColumns.MIME_TYPE, "")
            val bucketId = readString(cursor, MediaStore.MediaColumns.BUCKET_ID, "")
            val bucketName = readString(cursor, MediaStore.MediaColumns.BUCKET_DISPLAY_NAME, "")
            var width: Int = readInt(cursor, MediaStore.MediaColumns.WIDTH, 0)
            var height: Int = readInt(cursor, MediaStore.MediaColumns.HEIGHT, 0)
            var duration = 0L

            val mediaType = readInt(cursor, MediaStore.Files.FileColumns.MEDIA_TYPE, 0)
            val isVideo = if (mediaType == MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO) {
                // Duration is read only for video rows; image resources keep 0.
                duration = readInt(cursor, MediaStore.MediaColumns.DURATION, 0).toLong()
                true
            } else {
                false
            }

            val modifiedTime = readLong(cursor, MediaStore.MediaColumns.DATE_MODIFIED, 0)
            return MediaResource(
                id.toString(),
                path,
                path,
                null,
                type = if (isVideo) MediaType.VIDEO else MediaType.IMAGE,
                mimeType = mimeType,
                name = displayName,
                width = width,
                height = height,
                size = size,
                durationMs = duration,
                modifyTime = modifiedTime,
                categoryId = bucketId,
                categoryName = bucketName,
                source = AlbumDataSource.LOCAL
            )
        } else {
            return null
        }
    }

    /**
     * Order matters: preLoadQuery must finish filling the shared lists before getDisplayMedias is
     * handed to AlbumPreload.
     */
    override suspend fun preload(index: Int) {
        preLoadQuery()
        AlbumPreload.updatePreloadMedias(getDisplayMedias())
        super.preload(index)
    }

    /**
     * Reads at most min(total, 200) rows from an unfiltered query on the IO dispatcher, and unlike
     * loadMediaFlow it does not call clearCache before adding.
     */
    suspend fun preLoadQuery() {
        withContext(Dispatchers.IO) {
            queryCursor()?.use {
                val total = it.count
                val step = 200

                val batch = ArrayList<MediaResource>()
                for(i in 0 until min(total, step)) {
                    if (!it.moveToNext()) break
                    createMediaResource(it)?.apply {
                        batch.add(this)
                    }
                }
                if (batch.isNotEmpty()) {
                    val allMedia = getMedias(AlbumTabType.ALL)
                    val imagesMedia = getMedias(AlbumTabType.IMAGE)
                    val videoMedia = getMedias(AlbumTabType.VIDEO)
                    batch.forEach {
                        if (acceptsResource(it)) {
                            allMedia.add(it)
                            if (it.isVideo) {
                                videoMedia.add(it)
                            } else {
                                imagesMedia.add(it)
                            }
                        }
                    }
                    BLog.info("LocalMediaProvider", "preLoadQuery: load batch: ${batch.size}")
                }
            }
        }
    }

    companion object {
        @JvmField
        val externalFilesUri: Uri = MediaStore.Files.getContentUri("external")
        @JvmField
        val projection: Array<String> = arrayOf(
            MediaStore.MediaColumns._ID,
            MediaStore.MediaColumns.DATA,
            MediaStore.Files.FileColumns.MEDIA_TYPE,
            MediaStore.MediaColumns.DATE_MODIFIED,

            MediaStore.MediaColumns.DISPLAY_NAME,
            MediaStore.MediaColumns.MIME_TYPE,
            MediaStore.MediaColumns.DURATION,
            MediaStore.MediaColumns.SIZE,
            MediaStore.MediaColumns.WIDTH,
            MediaStore.MediaColumns.HEIGHT,

            MediaStore.MediaColumns.BUCKET_ID,
            MediaStore.MediaColumns.BUCKET_DISPLAY_NAME
        )

        /**
         * getColumnIndexOrThrow throws IllegalArgumentException when the column is not in the
         * cursor, and that is caught and logged; a null cell also yields the fallback.
         */
        fun readString(cursor: Cursor, columnName: String, fallback: String): String {
            try {
                cursor.getString(cursor.getColumnIndexOrThrow(columnName))?.let {
                    return it
                }
            } catch (e: IllegalArgumentException) {
                ExceptionPrinter.printStackTrace(e)
            }
            return fallback
        }

        /**
         * Only a missing column gives the fallback; a null cell goes through getInt unchanged.
         */
        fun readInt(cursor: Cursor, columnName: String, fallback: Int): Int {
            try {
                return cursor.getInt(cursor.getColumnIndexOrThrow(columnName))
            } catch (e: IllegalArgumentException) {
                ExceptionPrinter.printStackTrace(e)
            }
            return fallback
        }

        fun readLong(cursor: Cursor, columnName: String, fallback: Long): Long {
            try {
                return cursor.getLong(cursor.getColumnIndexOrThrow(columnName))
            } catch (e: IllegalArgumentException) {
                ExceptionPrinter.printStackTrace(e)
            }
            return fallback
        }
    }

    /**
     * Keeps only LOCAL entries, looks up their ids and filters the result through acceptsResource.
     * A null lookup result becomes an empty list. The order follows DATE_MODIFIED descending, not
     * the order of datas.
     */
    suspend fun getLatestUsedMedias(datas: List<RecentlyData>): List<MediaResource> {
        return queryMediaByIds(datas.filter { it.dataType == AlbumDataSource.LOCAL }.map { it.id })?.filter {
            acceptsResource(it)
        } ?: emptyList()
    }

    /**
     * Returns null for an empty id list. For ids 5 and 9 the selection becomes _id in ('5','9'); a
     * single id gives _id='5'. sqlEscapeString quotes each id and escapes any quotes inside it.
     */
    suspend fun queryMediaByIds(latestIdList: List<String>): List<MediaResource>? {
        if (latestIdList.isEmpty()) return null
        //Selection items buffer.
        val tempSel = StringBuilder()
        tempSel.setLength(0)
        if (latestIdList.size == 1) {
            tempSel.apply {
                append(MediaStore.MediaColumns._ID)
                append('=')
                append(DatabaseUtils.sqlEscapeString(latestIdList[0]))
            }
        } else {
            tempSel.apply {
                append(MediaStore.MediaColumns._ID)
                append(" in (")
                latestIdList.forEach {
                    append(DatabaseUtils.sqlEscapeString(it))
                    append(',')
                }
                //去掉多于的','
                setCharAt(length - 1, ')')
            }
        }
        val selection = tempSel.toString()
        return queryMedia(ModuleCommon.getApplication(), selection)
    }

    /**
     * Runs on the IO dispatcher. Returns null when the cursor is null or any Throwable is caught;
     * otherwise it returns the rows createMediaResource accepted, which may be an empty list.
     */
    suspend fun queryMedia(context: Context, selection: String): List<MediaResource>? {
        return withContext(Dispatchers.IO) {
            var mediaList: List<MediaResource>? = null
            try {
                val cursor = context.contentResolver.query(externalFilesUri, projection, selection, null, "${MediaStore.MediaColumns.DATE_MODIFIED} DESC")

                if (cursor != null) {
                    mediaList = cursor.use {
                        val temp = ArrayList<MediaResource>()
                        while (it.moveToNext()) {
                            val media = createMediaResource(it)
                            media?.apply {
                                temp.add(this)
                            }
                        }
                        return@use temp
                    }
                } else {
                    BLog.warn("LocalMediaProvider", "query: cursor is null")
                }
            } catch (e: Throwable) {
                BLog.error("LocalMediaProvider", "loadMedia error: ", e)
            }

            return@withContext mediaList
        }
    }

}
