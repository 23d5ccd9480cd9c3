package com.bytedance.dreamina.generateimpl.util

import com.bytedance.dreamina.generateapi.model.GenerationRatioEntity

/** An image ratio code of the server (see GenerationRatioEntity.imageRatio) as its entity. */
fun Int.toRatioEntity(): GenerationRatioEntity = GenerationRatioEntity.fromImageRatio(this)
