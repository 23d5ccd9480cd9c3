/*
 * Checks ConfirmCheckUtil.checkConfirm, which takes a generation type, a prompt, image references,
 * video frames and a model and returns a ConfirmCheckResult. Each test feeds one input shape and
 * asserts the verdict. Together the tests pin down which rule decides: a link in the prompt, an
 * empty prompt with no reference or frame, a byte_edit reference without a prompt, and a hidden
 * reference or frame that must be replaced.
 */
package com.bytedance.dreamina.generateimpl.util

import com.bytedance.dreamina.generateapi.model.GenerationModelEntity
import com.bytedance.dreamina.generateapi.model.aifeature.BlendImageItem
import com.bytedance.dreamina.generateapi.model.aifeature.MultiImageRefData
import com.bytedance.dreamina.generateimpl.entity.GenerationType
import com.bytedance.dreamina.generateimpl.imageref.VideoFrameData
import com.bytedance.dreamina.generateimpl.imageref.VideoFrameItem
import com.bytedance.dreamina.generateimpl.util.ConfirmCheckUtil.ConfirmCheckResult
import com.bytedance.dreamina.repository.custom.DreaminaImageInfo
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ConfirmCheckUtilTest {

    /**
     * A single reference with the byte_edit ability, shared by the prompt-waiver cases below.
     */
    private val byteEdit = MultiImageRefData(list = listOf(BlendImageItem(imageAbility = "byte_edit")))

    /**
     * Runs the image check with no video frames; the model is null unless a case passes one.
     */
    private fun image(prompt: String, refs: MultiImageRefData?, model: GenerationModelEntity? = null) =
        ConfirmCheckUtil.checkConfirm(GenerationType.IMAGE, prompt, refs, null, model)

    @Test
    fun anImageNeedsAPromptOrAReferenceAndAByteEditNeedsAPromptUnlessTheModelWaivesIt() {
        // A prompt of only spaces counts as empty, so with no reference it is refused.
        assertEquals(ConfirmCheckResult.NotAllowEmpty, image("   ", null))
        assertEquals(ConfirmCheckResult.Allow, image("", MultiImageRefData(list = listOf(BlendImageItem(imageAbility = "style_reference")))))
        assertEquals(ConfirmCheckResult.NotAllowByteEditEmpty, image(" ", byteEdit))
        // Copying the default image model with the byte_edit_with_empty_prompt feature turns the
        // blank byte_edit case from NotAllowByteEditEmpty into Allow.
        val waiving = GenerationModelEntity.defaultImageModel.copy(features = listOf("byte_edit_with_empty_prompt"))
        assertEquals(ConfirmCheckResult.Allow, image(" ", byteEdit, waiving))
        assertEquals(ConfirmCheckResult.Allow, image("a cat", byteEdit))
    }

    @Test
    fun aLinkInThePromptIsRefusedBeforeAnyOtherRule() {
        assertEquals(ConfirmCheckResult.NotAllowURL, image("see https://example.com/x", null))
        // The link rule also applies to video and to an ftp scheme, not only to images and http.
        assertEquals(ConfirmCheckResult.NotAllowURL, ConfirmCheckUtil.checkConfirm(GenerationType.VIDEO, "ftp://host/a", null, null, null))
    }

    @Test
    fun aReferenceThatMustBeReplacedBlocksTheGenerationOnlyWhenItIsHidden() {
        val shown = MultiImageRefData(list = listOf(BlendImageItem(needReplace = true)))
        // needReplace alone does not block; only needReplace together with hideMode gives
        // NotAllowNoImgRef.
        val hidden = MultiImageRefData(list = listOf(BlendImageItem(needReplace = true, hideMode = true)))
        assertEquals(ConfirmCheckResult.Allow, image("a cat", shown))
        assertEquals(ConfirmCheckResult.NotAllowNoImgRef, image("a cat", hidden))
    }

    @Test
    fun aVideoNeedsAPromptOrAFrameAndAHiddenFrameBlocksIt() {
        val frame = VideoFrameItem(DreaminaImageInfo())
        fun video(prompt: String, frames: VideoFrameData?) =
            ConfirmCheckUtil.checkConfirm(GenerationType.VIDEO, prompt, null, frames, null)

        assertEquals(ConfirmCheckResult.NotAllowEmpty, video("", null))
        // An empty VideoFrameData counts as no frames at all, so a blank prompt is still refused.
        assertEquals(ConfirmCheckResult.NotAllowEmpty, video(" ", VideoFrameData()))
        assertEquals(ConfirmCheckResult.Allow, video("", VideoFrameData(firstFrame = frame)))
        // A hidden last frame blocks the video even with a prompt, matching the hidden-reference
        // rule for images.
        assertEquals(ConfirmCheckResult.NotAllowNoImgRef, video("a walk", VideoFrameData(lastFrame = frame.copy(hideMode = true))))
    }
}
