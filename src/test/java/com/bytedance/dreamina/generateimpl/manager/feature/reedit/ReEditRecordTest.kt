/*
 * Files text-to-video and blend records on the stub server and converts them as the record list
 * does. It then passes each record to the reGenerate or reEdit handler of the provider for its
 * generate type: 10 for video, 12 for blend. Regeneration is observed through GenerateAIManager's
 * state flow. Re-editing is observed through the input panel params of a fresh MainInputViewModel.
 * Model and video configs are injected into ModelConfigManager by reflection in individual tests
 * and cleared after each one.
 */
package com.bytedance.dreamina.generateimpl.manager.feature.reedit

import android.os.Looper
import com.bytedance.dreamina.agreement.DAGenSource
import com.bytedance.dreamina.generateapi.model.GenerateReportData
import com.bytedance.dreamina.generateapi.model.aifeature.AIFeatureTrackParams
import com.bytedance.dreamina.generateapi.model.aifeature.BlendGenReq
import com.bytedance.dreamina.generateapi.model.aifeature.BlendImageItem
import com.bytedance.dreamina.generateapi.model.aifeature.ExeConfigBuilder
import com.bytedance.dreamina.generateapi.model.aifeature.IAIFeatureGenReq
import com.bytedance.dreamina.generateapi.model.aifeature.MultiImageRefData
import com.bytedance.dreamina.generateimpl.entity.PromptSource
import com.bytedance.dreamina.generateimpl.entity.VideoTaskExtra
import com.bytedance.dreamina.generateimpl.manager.GenAigcState
import com.bytedance.dreamina.generateimpl.manager.GenerateAIManager
import com.bytedance.dreamina.generateimpl.manager.feature.AIFeatureProviderManager
import com.bytedance.dreamina.generateimpl.manager.feature.BaseAIFeatureTask
import com.bytedance.dreamina.generateimpl.manager.feature.startSignedInOnServer
import com.bytedance.dreamina.generateimpl.manager.feature.texttovideo.TextToVideoGenReq
import com.bytedance.dreamina.generateimpl.manager.feature.texttovideo.withGenInput
import com.bytedance.dreamina.generateimpl.promptinput.MainInputViewModel
import com.bytedance.dreamina.generateimpl.record.converter.GenRecordDataConverter
import com.bytedance.dreamina.generateimpl.record.model.image.ImageGenRecordData
import com.bytedance.dreamina.generateimpl.record.model.video.VideoGenRecordData
import com.bytedance.dreamina.generateimpl.util.ModelConfigManager
import com.bytedance.dreamina.generateimpl.viewmodel.UiState
import com.bytedance.dreamina.protocol.api.GetVideoCommonConfigData
import com.bytedance.dreamina.protocol.api.ModelConfig
import com.bytedance.dreamina.protocol.api.VideoModelConfig
import com.bytedance.dreamina.repository.custom.DreaminaImageInfo
import com.bytedance.dreamina.streamprotocol.AigcData
import com.bytedance.dreamina.stubserver.CommerceEndpoints
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** A record's re-edit and re-generation reach the classes its provider holds, as the record list starts them. */
@RunWith(RobolectricTestRunner::class)
class ReEditRecordTest {

    private val track = AIFeatureTrackParams(DAGenSource.NEW_GEN, GenerateReportData("home"), null, null, null, null)
    /**
     * Uses a SupervisorJob, so one failed coroutine does not cancel the others launched on this
     * scope.
     */
    private val host = CoroutineScope(SupervisorJob())

    @Before
    fun start() {
        startSignedInOnServer()
        // the videos name no model: each is charged as the default model's, from a new account's gift credits
        CommerceEndpoints.reset()
    }

    /**
     * Both injected configs are cleared even when a test did not set them, so neither leaks into
     * the next test.
     */
    @After
    fun end() {
        field("modelConfigList", null)
        field("videoCommonConfig", null)
    }

    /**
     * Sets a private field of the ModelConfigManager object by name through reflection; passing
     * null clears it.
     */
    private fun field(name: String, value: Any?) =
        ModelConfigManager::class.java.getDeclaredField(name).apply { isAccessible = true }.set(ModelConfigManager, value)

    /**
     * Polls done until it holds or ms milliseconds pass, idling the main looper each round. A
     * timeout returns silently.
     */
    private fun waitFor(ms: Long = 10_000, done: () -> Boolean) {
        val end = System.currentTimeMillis() + ms
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    /** Submits [req] and returns the record that the server filed. */
    private fun filed(req: IAIFeatureGenReq): AigcData {
        var result: BaseAIFeatureTask.GenAiTaskResult? = null
        // The submit callback stores the result, and waitFor blocks until it arrives.
        AIFeatureProviderManager.execute(req, host, null, ExeConfigBuilder().apply { onSubmitResult = { result = it as BaseAIFeatureTask.GenAiTaskResult } })
        waitFor { result != null }
        // The failure message includes the sub-flow result and the server's error message, so a
        // failed submission shows where it stopped.
        assertTrue("${result!!.subFlowResult} ${result!!.response?.errmsg}", result!!.isSuccess)
        return result!!.response!!.data!!.aigcData!!
    }

    /**
     * A 5000 ms text-to-video with zoom_in motion at fast speed and no model name key.
     * generateType 10 is the type whose provider the video tests look up.
     */
    private fun filedVideo() = filed(
        TextToVideoGenReq(
            prompt = "waves at dusk", lensMotionType = "zoom_in", motionSpeed = "fast", durationMs = 5000,
            modelNameStarlingKey = null, videoTaskExtra = VideoTaskExtra(), generateType = 10, genTrackParams = track,
        ).withGenInput()
    )

    /** The record as the record list reads it. */
    private fun video(data: AigcData = filedVideo()) = GenRecordDataConverter.convert(data) as VideoGenRecordData

    /**
     * Returns the current state only if it belongs to a regeneration that is no longer loading;
     * otherwise null.
     */
    private fun regenerated(): GenAigcState? =
        GenerateAIManager.genAigcStateFlow.value?.takeIf { it.isRegenerate && it.state != UiState.LOADING }

    /**
     * Regenerating a filed video record submits the same prompt and the 5000 ms duration again.
     * The new draft's video_task_extra records the prompt source as REGENERATE.
     */
    @Test
    fun aTextToVideoRecordIsSubmittedAgainWithItsInputsMarkedAsRegenerated() {
        val record = video()

        AIFeatureProviderManager.getTypedProvider<VideoGenRecordData>(10)!!.reGenerate!!.reGen(host, record)
        var again: GenAigcState? = null
        waitFor { again = regenerated(); again != null }

        assertEquals(UiState.SUCCESS, again!!.state)
        val genVideo = JSONObject(again!!.aigcData!!.draftContent!!).getJSONObject("main_component")
            .getJSONObject("abilities").getJSONObject("gen_video")
        val input = genVideo.getJSONObject("text2video_params").getJSONArray("video_gen_inputs").getJSONObject(0)
        assertEquals("waves at dusk", input.getString("prompt"))
        assertEquals(5000, input.getInt("duration_ms"))
        // video_task_extra is stored as a JSON string, so it is parsed again before prompt_source
        // is read.
        assertEquals(PromptSource.REGENERATE, JSONObject(genVideo.getString("video_task_extra")).getString("prompt_source"))
    }

    /**
     * The record's model still exists but no longer offers the record's 5000 ms duration, so the
     * record is not resubmitted and the state flow keeps the value it had before.
     */
    @Test
    fun aTextToVideoRecordWhoseModelNoLongerOffersItsDurationIsNotSubmittedAgain() {
        val data = filedVideo()
        // Copies the filed data with video_model set as the original input's model config; the
        // other fields stay as filed.
        val record = video(data.copy(task = data.task!!.copy(originalInput = data.task!!.originalInput!!.copy(modelConfig = ModelConfig(modelReqKey = "video_model")))))
        // The record's model is still served, but with its default durations only (3 to 12 s, not 5 s).
        field("videoCommonConfig", GetVideoCommonConfigData(modelList = listOf(VideoModelConfig(modelReqKey = "video_model"))))
        val before = GenerateAIManager.genAigcStateFlow.value

        AIFeatureProviderManager.getTypedProvider<VideoGenRecordData>(10)!!.reGenerate!!.reGen(host, record)
        // The condition never holds, so this idles the main looper for the full second, giving any
        // submission time to publish a state.
        waitFor(1_000) { false }

        assertEquals(before, GenerateAIManager.genAigcStateFlow.value)
    }

    /**
     * Re-edit fills the input panel instead of submitting. The panel gets the record's prompt,
     * 5000 ms duration and zoom_in motion, plus source re_edit, prompt source REPROMPT and
     * tracking source RE_GEN. A seed is set.
     */
    @Test
    fun reEditingATextToVideoRecordOpensTheVideoPanelWithItsSettings() {
        val record = video()
        val main = MainInputViewModel()

        AIFeatureProviderManager.getTypedProvider<VideoGenRecordData>(10)!!.reEdit!!.onReEdit(main, record)

        val param = main.currentState().inputPanelParam!!
        assertEquals("waves at dusk", param.promptText)
        assertEquals("re_edit", param.source)
        assertNotNull(param.seed)
        assertEquals(5000, param.videoParam!!.durationMs)
        assertEquals("zoom_in", param.videoParam!!.lensMotionType)
        assertEquals(PromptSource.REPROMPT, param.videoParam!!.videoTaskExtra!!.promptSource)
        assertEquals(DAGenSource.RE_GEN, param.aiFeatureTrackParams.source)
    }

    /**
     * A blend with one style reference is filed under the injected image_model and then re-edited.
     * The panel gets the prompt, the reference's URI and the ability name, and has no origin
     * record info.
     */
    @Test
    fun reEditingABlendRecordOpensTheImagePanelWithItsPromptAndReferences() {
        // Injected before filing, so the blend's model is among the known configs; the teardown
        // clears it.
        field("modelConfigList", listOf(ModelConfig(modelReqKey = "image_model", feats = listOf("think_then_draw"))))
        val style = BlendImageItem(imageAbility = "style_reference", originImage = DreaminaImageInfo(imageUri = "image/style", imageWidth = 8, imageHeight = 8))
        val record = GenRecordDataConverter.convert(filed(
            BlendGenReq(
                prompt = "a cat in the style", model = "image_model", count = 4,
                multiImageRefData = MultiImageRefData(list = listOf(style)), genTrackParams = track, generateType = 12,
            )
        )) as ImageGenRecordData
        val main = MainInputViewModel()

        AIFeatureProviderManager.getTypedProvider<ImageGenRecordData>(12)!!.reEdit!!.onReEdit(main, record)

        val param = main.currentState().inputPanelParam!!
        assertEquals("a cat in the style", param.promptText)
        assertEquals("re_edit", param.source)
        val refs = param.imgParam!!.multiImageRefData!!.list
        assertEquals(listOf("image/style"), refs.map { it.originImage.imageUri })
        // The ability comes back as StyleReference, the name used in the filed draft, rather than
        // the style_reference the request was built with.
        assertEquals("StyleReference", refs.single().imageAbility)
        assertNull(param.originRecordInfo)
    }
}
