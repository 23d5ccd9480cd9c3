/*
 * Drives GenInputsViewModel through intents and reads currentState. The tests cover prompt and
 * video settings, the order and removal of reference images, how a new video model trims duration
 * and lens motion, ResetState, the settings panel's clicked type, and opening the panel for a
 * make-same remake. State is split into imageState, videoState and uiState. The effect of each
 * sendIntent is already in currentState on the next line; only ResetState's event needs the main
 * looper idled before it is seen.
 */
package com.bytedance.dreamina.generateimpl.promptinput

import android.os.Looper
import com.bytedance.dreamina.agreement.DAGenSource
import com.bytedance.dreamina.generateapi.model.GenerateReportData
import com.bytedance.dreamina.generateapi.model.GenerationModelEntity
import com.bytedance.dreamina.generateapi.model.MakeSameRemakeInfo
import com.bytedance.dreamina.generateapi.model.aifeature.AIFeatureTrackParams
import com.bytedance.dreamina.generateimpl.imageref.VideoFrameData
import com.bytedance.dreamina.generateimpl.imageref.VideoFrameItem
import com.bytedance.dreamina.streamprotocol.EffectImage
import com.bytedance.dreamina.streamprotocol.ImageInfo
import com.bytedance.dreamina.streamprotocol.LensRecipeStrength
import com.bytedance.dreamina.generateapi.model.VideoDurationEntity
import com.bytedance.dreamina.generateapi.model.aifeature.BlendImageItem
import com.bytedance.dreamina.generateimpl.entity.GenerationType
import com.bytedance.dreamina.generateimpl.entity.InputsFragmentType
import com.bytedance.dreamina.generateimpl.promptinput.v2.view.feature.InputFeatureBtnType
import com.bytedance.dreamina.repository.custom.DreaminaImageInfo
import com.bytedance.dreamina.streamprotocol.LensMotionValue
import com.bytedance.dreamina.streamprotocol.LensRecipe
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class GenInputsViewModelTest {

    private val vm = GenInputsViewModel()

    /**
     * Reference items differ only by imageUri, which refUris reads back in list order; refUris is
     * null while there is no reference data.
     */
    private fun ref(uri: String) = BlendImageItem(originImage = DreaminaImageInfo(imageUri = uri))

    private fun refUris() = vm.currentState().imageState.multiImageRefData?.list?.map { it.originImage.imageUri }

    /**
     * A video model that offers just the given durations and lens recipes, with every other field
     * blank.
     */
    private fun videoModel(durations: List<VideoDurationEntity>, recipes: List<LensRecipe>) = GenerationModelEntity(
        key = "video_model", coverUrl = "", label = "", tips = "", modelStarlingKey = "", features = emptyList(),
        videoDurationList = durations, lensMotion = LensMotionValue(lensRecipeList = recipes)
    )

    @Test
    fun composesPromptAndSettingsThroughIntents() {
        vm.sendIntent(GenInputsIntent.SetInputFragmentType(InputsFragmentType.GEN_VIDEO))
        vm.sendIntent(GenInputsIntent.SetGenerationType(GenerationType.VIDEO))
        vm.sendIntent(GenInputsIntent.UpdateInputText("a cat on the moon"))
        vm.sendIntent(GenInputsIntent.SetGenVideoDuration(VideoDurationEntity.SIX_SECONDS))
        vm.sendIntent(GenInputsIntent.SetInputMode(InputMode.KeyBoard))
        vm.sendIntent(GenInputsIntent.AddStyleCode("style-42"))

        val state = vm.currentState()
        assertEquals(GenerationType.VIDEO, state.generationType)
        assertEquals("a cat on the moon", state.inputText)
        // SIX_SECONDS is stored as duration 6000.
        assertEquals(6000, state.videoState.videoDuration.duration)
        assertEquals(InputMode.KeyBoard, state.uiState.inputMode)
        assertEquals("style-42", state.imageState.styleCode)
    }

    @Test
    fun reorderingReferenceImagesMovesOneItemAndIgnoresPositionsOutsideTheList() {
        vm.sendIntent(GenInputsIntent.AddMultiRefImage(listOf(ref("a"), ref("b"), ref("c"))))

        // A move takes the item out and puts it back at the target: a moved from 0 to 2 gives [b,
        // c, a].
        vm.sendIntent(GenInputsIntent.MoveRefImageItem(0, 2))
        assertEquals(listOf("b", "c", "a"), refUris())

        // Target 5 is past the end of a 3-item list, so nothing moves.
        vm.sendIntent(GenInputsIntent.MoveRefImageItem(1, 5))
        assertEquals(listOf("b", "c", "a"), refUris())

        // Removal at 7 is ignored in the same way, while removal at 0 drops b.
        vm.sendIntent(GenInputsIntent.RemoveRefImage(7))
        vm.sendIntent(GenInputsIntent.RemoveRefImage(0))
        assertEquals(listOf("c", "a"), refUris())
    }

    @Test
    fun removingTheLastReferenceImageLeavesNoReferenceData() {
        // AddRefImage tags the item with the given ability, which is read back as imageAbility.
        vm.sendIntent(GenInputsIntent.AddRefImage(ref("only"), "byte_edit"))
        assertEquals("byte_edit", vm.currentState().imageState.multiImageRefData?.list?.single()?.imageAbility)

        // Removing the only item sets multiImageRefData to null rather than keeping an empty list.
        vm.sendIntent(GenInputsIntent.RemoveRefImage(0))
        assertNull(vm.currentState().imageState.multiImageRefData)
    }

    @Test
    fun switchingVideoModelKeepsOnlyTheDurationAndLensMotionItOffers() {
        val push = LensRecipe(key = "push")
        // Twelve seconds and orbit are set first; the new model offers only 3 and 6 seconds and
        // push, so the duration drops to 3000 (its first and shortest offer) and the lens motion
        // becomes null rather than push.
        vm.sendIntent(GenInputsIntent.SetGenVideoDuration(VideoDurationEntity.TWELVE_SECONDS))
        vm.sendIntent(GenInputsIntent.SetGenVideoLensMotion(LensRecipe(key = "orbit")))

        vm.sendIntent(GenInputsIntent.SetGenVideoModel(videoModel(listOf(VideoDurationEntity.THREE_SECONDS, VideoDurationEntity.SIX_SECONDS), listOf(push))))
        assertEquals(3000, vm.currentState().videoState.videoDuration.duration)
        assertNull(vm.currentState().videoState.lensMotion)

        vm.sendIntent(GenInputsIntent.SetGenVideoDuration(VideoDurationEntity.SIX_SECONDS))
        vm.sendIntent(GenInputsIntent.SetGenVideoLensMotion(push))
        // Through the user-click intent, values that the new model also offers are kept: 6000 and
        // push stay.
        vm.sendIntent(GenInputsIntent.SetUserClickVideoModel(videoModel(listOf(VideoDurationEntity.SIX_SECONDS), listOf(push))))
        assertEquals(6000, vm.currentState().videoState.videoDuration.duration)
        assertEquals(push, vm.currentState().videoState.lensMotion)
    }

    @Test
    fun resetSendsThePreviousTypeAndPageThenRestoresDefaults() {
        val events = mutableListOf<GenInputsEvent>()
        // Dispatchers.Main.immediate starts the collector before ResetState is sent; the scope is
        // cancelled after idling so that collect stops.
        val scope = CoroutineScope(Dispatchers.Main.immediate)
        scope.launch { vm.uiEventFlow().collect { events += it } }
        vm.sendIntent(GenInputsIntent.SetGenerationType(GenerationType.VIDEO))
        vm.sendIntent(GenInputsIntent.SetInputFragmentType(InputsFragmentType.GEN_VIDEO))
        vm.sendIntent(GenInputsIntent.UpdateInputText("draft"))

        vm.sendIntent(GenInputsIntent.ResetState)
        // Idling delivers the event that ResetState queued.
        shadowOf(Looper.getMainLooper()).idle()
        scope.cancel()

        // The event carries the type and page as they were before the reset, VIDEO and GEN_VIDEO,
        // while the state equals a fresh GenInputsState.
        assertEquals(listOf(GenInputsEvent.ResetState(GenerationType.VIDEO, InputsFragmentType.GEN_VIDEO)), events)
        assertEquals(GenInputsState(), vm.currentState())
    }

    @Test
    fun leavingTheSettingsPanelClearsTheClickedSetting() {
        // The clicked type is kept while the mode is SettingsPanel and cleared once the mode moves
        // to KeyBoard.
        vm.sendIntent(GenInputsIntent.ClickSettings(InputFeatureBtnType.RATIO))
        vm.sendIntent(GenInputsIntent.SetInputMode(InputMode.SettingsPanel))
        assertEquals(InputFeatureBtnType.RATIO, vm.currentState().clickedSettingType)

        vm.sendIntent(GenInputsIntent.SetInputMode(InputMode.KeyBoard))
        assertNull(vm.currentState().clickedSettingType)
    }

    @Test
    fun openingThePanelForAMakeSameRemakeFixesVideoParamsAndAddsTheWorkAsReference() {
        val track = AIFeatureTrackParams(DAGenSource.NEW_GEN, GenerateReportData(), null, null, null, null)
        val frames = VideoFrameData(VideoFrameItem(DreaminaImageInfo(imageUri = "first")))
        // Orbit and a strength are passed with the unknown_model key, yet the fixed params keep
        // only the 6000 duration, with recipe and strength null.
        val param = GenInputsViewModel.InputPanelParam(
            inputMode = InputMode.KeyBoard,
            source = "make_same",
            videoParam = GenInputsViewModel.GenVideoParam(
                videoFrameData = frames,
                durationMs = 6000,
                generationModelKey = "unknown_model",
                genVideoLensMotion = LensRecipe(key = "orbit"),
                genVideoLensRecipeStrength = LensRecipeStrength()
            ),
            aiFeatureTrackParams = track,
            remakeInfo = MakeSameRemakeInfo(
                remakeType = 2, isParamFromCached = false, hasBubbleIntention = true,
                image = EffectImage("png", listOf(ImageInfo(imageUri = "tos-1", imageUrl = "https://img/1.png", width = 10, height = 20)))
            )
        )

        vm.sendIntent(GenInputsIntent.OpenInputPanelWithParam(param))

        val state = vm.currentState()
        val fixed = state.videoState.fixedVideoParams!!
        assertNull(fixed.recipe)
        assertNull(fixed.recipeStrength)
        assertEquals(6000, fixed.videoDuration?.duration)
        assertEquals(frames, state.videoState.videoFrameData)
        // isRemake follows from the remake info, and the input mode comes from the param.
        assertEquals(true, state.imageState.isRemake)
        assertEquals(InputMode.KeyBoard, state.uiState.inputMode)
        // The remake's single image becomes the only reference, tagged byte_edit, with its uri,
        // url, 10x20 size and png format carried into DreaminaImageInfo.
        val added = state.imageState.multiImageRefData!!.list.single()
        assertEquals("byte_edit", added.imageAbility)
        assertEquals(DreaminaImageInfo("tos-1", "https://img/1.png", 10, 20, "png"), added.originImage)
    }
}
