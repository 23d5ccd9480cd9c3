/*
 * Runs the steps needed before a generation is submitted, as one instance shared by every caller
 * of genPreFlowManager(). Image, video and audio uploads are done here directly. Face, skeleton,
 * ControlNet and IP check steps are each handed to one executor that lives as long as the manager.
 * Uploads store a successful result in a map keyed by the local path, so a later call for that
 * path returns it flagged HIT_CACHE without reading the file again. Failures are not stored, so
 * they are tried again on the next call. Every method returns a success flag paired with an output
 * that holds either the result or the failure text.
 */
package com.bytedance.dreamina.generateimpl.preflow

import android.graphics.BitmapFactory
import com.bytedance.dreamina.generateapi.model.aifeature.GenPreFlowHitCacheStatus
import com.bytedance.dreamina.generateimpl.entity.ImageMetaInfo
import com.bytedance.dreamina.generateimpl.preflow.biz.ControlNetPreviewTaskExecutor
import com.bytedance.dreamina.generateimpl.preflow.biz.ControlNetPreviewTaskInput
import com.bytedance.dreamina.generateimpl.preflow.biz.ControlNetPreviewTaskOutput
import com.bytedance.dreamina.generateimpl.preflow.biz.FaceRecognizeTaskExecutor
import com.bytedance.dreamina.generateimpl.preflow.biz.FaceRecognizeTaskInput
import com.bytedance.dreamina.generateimpl.preflow.biz.FaceRecognizeTaskOutput
import com.bytedance.dreamina.generateimpl.preflow.biz.IpCheckTaskExecutor
import com.bytedance.dreamina.generateimpl.preflow.biz.IpCheckTaskInput
import com.bytedance.dreamina.generateimpl.preflow.biz.IpCheckTaskOutput
import com.bytedance.dreamina.generateimpl.preflow.biz.SkeletonDetectTaskExecutor
import com.bytedance.dreamina.generateimpl.preflow.biz.SkeletonDetectTaskInput
import com.bytedance.dreamina.generateimpl.preflow.biz.SkeletonDetectTaskOutput
import com.bytedance.dreamina.generateimpl.preflow.biz.UploadImageTaskOutput
import com.bytedance.dreamina.generateimpl.preflow.biz.UploadVideoTaskOutput
import com.bytedance.upload.MediaUploader
import java.io.File
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Kotlin's default lazy is synchronized, so the manager and its executors are built once, on the
 * first genPreFlowManager() call, even if several threads ask at the same time.
 */
private val manager by lazy { GenPreFlowManager() }

/**
 * Every caller gets this one instance, so the upload maps and executor state are shared across the
 * whole process.
 */
fun genPreFlowManager(): GenPreFlowManager = manager

/**
 * The steps that run before a generation is submitted: uploads of local media, face and skeleton
 * detection, ControlNet previews and the IP check. Each result is kept per input, so a step that
 * already succeeded is answered from it.
 */
class GenPreFlowManager {

    /**
     * The executors are created with the manager, and the manager is a single instance, so
     * whatever an executor keeps between calls lasts for the process.
     */
    private val ipCheckExecutor = IpCheckTaskExecutor()
    private val skeletonExecutor = SkeletonDetectTaskExecutor()
    private val faceExecutor = FaceRecognizeTaskExecutor()
    private val controlNetExecutor = ControlNetPreviewTaskExecutor()

    /**
     * Maps the local path to the uploaded image's metadata, and holds only successful uploads. Two
     * overlapping calls for the same path both upload, because the lookup and the put are separate
     * steps; the later put wins.
     */
    private val uploadedImages = ConcurrentHashMap<String, ImageMetaInfo>()
    /**
     * Shared by video and audio uploads, and keyed by path alone, without the media type.
     */
    private val uploadedMedia = ConcurrentHashMap<String, String>()

    /**
     * A cached path returns before the file is checked, so a file deleted since its upload still
     * reports success.
     */
    suspend fun uploadImage(path: String): Pair<Boolean, UploadImageTaskOutput?> = withContext(Dispatchers.IO) {
        uploadedImages[path]?.let {
            return@withContext true to UploadImageTaskOutput(imageMetaInfo = it).apply {
                hitCacheStatus = GenPreFlowHitCacheStatus.HIT_CACHE
            }
        }
        val file = File(path)
        if (!file.isFile) {
            return@withContext false to UploadImageTaskOutput(
                failReason = UploadImageTaskOutput.FailReason.IMAGE_NOT_EXIST,
                errmsg = "image not exist: $path"
            )
        }
        // Any exception from decoding or uploading becomes IMAGE_UPLOAD_FAIL, carrying the
        // exception's message.
        runCatching {
            // inJustDecodeBounds fills only the size and MIME type, without decoding pixels. For
            // an unreadable image the sizes stay negative, hence coerceAtLeast(0). A null MIME
            // type falls back to the extension; for example, "image/png" gives "png".
            val options = BitmapFactory.Options().apply { inJustDecodeBounds = true }
            BitmapFactory.decodeFile(path, options)
            ImageMetaInfo(
                imageUri = MediaUploader.upload(file, "image"),
                imageWidth = options.outWidth.coerceAtLeast(0),
                imageHeight = options.outHeight.coerceAtLeast(0),
                imageFormat = options.outMimeType?.substringAfter('/') ?: file.extension,
                imageSize = file.length()
            )
        }.fold(
            onSuccess = {
                uploadedImages[path] = it
                true to UploadImageTaskOutput(imageMetaInfo = it).apply {
                    // NOT_HIT_CACHE marks a fresh upload, as opposed to the map hit above.
                    hitCacheStatus = GenPreFlowHitCacheStatus.NOT_HIT_CACHE
                }
            },
            onFailure = {
                false to UploadImageTaskOutput(
                    failReason = UploadImageTaskOutput.FailReason.IMAGE_UPLOAD_FAIL,
                    errmsg = it.message
                )
            }
        )
    }

    /**
     * Uses the same path-keyed upload as audio, with media type "video".
     */
    suspend fun uploadVideo(path: String, duration: Long, width: Int, height: Int): Pair<Boolean, UploadVideoTaskOutput?> =
        uploadMedia(path, "video")

    suspend fun uploadAudio(path: String): Pair<Boolean, UploadVideoTaskOutput?> = uploadMedia(path, "audio")

    /**
     * The media id returned by MediaUploader becomes vid. A missing file fails with a message such
     * as "video not exist: /a.mp4"; no upload is attempted.
     */
    private suspend fun uploadMedia(path: String, type: String): Pair<Boolean, UploadVideoTaskOutput?> = withContext(Dispatchers.IO) {
        uploadedMedia[path]?.let {
            return@withContext true to UploadVideoTaskOutput(vid = it).apply {
                hitCacheStatus = GenPreFlowHitCacheStatus.HIT_CACHE
            }
        }
        val file = File(path)
        if (!file.isFile) {
            return@withContext false to UploadVideoTaskOutput(errmsg = "$type not exist: $path")
        }
        runCatching { MediaUploader.upload(file, type) }.fold(
            onSuccess = {
                uploadedMedia[path] = it
                true to UploadVideoTaskOutput(vid = it).apply {
                    hitCacheStatus = GenPreFlowHitCacheStatus.NOT_HIT_CACHE
                }
            },
            onFailure = { false to UploadVideoTaskOutput(errmsg = it.message) }
        )
    }

    /** Finds the faces in the image: from its saved face data, on the device or on the server. */
    suspend fun recognizeFace(input: FaceRecognizeTaskInput): Pair<Boolean, FaceRecognizeTaskOutput?> =
        faceExecutor.run(input)

    /** Looks for a human pose in the image, on the device or on the server as the input asks. */
    suspend fun detectSkeleton(input: SkeletonDetectTaskInput): Pair<Boolean, SkeletonDetectTaskOutput?> =
        skeletonExecutor.run(input)

    /** The effect image of a ControlNet reference (pose, edges, depth) made from the image, uploaded first. */
    suspend fun previewControlNet(input: ControlNetPreviewTaskInput): Pair<Boolean, ControlNetPreviewTaskOutput?> =
        controlNetExecutor.run(input)

    /**
     * Suspends until the check's result is available.
     */
    suspend fun runIpCheck(input: IpCheckTaskInput): Pair<Boolean, IpCheckTaskOutput?> = ipCheckExecutor.run(input)

    /** Starts the IP check without waiting; a later runIpCheck of the same input shares it. */
    fun launchIpCheck(input: IpCheckTaskInput) {
        ipCheckExecutor.submit(input)
    }
}
