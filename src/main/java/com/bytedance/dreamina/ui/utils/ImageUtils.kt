/*
 * Measures images on disk and renders brush and eraser strokes into a black-and-white PNG mask.
 * getImageSize reads only header bounds and EXIF orientation, swapping width and height for
 * quarter turns. getGraffitiMask draws every path onto a canvas of the scaled size. It then
 * enlarges that canvas with scaleBitmap to the full size, turns empty pixels opaque black, and
 * writes the PNG through the file manager or into maskDir. It returns the file path, or null.
 */
package com.bytedance.dreamina.ui.utils

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.util.Size
import androidx.exifinterface.media.ExifInterface
import com.bytedance.dreamina.settings.disk.isDiskManagerEnabled
import com.bytedance.dreamina.ui.photo.GraffitiPhotoView
import com.bytedance.dreamina.utils.DirectoryUtil
import com.bytedance.dreamina.utils.disk.DreaminaFileStorageType
import com.bytedance.dreamina.utils.disk.DreaminaFileManager
import com.bytedance.dreamina.utils.ext.safeResume
import com.bytedance.dreamina.utils.log.BLog
import java.io.File
import java.io.FileOutputStream
import java.util.UUID
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext

object ImageUtils {
    private const val TAG: String = "ImageUtils"

    /**
     * Output folder for mask PNGs when the disk manager is off; it is resolved once, when the
     * object is first used.
     */
    val maskDir = DirectoryUtil.getDirPath("download/image_edit_mask")

    /**
     * Returns 0×0 when the file is missing or its EXIF cannot be read; a 4000×3000 file tagged
     * ROTATE_90 gives 3000×4000.
     */
    fun getImageSize(imagePath: String): Size {
        if (!File(imagePath).exists()) return Size(0, 0)
        runCatching {
            ExifInterface(imagePath)
        }.onSuccess { exif ->
            val orientation = exif.getAttributeInt(
                ExifInterface.TAG_ORIENTATION,
                ExifInterface.ORIENTATION_NORMAL
            )

            // inJustDecodeBounds fills only outWidth and outHeight, so no pixel memory is
            // allocated.
            val options = BitmapFactory.Options().apply { inJustDecodeBounds = true }
            BitmapFactory.decodeFile(imagePath, options)
            val originalWidth = options.outWidth
            val originalHeight = options.outHeight

            // This return exits getImageSize from inside the inline onSuccess lambda, so the
            // fallback below runs only after a failure.
            return if (orientation == ExifInterface.ORIENTATION_ROTATE_90 || orientation == ExifInterface.ORIENTATION_ROTATE_270) {
                Size(originalHeight, originalWidth)
            } else {
                Size(originalWidth, originalHeight)
            }
        }.onFailure { e ->
            BLog.error(TAG, "getImageSize err: $e")
        }
        return Size(0, 0)
    }

    /** The clockwise turn, in degrees, that the file's EXIF orientation asks for; 0 when it has none. */
    fun readOrientation(imagePath: String): Int = runCatching {
        ExifInterface(imagePath).rotationDegrees
    }.getOrDefault(0)

    /**
     * Each axis is scaled on its own to exactly newWidth×newHeight, so aspect ratio is not kept;
     * 540×960 to 1080×1920 uses factors 2 and 2.
     */
    fun scaleBitmap(origin: Bitmap, newWidth: Int, newHeight: Int): Bitmap {
        val originWidth = origin.width
        val originHeight = origin.height
        val matrix = Matrix()
        val scaleWidth = newWidth.toFloat() / originWidth
        val scaleHeight = newHeight.toFloat() / originHeight
        matrix.postScale(scaleWidth, scaleHeight)
        return Bitmap.createBitmap(origin, 0, 0, originWidth, originHeight, matrix, true)
    }

    /**
     * scaleWidth and scaleHeight size the canvas the stroke coordinates live in, while largeWidth
     * and largeHeight size the saved mask.
     */
    suspend fun getGraffitiMask(
        largeWidth: Int,
        largeHeight: Int,
        scaleWidth: Int,
        scaleHeight: Int,
        pathMap: Map<String, GraffitiPhotoView.PathData>
    ): String? {
        if (largeWidth <= 0 || largeHeight <= 0) {
            BLog.error(
                TAG,
                "mask size error, largeWidth: $largeWidth, largeHeight: $largeHeight"
            )
            return null
        }

        return withContext(Dispatchers.IO) {
            suspendCancellableCoroutine { cont ->
                val maskBitmap =
                    Bitmap.createBitmap(scaleWidth, scaleHeight, Bitmap.Config.ARGB_8888)
                val canvas = Canvas(maskBitmap)
                val paintWhite = Paint().apply {
                    isAntiAlias = true
                    color = Color.WHITE
                    style = Paint.Style.STROKE
                    strokeCap = Paint.Cap.ROUND
                    // SRC makes each stroke replace what lies under it instead of blending, so
                    // where strokes overlap, later paths in the map's iteration order win.
                    xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC)
                }
                val paintEraser = Paint().apply {
                    isAntiAlias = true
                    color = Color.TRANSPARENT
                    style = Paint.Style.STROKE
                    strokeCap = Paint.Cap.ROUND
                    // With SRC and a transparent color, eraser strokes reset pixels to alpha 0 and
                    // remove earlier white strokes.
                    xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC)
                }
                pathMap.values.forEach { pathData ->
                    val path = Path()
                    for (i in 0 until pathData.points.size) {
                        val pathPoint = pathData.points[i]
                        val point = pathPoint.pointF
                        // The first point, and any point flagged continuous, only moves the pen.
                        // Every other point draws a segment from the previous point and then
                        // starts a new subpath at its end, so each segment is stroked separately
                        // with round caps.
                        if (i == 0 || pathPoint.continuous) {
                            path.moveTo(point.x, point.y)
                        } else {
                            path.lineTo(point.x, point.y)
                            path.moveTo(point.x, point.y)
                        }
                    }
                    when (pathData.mode) {
                        GraffitiPhotoView.PaintMode.ScratchMode -> {
                            // Stroke width is the brush diameter: brushRadius 12 gives a 24-pixel
                            // stroke in canvas coordinates.
                            paintWhite.strokeWidth = (pathData.brushRadius * 2).toFloat()
                            canvas.drawPath(path, paintWhite)
                        }

                        else -> {
                            paintEraser.strokeWidth = (pathData.brushRadius * 2).toFloat()
                            canvas.drawPath(path, paintEraser)
                        }
                    }
                }

                // The mask is enlarged after drawing with filtering on, so stroke edges can end up
                // with partial alpha and keep their color in the loop below.
                val result = scaleBitmap(maskBitmap, largeWidth, largeHeight)
                val size = result.width * result.height
                val pixels = IntArray(size)
                result.getPixels(pixels, 0, result.width, 0, 0, result.width, result.height)
                // Fully transparent pixels become opaque black
                for (i in 0 until size) {
                    // The and 0xFF strips the sign bits the shift carries down, so 0x80FFFFFF
                    // yields 0x80; -0x1000000 below is 0xFF000000.
                    val alpha = pixels[i] shr 24 and 0xFF
                    if (alpha == 0) {
                        pixels[i] = -0x1000000
                    }
                }
                result.setPixels(pixels, 0, result.width, 0, 0, result.width, result.height)
                if (isDiskManagerEnabled()) {
                    val fileName = "${UUID.randomUUID()}.png"
                    val relativePaths = arrayOf("in_painting")
                    // The path is resolved before saving but handed back only when saveBitmap
                    // reports success.
                    val fullPath = DreaminaFileManager.getOrCreateFilePath(
                        DreaminaFileStorageType.TEMPORARY,
                        relativePaths,
                        fileName
                    )

                    val success = DreaminaFileManager.saveBitmap(
                        DreaminaFileStorageType.TEMPORARY,
                        relativePaths,
                        fileName,
                        result,
                        Bitmap.CompressFormat.PNG
                    )
                    if (success) {
                        cont.safeResume(fullPath)
                        BLog.debug(TAG, "mask save finish: $fullPath")
                    } else {
                        BLog.error(TAG, "bitmap save to local PNG failed")
                        cont.safeResume(null)
                    }
                } else {
                    val mask = File(maskDir, "${UUID.randomUUID()}.png")
                    try {
                        val os = FileOutputStream(mask)
                        // PNG is lossless, so the quality value does not change the output.
                        result.compress(Bitmap.CompressFormat.PNG, 100, os)
                        os.flush()
                        os.close()
                        cont.safeResume(mask.absolutePath)
                        BLog.debug(TAG, "mask save finish: ${mask.absoluteFile}")
                    } catch (e: Exception) {
                        BLog.warn(TAG, "bitmap save to local PNG failed")
                        cont.safeResume(null)
                    }
                }
            }
        }
    }
}
