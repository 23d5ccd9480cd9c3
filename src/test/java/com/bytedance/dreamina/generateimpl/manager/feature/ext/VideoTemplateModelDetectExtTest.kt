/*
 * Checks two video-config extensions. buildPreProcessInputs builds one video-template detect input
 * per offered model, or a single model-less one, each with process type 3, a submit id from the
 * lambda and the given cover uri. getVideoTemplateDetectCode turns a pre-process result into a
 * detect code string.
 */
package com.bytedance.dreamina.generateimpl.manager.feature.ext

import com.bytedance.dreamina.protocol.api.GetVideoCommonConfigData
import com.bytedance.dreamina.protocol.api.VideoGeneratePreProcessResult
import com.bytedance.dreamina.protocol.api.VideoModelConfig
import com.bytedance.dreamina.protocol.common.VideoTemplateImageDetectInfo
import org.junit.Assert.assertEquals
import org.junit.Test

class VideoTemplateModelDetectExtTest {

    /**
     * Reduces each input to its submit id, process type and model key. An input without a model
     * gets the id "id-".
     */
    private fun keys(config: GetVideoCommonConfigData?) =
        config.buildPreProcessInputs("cover") { "id-$it" }.map {
            Triple(it.submitId, it.processType, it.videoTemplateImageDetectInput?.modelReqKey)
        }

    @Test
    fun oneDetectInputPerModelOnlyWhenDisplayIsAllowed() {
        val models = listOf(VideoModelConfig(modelReqKey = "a"), VideoModelConfig(modelReqKey = "b"))
        assertEquals(listOf(Triple("id-", 3, null)), keys(null))
        // When forbiddenDisplay is null, only the modelReqKeyEmptyReplace model b gets an input.
        // With false, each listed model gets one, in list order.
        assertEquals(
            listOf(Triple("id-b", 3, "b")),
            keys(GetVideoCommonConfigData(forbiddenDisplay = null, modelList = models, modelReqKeyEmptyReplace = "b"))
        )
        assertEquals(
            listOf(Triple("id-a", 3, "a"), Triple("id-b", 3, "b")),
            keys(GetVideoCommonConfigData(forbiddenDisplay = false, modelList = models))
        )
        assertEquals("cover", null.buildPreProcessInputs("cover") { it }.single().videoTemplateImageDetectInput?.fileInfo?.imageUri)
    }

    @Test
    fun detectCodeIsFortyForStatusFortyElseTheInfoCode() {
        val info = VideoTemplateImageDetectInfo(detectCode = "0")
        // Status 40 yields "40" whatever the info's code is. Other statuses use the info's
        // detectCode, or an empty string when there is no info.
        assertEquals("40", VideoGeneratePreProcessResult(status = 40, videoTemplateImageDetectInfo = info).getVideoTemplateDetectCode())
        assertEquals("0", VideoGeneratePreProcessResult(status = 20, videoTemplateImageDetectInfo = info).getVideoTemplateDetectCode())
        assertEquals("", VideoGeneratePreProcessResult(status = 30).getVideoTemplateDetectCode())
    }
}
