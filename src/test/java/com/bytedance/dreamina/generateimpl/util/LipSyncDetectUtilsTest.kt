/*
 * Runs LipSyncDetectUtils image and video detection against the signed-in server set up by
 * startSignedInOnServer, with uploads stored in a temporary folder. Both paths push DetectResult
 * values into a replaying shared flow, and result() waits for the first one that is no longer
 * LOADING. The image path turns a stored picture into a LinesActRef.RemoteImage with its supported
 * modes. The video path turns the record's first effect item into a LinesActRef.RemoteVideo. A
 * passed video is remembered by vid, so a repeat check succeeds after its stored file is gone.
 */
package com.bytedance.dreamina.generateimpl.util

import com.bytedance.dreamina.dml.DMLAigcData
import com.bytedance.dreamina.generateimpl.linesact.model.LinesActRef
import com.bytedance.dreamina.generateimpl.linesact.util.LipSyncDetectService
import com.bytedance.dreamina.generateimpl.manager.feature.startSignedInOnServer
import com.bytedance.dreamina.generateimpl.record.model.image.ImageGenRecordData
import com.bytedance.dreamina.generateimpl.record.model.video.VideoGenRecordData
import com.bytedance.dreamina.generateimpl.util.LipSyncDetectUtils.LipSyncDetectState
import com.bytedance.dreamina.repository.custom.DreaminaImageInfo
import com.bytedance.dreamina.streamprotocol.AigcData
import com.bytedance.dreamina.utils.getString
import com.bytedance.upload.MediaUploader
import com.google.gson.Gson
import com.lemon.dreamina.R
import java.awt.image.BufferedImage
import javax.imageio.ImageIO
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Lip-sync detection of an image or a generated video before a lip-sync generation. */
@RunWith(RobolectricTestRunner::class)
class LipSyncDetectUtilsTest {
    @get:Rule
    val tmp = TemporaryFolder()

    /**
     * The same service instance is passed to every image and video detect call in a test.
     */
    private val service = LipSyncDetectService()

    @Before
    fun start() {
        // Sign-in and the storage folder must be set before any detect, because each test uploads
        // media or resolves it through MediaUploader.
        startSignedInOnServer()
        MediaUploader.storeDir = tmp.newFolder("store")
    }

    /**
     * replay = 8 lets result() see emissions sent before it starts collecting.
     */
    private fun flow() = MutableSharedFlow<LipSyncDetectUtils.DetectResult>(replay = 8)

    private fun MutableSharedFlow<LipSyncDetectUtils.DetectResult>.result() =
        runBlocking { withTimeout(20_000) { first { it.state != LipSyncDetectState.LOADING } } }

    private fun detectImage(uri: String) = flow().also {
        // This DreaminaImageInfo supplies the width and format that the result must repeat: width
        // 6 stays imageWidth 6, and png becomes the mime type image/png.
        LipSyncDetectUtils.startImageDetect(CoroutineScope(Job()), ImageGenRecordData(), uri, "image_preview_page", "home",
            DreaminaImageInfo(imageUrl = "file:///face.png", imageWidth = 6, imageHeight = 4, imageFormat = "png"), service, it)
    }.result()

    /**
     * A null vid builds an item that has an empty image and no video, a case that must fail
     * detection.
     */
    private fun videoRecord(vid: String?): VideoGenRecordData {
        val video = vid?.let {
            """"video":{"video_id":"$it","duration_ms":3000,"transcoded_video":{"720p":{"video_url":"file:///v.mp4","width":1280,"height":720,"format":"mp4"}}}"""
        } ?: """"image":{}"""
        val json = """{"history_record_id":"r1","status":50,"generate_type":10,"item_list":[{"common_attr":{"id":"i1","cover_url":"c"},$video}]}"""
        return VideoGenRecordData(dmlAigcData = DMLAigcData.fromAigcData(Gson().fromJson(json, AigcData::class.java)))
    }

    private fun detectVideo(record: VideoGenRecordData) = flow().also {
        // The effect item is the record's first, read through dmlAigcData. The !! calls make a
        // record without items throw here rather than report a failure.
        LipSyncDetectUtils.startVideoDetect(CoroutineScope(Job()), record, record.dmlAigcData!!.effectItems!!.first().effectItem!!,
            "video_preview_page", "home", service, it)
    }.result()

    @Test
    fun aStoredFaceImageGetsAvatarsForEveryMode() {
        val face = tmp.newFile("face.png").also { ImageIO.write(BufferedImage(6, 4, BufferedImage.TYPE_INT_RGB), "png", it) }
        val uri = MediaUploader.upload(face, "image")

        val result = detectImage(uri)

        assertEquals(LipSyncDetectState.SUCCEED, result.state)
        val ref = result.res as LinesActRef.RemoteImage
        assertEquals(uri, ref.tosKey)
        assertEquals("image/png", ref.imageMimeType)
        assertEquals(6, ref.imageWidth)
        // loopy (1) also allows standard (0), high quality (2) also its 480p form (3)
        assertEquals(listOf(1, 0, 2, 3), ref.detectRes!!.supportModeList)
        assertEquals(0, ref.detectRes!!.errorCode)
    }

    @Test
    fun anImageWithoutAvatarsFailsWithNoCharacterDetected() {
        // A uri that was never uploaded yields no avatars, and the failure carries the
        // no-character-detected string.
        val result = detectImage("image/missing")

        assertEquals(LipSyncDetectState.FAILED, result.state)
        assertEquals(getString(R.string.app_toast_no_character_detected), result.errorMsg)
    }

    @Test
    fun aStoredVideoPassesOnceAndIsThenAnsweredFromTheCache() {
        val clip = tmp.newFile("clip.mp4").apply { writeBytes(byteArrayOf(1, 2, 3)) }
        val vid = MediaUploader.upload(clip, "video")

        val result = detectVideo(videoRecord(vid))
        assertEquals(LipSyncDetectState.SUCCEED, result.state)
        val ref = result.res as LinesActRef.RemoteVideo
        assertEquals(vid, ref.vid)
        // srcUrl and duration come from the record's 720p transcoded video and duration_ms, not
        // from the uploaded clip.
        assertEquals("file:///v.mp4", ref.srcUrl)
        assertEquals(3000L, ref.duration)

        // The passed status is kept by vid, so a later check needs no server answer.
        MediaUploader.find(vid)!!.delete()
        assertEquals(LipSyncDetectState.SUCCEED, detectVideo(videoRecord(vid)).state)
        val failMsg = getString(R.string.dreamina_ai_video_detect_fail)
        // An unknown vid and an item with no video both fail with the same video-detect-fail
        // message.
        assertEquals(failMsg, detectVideo(videoRecord("video/missing")).errorMsg)
        assertEquals(failMsg, detectVideo(videoRecord(null)).errorMsg)
    }
}
