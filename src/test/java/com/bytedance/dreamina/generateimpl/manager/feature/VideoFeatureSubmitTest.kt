/*
 * Submits the video features through AIFeatureProviderManager.execute via the submit helper, after
 * startSignedInOnServer has set the API host, network and account. Local media is written to the
 * cache directory first: localImage makes a small PNG and localWav a silent WAV, so the
 * pre-process has real files to upload or cut. Most tests read the submitted draft back from the
 * server's record. The credit test instead calls a provider's verify task directly. The
 * lens-recipe and lip-sync regeneration tests call withGenInput and LipSyncPreProcessFactory
 * without submitting.
 */
package com.bytedance.dreamina.generateimpl.manager.feature

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import com.bytedance.android.broker.Broker
import com.bytedance.dreamina.account.IAccountService
import com.bytedance.dreamina.agreement.DAGenSource
import com.bytedance.dreamina.cc.entity.PlatFormEntity
import com.bytedance.dreamina.generateapi.model.GenerateReportData
import com.bytedance.dreamina.generateapi.model.aifeature.AIFeatureTrackParams
import com.bytedance.dreamina.generateimpl.imageref.VideoFrameData
import com.bytedance.dreamina.generateimpl.imageref.VideoFrameItem
import com.bytedance.dreamina.agreement.DALipSyncReferenceType
import com.bytedance.dreamina.agreement.DAAudioResource
import com.bytedance.dreamina.agreement.DAImageResource
import com.bytedance.dreamina.generateimpl.entity.SubFlowState
import com.bytedance.dreamina.generateimpl.manager.feature.lipsync.LipSyncPreProcessFactory
import com.bytedance.dreamina.generateimpl.manager.feature.lipsync.LipSyncReq
import kotlinx.coroutines.runBlocking
import com.bytedance.dreamina.generateimpl.manager.feature.texttovideo.TextToVideoGenReq
import com.bytedance.dreamina.generateimpl.manager.feature.videoeffect.VideoEffectReq
import com.bytedance.dreamina.generateimpl.manager.feature.videotemplate.VideoTemplateReq
import com.bytedance.dreamina.generateimpl.record.model.video.LipSyncInputParam
import com.bytedance.dreamina.streamprotocol.AudioInfo
import com.bytedance.dreamina.streamprotocol.VideoInfo
import java.nio.ByteBuffer
import java.nio.ByteOrder
import com.bytedance.dreamina.generateimpl.manager.feature.texttovideo.withGenInput
import com.bytedance.dreamina.repository.custom.DreaminaImageInfo
import com.bytedance.dreamina.streamprotocol.CommerceReqInfo
import com.bytedance.dreamina.streamprotocol.LensRecipe
import com.bytedance.dreamina.streamprotocol.LensRecipeStrength
import com.bytedance.dreamina.stubserver.AppServer
import com.bytedance.dreamina.stubserver.PreProcessEndpoints
import com.bytedance.dreamina.utils.context.ContextExt
import java.io.File
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowNetworkCapabilities

/** The video features submit through AIFeatureProviderManager.execute, as the input screens start them. */
@RunWith(RobolectricTestRunner::class)
class VideoFeatureSubmitTest {

    /**
     * Every request here uses NEW_GEN with "home" report data; the regeneration test copies it
     * with RE_GEN.
     */
    private val track = AIFeatureTrackParams(DAGenSource.NEW_GEN, GenerateReportData("home"), null, null, null, null)

    @Before
    fun start() {
        startSignedInOnServer()
    }



    /**
     * Writes a 16 by 9 PNG. The compress quality is ignored for PNG, and the 16 pixel width
     * reappears in the submitted first frame.
     */
    private fun localImage(name: String): String {
        val file = File(RuntimeEnvironment.getApplication().cacheDir, name)
        file.outputStream().use { Bitmap.createBitmap(16, 9, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        return file.path
    }

    /**
     * A frame whose image URL is a local path, which the pre-process has to upload.
     */
    private fun frame(path: String) = VideoFrameItem(DreaminaImageInfo(imageUrl = path))

    @Test
    fun textToVideoUploadsItsFirstFrameAndSubmitsTheVideoInput() {
        // withGenInput fills the request's videoGenInput from its fields; the lens-recipe test
        // reads that same property.
        val req = TextToVideoGenReq(
            prompt = "waves at dusk", lensMotionType = "zoom_in", motionSpeed = "fast", durationMs = 5000,
            videoFrameData = VideoFrameData(firstFrame = frame(localImage("first.png"))),
            modelKey = "video_standard", modelNameStarlingKey = null, preTaskId = "77",
            generateType = 10, genTrackParams = track,
        ).withGenInput()

        val result = submit(req)

        assertEquals(10, result.response!!.data!!.aigcData!!.generateType)
        val input = component(result).getJSONObject("abilities").getJSONObject("gen_video")
            .getJSONObject("text2video_params").getJSONArray("video_gen_inputs").getJSONObject(0)
        assertEquals("waves at dusk", input.getString("prompt"))
        assertEquals(5000, input.getInt("duration_ms"))
        // The preTaskId string "77" is submitted as the number 77.
        assertEquals(77L, input.getLong("pre_task_id"))
        assertEquals(2, input.getInt("video_mode"))
        val first = input.getJSONObject("first_frame_image")
        // The width matches the 16 pixel PNG, so the frame's size came from the written file.
        assertEquals(16, first.getInt("width"))
        // A non-empty uri shows the upload of the local frame produced a reference.
        assertTrue(first.getString("uri").isNotEmpty())
    }

    @Test
    fun aLocalFrameThatCannotBeUploadedStopsTheVideoBeforeTheServer() {
        // gone.png is never written, so the frame points at a missing file and its upload fails.
        val req = TextToVideoGenReq(
            prompt = "x", lensMotionType = null, motionSpeed = "slow", durationMs = 5000,
            videoFrameData = VideoFrameData(firstFrame = frame(File(RuntimeEnvironment.getApplication().cacheDir, "gone.png").path)),
            modelNameStarlingKey = null, generateType = 10, genTrackParams = track,
        ).withGenInput()

        val result = submit(req)

        assertFalse(result.isSuccess)
        // There is no response because the request stopped in pre-process with
        // preflow_upload_image and was never submitted.
        assertNull(result.response)
        assertEquals("preflow_upload_image", result.subFlowResult?.errType)
    }

    @Test
    fun lipSyncSpeaksItsTextUploadsImageAndSpeechAndSubmitsTheLipSyncDraft() {
        // An image reference with text to speak and a tone, but no audio file, so the audio in the
        // draft has to come from the spoken text.
        val params = LipSyncInputParam(
            referenceType = DALipSyncReferenceType.image,
            image = DreaminaImageInfo(imageUrl = localImage("face.png"), imageWidth = 16, imageHeight = 9, imageFormat = "png"),
            ttsContent = "hello", ttsToneEffectId = "tone_1",
        )

        val result = submit(LipSyncReq(genTrackParams = track, amount = 1, avatarMode = 0, lipSyncInputParams = params))

        // The request sets no generateType, yet the record comes back as 24.
        assertEquals(24, result.response!!.data!!.aigcData!!.generateType)
        val lipSync = component(result).getJSONObject("abilities").getJSONObject("lip_sync")
        assertEquals("hello", lipSync.getString("tts_content"))
        assertEquals("image", lipSync.getString("reference_type"))
        // source_from upload marks the local face image as uploaded.
        assertEquals("upload", lipSync.getJSONObject("image").getString("source_from"))
        val audio = lipSync.getJSONObject("audio")
        assertTrue(audio.getString("vid").isNotEmpty())
        assertEquals(1000, audio.getInt("duration_milli_second"))
    }

    /** A 16 kHz mono WAV of [ms] milliseconds. */
    private fun localWav(name: String, ms: Int): String {
        // Bytes of 16-bit mono samples at 16000 per second, computed as 16000 × 2 × ms / 1000. So
        // 4000 ms gives 128000 and 1500 ms gives 48000. Multiplying first keeps fractions of a
        // second, and 32000 × ms stays inside Int only up to about 67 seconds.
        val bytes = 16000 * 2 * ms / 1000
        // A standard 44-byte little-endian RIFF/WAVE header. The RIFF size is 36 plus the data
        // size, which is the file length minus its first 8 bytes.
        val header = ByteBuffer.allocate(44).order(ByteOrder.LITTLE_ENDIAN).put("RIFF".toByteArray()).putInt(36 + bytes)
            .put("WAVEfmt ".toByteArray()).putInt(16).putShort(1).putShort(1).putInt(16000).putInt(32000)
            .putShort(2).putShort(16).put("data".toByteArray()).putInt(bytes)
        val file = File(RuntimeEnvironment.getApplication().cacheDir, name)
        // The header, then all-zero samples, giving silence of the requested length.
        file.outputStream().use { it.write(header.array()); it.write(ByteArray(bytes)) }
        return file.path
    }

    @Test
    fun audioLongerThanTheVideoIsCutToTheVideoBeforeItIsUploaded() {
        // The video file holds 64 zero bytes; its 1500 ms length is given only through
        // VideoInfo.duration and durationMs.
        val video = File(RuntimeEnvironment.getApplication().cacheDir, "talk.mp4").apply { writeBytes(ByteArray(64)) }
        val params = LipSyncInputParam(
            referenceType = DALipSyncReferenceType.video,
            video = VideoInfo(videoUrl = video.path, width = 16, height = 9, duration = 1500),
            audio = AudioInfo(url = localWav("voice.wav", 4000)),
            durationMs = 1500,
        )

        // avatarMode is null here, unlike in the image lip-sync test.
        val lipSync = component(submit(LipSyncReq(genTrackParams = track, amount = 1, avatarMode = null, lipSyncInputParams = params)))
            .getJSONObject("abilities").getJSONObject("lip_sync")

        assertEquals("upload", lipSync.getJSONObject("video").getString("source_from"))
        // The 4000 ms audio is submitted as 1500 ms, the length of the video.
        assertEquals(1500, lipSync.getJSONObject("audio").getInt("duration_milli_second"))
    }

    @Test
    fun videoEffectSubmitsTheVideoItIsMadeForUnderItsOwnType() {
        // The request has generateType 33 and the record keeps it, just as BaseAIFeatureTaskTest's
        // request of the same class keeps 32.
        val req = VideoEffectReq(originHistoryId = 5L, videoWidth = 720, videoHeight = 1280, coverUrl = "https://cdn/cover.jpg",
            durationMs = 5000L, genTrackParams = track, generateType = 33)

        val result = submit(req)

        assertEquals(33, result.response!!.data!!.aigcData!!.generateType)
        val video = component(result).getJSONObject("abilities").getJSONObject("video_audio_effect").getJSONObject("video_resource")
        // Width and duration in the draft's video_resource come straight from the request's
        // videoWidth and durationMs.
        assertEquals(720, video.getInt("width"))
        assertEquals(5000, video.getInt("duration_milli_second"))
    }

    @Test
    fun theVideoCreditCheckPaysEachSecondOfTheModelsBasePrice() {
        val req = TextToVideoGenReq(
            prompt = "x", lensMotionType = null, motionSpeed = "slow", durationMs = 10_000, modelKey = "not_listed",
            modelNameStarlingKey = null, commerceInfo = CommerceReqInfo(resourceId = "video_base", benefitType = "gen_video"),
            generateType = 10, genTrackParams = track,
        )

        // Asks the generic provider registered for type 10 for a verify task and reads its credit
        // list, with no submit. The !! fails if no provider is registered for 10.
        val credits = AIFeatureProviderManager.getGenericProvider<TextToVideoGenReq>(10)!!.createVerifyTask(req).commerceInfoList()

        assertEquals(1, credits.size)
        assertEquals("video_base", credits[0].feature.resourceId)
        // 10,000 ms is 10 seconds, so the amount 10 means one credit per second for a model key
        // that is not listed. It is charged to the request's resourceId video_base.
        assertEquals(10f, credits[0].feature.amount)
    }

    @Test
    fun videoTemplateSubmitsTheTemplateAndThePictureThatTakesItsPlace() {
        // The template's model, which the server serves unpriced.
        PreProcessEndpoints.videoModels.add(JSONObject().put("model_req_key", "template_model"))
        // No generateType is given here, so the record's 29 is set outside the request.
        val req = VideoTemplateReq(
            templateId = "9001", videoTemplateItemId = "item_7", modelReqKey = "template_model",
            imageInfo = DreaminaImageInfo(imageUri = "image/abc", imageWidth = 512, imageHeight = 512, imageFormat = "png"),
            genTrackParams = track,
        )

        val result = submit(req)

        assertEquals(29, result.response!!.data!!.aigcData!!.generateType)
        val input = component(result).getJSONObject("abilities").getJSONObject("gen_video")
            .getJSONObject("text2video_params").getJSONArray("video_gen_inputs").getJSONObject(0)
        // The templateId string "9001" is submitted as the number 9001 under template_id.
        assertEquals(9001L, input.getLong("template_id"))
        val template = input.getJSONObject("v2v_opt").getJSONObject("video_template")
        assertEquals("item_7", template.getString("video_template_item_id"))
        // imageUri image/abc is submitted unchanged under image_info.uri, with no upload step
        // shown for it.
        assertEquals("image/abc", template.getJSONObject("image_info").getString("uri"))
    }

    @Test
    fun aLensRecipeTakesTheChosenStrengthElseItsDefaultAndAMissingDefaultLeavesNone() {
        // Index 0 is low and index 1 is high.
        val strengths = listOf(LensRecipeStrength(strengthKey = "low"), LensRecipeStrength(strengthKey = "high"))
        // Builds a request with the given recipe and chosen strength, runs withGenInput and
        // returns its lensRecipeInput, which may be null.
        fun input(recipe: LensRecipe, chosen: LensRecipeStrength? = null) = TextToVideoGenReq(
            lensMotionType = null, motionSpeed = "slow", durationMs = 5000, lensRecipe = recipe, lensRecipeStrength = chosen,
            modelNameStarlingKey = null, generateType = 10, genTrackParams = track,
        ).withGenInput().videoGenInput!!.lensRecipeInput

        val recipe = LensRecipe(key = "orbit", strengthList = strengths, defaultStrengthIdx = 1)
        // With nothing chosen, defaultStrengthIdx 1 picks high.
        assertEquals("high", input(recipe)!!.strengthKey)
        // A chosen strength overrides the default.
        assertEquals("low", input(recipe, strengths[0])!!.strengthKey)
        // Index 5 is past the two strengths, so the input exists but has no strength key.
        assertNull(input(recipe.copy(defaultStrengthIdx = 5))!!.strengthKey)
        // A recipe with a blank key yields no lens-recipe input at all.
        assertNull(input(recipe.copy(key = "")))
    }

    @Test
    fun aLipSyncRegeneratedFromItsDraftSkipsTheUploadsButANewOneWithoutMediaFails() = runBlocking {
        // Input params that name an image reference but hold no image or audio.
        val missing = LipSyncInputParam(referenceType = DALipSyncReferenceType.image, ttsContent = "hi", ttsToneEffectId = "t")
        // RE_GEN source with image and audio resources already set from the earlier draft.
        val regen = LipSyncReq(
            genTrackParams = track.copy(source = DAGenSource.RE_GEN), amount = 1, avatarMode = 0,
            image = DAImageResource().apply { uri = "image/kept" }, audio = DAAudioResource().apply { vid = "audio/kept" },
            lipSyncInputParams = missing,
        )

        // Called directly inside runBlocking because preProcess suspends. The kept image and audio
        // satisfy it without any upload.
        val kept = LipSyncPreProcessFactory().preProcess(regen)
        assertEquals(SubFlowState.SUCCESS, kept.subFlowResult.subflowState)
        assertEquals("image/kept", kept.req.image!!.uri)

        // The same request with the NEW_GEN track, so the source is the only change. Now the
        // missing media make it fail with preflow_verify_params.
        val fresh = LipSyncPreProcessFactory().preProcess(regen.copy(genTrackParams = track))
        assertEquals(SubFlowState.FAILED, fresh.subFlowResult.subflowState)
        assertEquals("preflow_verify_params", fresh.subFlowResult.errType)
    }
}
