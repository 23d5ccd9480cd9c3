package com.bytedance.dreamina.repository.ext

import com.bytedance.dreamina.dml.AigcSupportGenTypeHelper
import com.bytedance.dreamina.streamprotocol.AIGCFlow

/** The generate types of the audio effects added to a video. */
private val AUDIO_EFFECT_GENERATE_TYPES = setOf(32, 33)

/** A generate type that one of the app's generation features handles. */
fun isAigcGenerateType(generateType: Int?): Boolean = AigcSupportGenTypeHelper.isSupported(generateType)

fun isAudioEffectGenerateType(generateType: Int?): Boolean = generateType in AUDIO_EFFECT_GENERATE_TYPES

/** A flow is valid when it names the version that made it. */
fun AIGCFlow.isAigcFlowValid(): Boolean = !version.isNullOrEmpty()
