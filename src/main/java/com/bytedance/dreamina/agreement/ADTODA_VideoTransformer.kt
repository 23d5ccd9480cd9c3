package com.bytedance.dreamina.agreement

import byted.tsn.foundation.TSNJSONObject
import org.json.JSONObject

/**
 * Turns the original input of a legacy video record (its text-to-video params as JSON) into a
 * draft whose main component is the video generate ability with those inputs, as
 * ADTODA_ImageTransformer does for image records. Input with no video_gen_inputs gives no draft.
 */
class ADTODA_VideoTransformer(originalInputJSONString: String) {

    private val originalInput = JSONObject(originalInputJSONString)

    fun buildDraft(): DADraft? {
        val inputs = originalInput.optJSONArray("video_gen_inputs") ?: return null
        val videoGenInputs = (0 until inputs.length()).mapNotNull { index ->
            inputs.optJSONObject(index)?.let { DAVideoGenInput(TSNJSONObject(it)) }
        }
        if (videoGenInputs.isEmpty()) return null
        return DADraft().also { draft ->
            draft.mainComponent = DAVideoBaseComponent().apply {
                generateType = DAVideoGenerateType.genVideo
                abilities = DAVideoGenerateAbilities().apply {
                    genVideo = DAVideoGenAbility().apply {
                        text2VideoParams = DAText2VideoParams().apply { this.videoGenInputs = videoGenInputs.toMutableList() }
                    }
                }
            }
        }
    }
}
