/*
 * Checks GenInputsViewModel.onDeleteRefClick. For image references it removes an item by id, so it
 * still reaches the right item after a move, and an unknown id removes nothing. In video
 * generation it clears the last frame on the first click and then the first frame.
 */
package com.bytedance.dreamina.generateimpl.promptinput

import com.bytedance.dreamina.generateapi.model.aifeature.BlendImageItem
import com.bytedance.dreamina.generateimpl.entity.GenerationType
import com.bytedance.dreamina.generateimpl.imageref.VideoFrameData
import com.bytedance.dreamina.generateimpl.imageref.VideoFrameItem
import com.bytedance.dreamina.repository.custom.DreaminaImageInfo
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class GenInputsRefDeleteTest {

    /**
     * JUnit creates a new test instance per test method, so each test gets its own view model.
     */
    private val vm = GenInputsViewModel()

    private fun frame(url: String) = VideoFrameItem(DreaminaImageInfo(imageUrl = url))

    @Test
    fun imageDeleteFollowsTheIdAfterAMove() {
        val a = BlendImageItem(originImage = DreaminaImageInfo(imageUri = "a"))
        val b = BlendImageItem(originImage = DreaminaImageInfo(imageUri = "b"))
        vm.sendIntent(GenInputsIntent.AddMultiRefImage(listOf(a, b)))
        // Moving a from 0 to 1 gives [b, a]; deleting a.id removes a at its new place, where
        // deleting at index 0 would have removed b.
        vm.sendIntent(GenInputsIntent.MoveRefImageItem(0, 1))
        vm.onDeleteRefClick(a.id)
        assertEquals(listOf("b"), vm.currentState().multiImageRefData!!.list.map { it.originImage.imageUri })
        vm.onDeleteRefClick("unknown")
        assertEquals(1, vm.currentState().multiImageRefData!!.list.size)
    }

    @Test
    fun videoDeleteDropsTheLastFrameThenTheFirst() {
        vm.sendIntent(GenInputsIntent.SetGenerationType(GenerationType.VIDEO))
        vm.sendIntent(GenInputsIntent.UpdateVideoFrame(VideoFrameData(frame("first"), frame("last"))))
        // Whatever id is passed, each click clears one frame, starting from the end.
        vm.onDeleteRefClick("any")
        assertEquals(VideoFrameData(frame("first"), null), vm.currentState().videoFrameData)
        vm.onDeleteRefClick("any")
        assertNull(vm.currentState().videoFrameData)
    }
}
