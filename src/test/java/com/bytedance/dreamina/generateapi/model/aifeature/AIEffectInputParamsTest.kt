package com.bytedance.dreamina.generateapi.model.aifeature

import com.bytedance.dreamina.agreement.AigcRetResourceType
import com.bytedance.dreamina.generateapi.model.GenerateReportData
import com.bytedance.dreamina.streamprotocol.AIEffect
import com.bytedance.dreamina.streamprotocol.AIEffectUserInput
import com.google.gson.Gson
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class AIEffectInputParamsTest {

    private val effect = AIEffect(inputs = listOf(AIEffectUserInput(uuid = "face"), AIEffectUserInput(uuid = "words")))

    private fun params(effect: AIEffect, map: Map<String, InputParams>) =
        AIEffectParams(generateType = 1, aiEffect = effect, inputParamsMap = map, reportData = GenerateReportData())

    /** The inputs the user gave an AI effect, read back from the saved JSON, decide the work size and what was filled in. */
    @Test
    fun effectInputsFromJsonGiveSizeAndFilledState() {
        val image = Gson().fromJson(
            """{"resource_type":"IMAGE","image_uri":"tos/1","width":640,"height":480}""",
            InputParams::class.java
        )
        val text = InputParams(resourceType = AigcRetResourceType.TEXT, inputText = "  ")
        assertTrue(image.isImageInput && image.hasImageSource)
        assertFalse(text.hasInputText)
        assertTrue(text.copy(inputText = " hi ").hasInputText)

        assertEquals(640 to 480, params(effect, mapOf("words" to text, "face" to image)).getImageSize)
        // the effect's own work size wins when both sides are positive
        assertEquals(720 to 1280, params(effect.copy(workWidth = 720, workHeight = 1280), mapOf("face" to image)).getImageSize)
        // an input the effect does not name is skipped; an image without a size stops the search
        assertEquals(0 to 0, params(effect, mapOf("other" to image)).getImageSize)
        assertEquals(0 to 0, params(effect, mapOf("face" to image.copy(width = null))).getImageSize)
    }
}
