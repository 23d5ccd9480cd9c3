package com.bytedance.dreamina.generateimpl.videoaction.viewmodel

import com.bytedance.dreamina.generateimpl.videoaction.bean.BtnState
import com.bytedance.dreamina.generateimpl.videoaction.entity.VideoTemplateEntity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test

class VideoActionViewModelTest {

    @Test
    fun choosingATemplateAndButtonStateUpdateThePageState() {
        val vm = VideoActionViewModel()
        assertEquals(VideoActionLoadState.Init, vm.currentState().loadState)
        val template = VideoTemplateEntity(coverUrl = "cover")
        vm.sendIntent(VideoActionIntent.SetRefVideoTemplate(template))
        vm.sendIntent(VideoActionIntent.UpdateGenerateBtnState(BtnState.ENABLE))
        vm.sendIntent(VideoActionIntent.UpdateGenerateBtnIsVipRequest(true))
        vm.sendIntent(VideoActionIntent.ResetRefImageReplaceStatus)
        val state = vm.currentState()
        assertEquals(template, state.refVideoTemplate)
        assertEquals(BtnState.ENABLE, state.generateBtnData.state)
        assertEquals(true, state.generateBtnData.isRequestVip)
        assertFalse(state.refImageIsReplaceStatus)
    }
}
