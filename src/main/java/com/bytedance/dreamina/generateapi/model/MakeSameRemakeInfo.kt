package com.bytedance.dreamina.generateapi.model

import com.bytedance.dreamina.streamprotocol.EffectImage
import java.io.Serializable

/** How a make-same entry remakes a work: its type, the work's image, and where the params came from. */
data class MakeSameRemakeInfo(
    val remakeType: Int? = null,
    val isParamFromCached: Boolean? = null,
    val hasBubbleIntention: Boolean? = null,
    val image: EffectImage? = null,
) : Serializable
