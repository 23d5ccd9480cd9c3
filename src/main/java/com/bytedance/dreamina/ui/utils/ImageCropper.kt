/*
 * Crops images and writes the result as a WEBP file, returning its path. Two overloads center-crop
 * to a width/height ratio: one starts from a bitmap, the other from a file that it decodes and
 * rotates by its stored orientation first. A third copies an exact rectangle out of a bitmap. Each
 * runs on the IO dispatcher and logs through BLog. Each saves either to the disk manager's
 * temporary lip_sync folder or to an app-cache crop folder, depending on isDiskManagerEnabled, and
 * failures in decoding, rotating or cropping yield null.
 */
package com.bytedance.dreamina.ui.utils

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Rect
import com.bytedance.dreamina.settings.disk.isDiskManagerEnabled
import com.bytedance.dreamina.ui.mediapicker.ImageConverter
import com.bytedance.dreamina.utils.ImageUtil
import com.bytedance.dreamina.utils.base.ModuleCommon
import com.bytedance.dreamina.utils.disk.DreaminaFileStorageType
import com.bytedance.dreamina.utils.disk.DreaminaFileManager
import com.bytedance.dreamina.utils.file.FileUtil
import com.bytedance.dreamina.utils.log.BLog
import com.bytedance.services.apm.api.EnsureManager
import java.io.File
import java.util.UUID
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object ImageCropper {
    /**
     * Relative folder under the app cache directory, used only when the disk manager is off.
     */
    private val cropDir = "Dreamina${File.separator}crop"

    // Center-crops the bitmap to the given width/height ratio; recycles the source bitmap.
    suspend fun cropImageToFile(bitmap: Bitmap, dstRatio: Double): Pair<String, ImageConverter.ImageFormat>? = withContext(Dispatchers.IO) {
        BLog.error("ImageCropper", "cropImageToFile, dstRatio: $dstRatio")
        // A ratio of zero or below cannot give a crop size, so the call returns null before
        // touching the bitmap, and the source is not recycled on this path.
        return@withContext if (dstRatio <= 0) {
            BLog.error("ImageCropper", "dstRatio invalid: $dstRatio")
            null
        } else {
            val bW = bitmap.width
            val bH = bitmap.height
            val bR = bW.toDouble() / bH.toDouble()
            var left = 0
            var top = 0
            var cW = bW
            var cH = bH
            // Keeps the full length of the side that is already too short and trims the other,
            // centering the window. For example, 1000x500 at ratio 1.0 gives bR 2.0, so cW becomes
            // 500 and left 250, while 600x900 at ratio 1.0 takes the else branch, so cH becomes
            // 600 and top 150.
            if (bR > dstRatio) {
                cW = (cH * dstRatio).toInt()
                left = (bW - cW) / 2
            } else {
                // toInt truncates, so a crop side can be a pixel short of the exact ratio. It
                // cannot exceed the bitmap, because reaching this branch means bW / dstRatio is at
                // most bH.
                cH = (cW / dstRatio).toInt()
                top = (bH - cH) / 2
            }
            val logMsg = "cropImageToFile: ${cW}x$cH, dx: $left, dy: $top, bW: $bW, bH: $bH"
            BLog.error("ImageCropper", logMsg)
            var cropBmp: Bitmap? = null
            // Any throwable from createBitmap, such as a bad region or a failed allocation, is
            // swallowed and leaves cropBmp null for the check below.
            try {
                cropBmp = Bitmap.createBitmap(bitmap, left, top, cW, cH)
            } catch (e: Throwable) {
            }
            if (cropBmp == null) {
                BLog.error("ImageCropper", "crop failed $logMsg")
                EnsureManager.ensureNotReachHere(logMsg)
                return@withContext null
            }
            val format = ImageConverter.ImageFormat.WEBP
            var filePath = ""
            // With the disk manager on, the bitmap is saved by name under TEMPORARY storage in
            // lip_sync, and the path is then looked up with the same name and folder, so both
            // calls must agree on them.
            if (isDiskManagerEnabled()) {
                val name = "${UUID.randomUUID()}.${format.format}"
                DreaminaFileManager.saveBitmap(DreaminaFileStorageType.TEMPORARY, arrayOf("lip_sync"), name, cropBmp, format.bitmapCompressFormat)
                filePath = DreaminaFileManager.getOrCreateFilePath(DreaminaFileStorageType.TEMPORARY, arrayOf("lip_sync"), name)
            } else {
                // Otherwise the crop folder is created on demand, and the file gets a random UUID
                // name so repeated crops do not overwrite each other.
                val cacheDir = ModuleCommon.getApplication().cacheDir.absolutePath + File.separator + cropDir
                if (!File(cacheDir).exists()) {
                    FileUtil.createDir(cacheDir)
                }
                filePath = "$cacheDir${File.separator}${UUID.randomUUID()}.${format.format}"
                ImageUtil.saveBitmap(cropBmp, filePath, 100, format.bitmapCompressFormat)
            }
            // Both the source and the crop are recycled once saved, so a caller that gets a path
            // back must not use the bitmap it passed in.
            bitmap.recycle()
            cropBmp.recycle()
            filePath to format
        }
    }

    /**
     * Copies exactly the given rectangle out of the bitmap and saves it as WEBP. Returns the path,
     * or null when the rectangle lies outside the bitmap or the copy fails.
     */
    suspend fun cropImageToFile(bitmap: Bitmap, rect: Rect): String? = withContext(Dispatchers.IO) {
        BLog.error("ImageCropper", "cropImageToFile bitmap: $bitmap[${bitmap.width},${bitmap.height}], rect: $rect")
        // Bounds are checked up front so that createBitmap is never asked for a region past the
        // bitmap's edges.
        if (!isRectInside(bitmap, rect)) {
            BLog.error("ImageCropper", "cropImageToFile rect invalid")
            return@withContext null
        }
        var cropBmp: Bitmap? = null
        try {
            cropBmp = Bitmap.createBitmap(
                bitmap, rect.left, rect.top,
                rect.width(), rect.height()
            )
        } catch (e: Throwable) {
        }
        if (cropBmp == null) {
            BLog.error("ImageCropper", "crop image failed")
            return@withContext null
        }
        val format = ImageConverter.ImageFormat.WEBP
        // Stays null only if neither storage branch runs; each branch assigns it.
        var cropFile: String? = null
        if (isDiskManagerEnabled()) {
            val name = "${UUID.randomUUID()}.${format.format}"
            DreaminaFileManager.saveBitmap(DreaminaFileStorageType.TEMPORARY, arrayOf("lip_sync"), name, cropBmp, format.bitmapCompressFormat)
            cropFile = DreaminaFileManager.getOrCreateFilePath(DreaminaFileStorageType.TEMPORARY, arrayOf("lip_sync"), name)
        } else {
            val cropDirPath = ModuleCommon.getApplication().cacheDir.absolutePath + File.separator + cropDir
            if (!File(cropDirPath).exists()) {
                FileUtil.createDir(cropDirPath)
            }
            cropFile = "$cropDirPath${File.separator}${UUID.randomUUID()}.${format.format}"
            ImageUtil.saveBitmap(cropBmp, cropFile, 100, format.bitmapCompressFormat)
            // Only a newly created bitmap is recycled; the caller's bitmap stays intact.
            if (cropBmp != bitmap) {
                BLog.error("ImageCropper", "cropImageToFile recycle temp bitmap: $cropBmp")
                cropBmp.recycleOnMain()
            }
        }
        return@withContext cropFile
    }

    // Decodes the file, applies its orientation, then center-crops to the given ratio.
    suspend fun cropImageToFile(path: String, dstRatio: Double): Pair<String, ImageConverter.ImageFormat>? = withContext(Dispatchers.IO) {
        BLog.error("ImageCropper", "cropImageToFile path: $path, dstRatio: $dstRatio")
        return@withContext if (dstRatio <= 0) {
            BLog.error("ImageCropper", "dstRatio invalid: $dstRatio")
            null
        } else {
            // decodeFile returns null for a missing or unreadable file, and the log records
            // whether the file exists to tell those cases apart.
            val bitmap = BitmapFactory.decodeFile(path)
            if (bitmap == null) {
                val logMsg = "cropImageToFile decodeFile failed path: $path, fileExist: ${File(path).exists()}"
                BLog.error("ImageCropper", logMsg)
                EnsureManager.ensureNotReachHere(logMsg)
                return@withContext null
            }
            // The orientation is read from the same path so the decoded pixels can be rotated
            // before measuring; the ratio then applies to the rotated image.
            val orientation = ImageUtils.readOrientation(path)
            var rotateBmp: Bitmap? = null
            try {
                rotateBmp = ImageUtil.rotateImageByOrientation(bitmap, orientation)
            } catch (e: Throwable) {
            }
            // A null rotation result or a throwable from rotateImageByOrientation ends the call
            // here, without recycling the decoded bitmap.
            if (rotateBmp == null) {
                val logMsg = "cropImageToFile rotateImageByOrientation failed path: $path"
                BLog.error("ImageCropper", logMsg)
                EnsureManager.ensureNotReachHere(logMsg)
                return@withContext null
            }
            // All crop math below uses the rotated bitmap, not the decoded one.
            val bW = rotateBmp.width
            val bH = rotateBmp.height
            val bR = bW.toDouble() / bH.toDouble()
            var left = 0
            var top = 0
            var cW = bW
            var cH = bH
            if (bR > dstRatio) {
                cW = (cH * dstRatio).toInt()
                left = (bW - cW) / 2
            } else {
                cH = (cW / dstRatio).toInt()
                top = (bH - cH) / 2
            }
            val logMsg = "cropImageToFile: ${cW}x$cH, dx: $left, dy: $top, bW: $bW, bH: $bH path: $path, orientation: $orientation"
            BLog.error("ImageCropper", logMsg)
            var cropBmp: Bitmap? = null
            try {
                cropBmp = Bitmap.createBitmap(rotateBmp, left, top, cW, cH)
            } catch (e: Throwable) {
            }
            if (cropBmp == null) {
                BLog.error("ImageCropper", "crop failed $logMsg")
                EnsureManager.ensureNotReachHere(logMsg)
                return@withContext null
            }
            val format = ImageConverter.ImageFormat.WEBP
            var resultPath = ""
            if (isDiskManagerEnabled()) {
                val name = "${UUID.randomUUID()}.${format.format}"
                DreaminaFileManager.saveBitmap(DreaminaFileStorageType.TEMPORARY, arrayOf("lip_sync"), name, cropBmp, format.bitmapCompressFormat)
                resultPath = DreaminaFileManager.getOrCreateFilePath(DreaminaFileStorageType.TEMPORARY, arrayOf("lip_sync"), name)
            } else {
                val cacheDir = ModuleCommon.getApplication().cacheDir.absolutePath + File.separator + cropDir
                if (!File(cacheDir).exists()) {
                    FileUtil.createDir(cacheDir)
                }
                resultPath = "$cacheDir${File.separator}${UUID.randomUUID()}.${format.format}"
                ImageUtil.saveBitmap(cropBmp, resultPath, 100, format.bitmapCompressFormat)
            }
            // The decoded, rotated and cropped bitmaps are all created inside this method, so all
            // three are recycled once the file is written.
            bitmap.recycle()
            rotateBmp.recycle()
            cropBmp.recycle()
            resultPath to format
        }
    }

    /**
     * Accepts a rectangle only if it starts at or after the origin and its right and bottom edges
     * do not pass the bitmap's width and height. Right and bottom are exclusive, so they may equal
     * the size. For example, on a 100x100 bitmap, (0,0,100,100) passes and (10,10,110,50) fails.
     */
    private fun isRectInside(bitmap: Bitmap, rect: Rect): Boolean {
        val bW = bitmap.width
        val bH = bitmap.height
        val l = rect.left
        val t = rect.top
        val r = rect.right
        val b = rect.bottom
        return l >= 0 && t >= 0 && r <= bW && b <= bH
    }
}
