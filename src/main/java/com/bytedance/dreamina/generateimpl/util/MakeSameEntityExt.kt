package com.bytedance.dreamina.generateimpl.util

import com.bytedance.dreamina.generateapi.model.GenerationRatioEntity
import com.bytedance.dreamina.generateimpl.entity.VideoSpeedEntity

/** An image ratio code of the server (see GenerationRatioEntity.imageRatio) as its entity. */
fun Int.toRatioEntity(): GenerationRatioEntity = GenerationRatioEntity.fromImageRatio(this)

/** A motion speed as the server writes it ("1.5"); null when it is no number. */
fun String.toSpeedEntity(): VideoSpeedEntity? = toFloatOrNull()?.let { VideoSpeedEntity(it) }
