package com.bytedance.dreamina.generateimpl.manager.feature

import com.bytedance.dreamina.generateapi.model.MakeSameTemplateInfo
import com.bytedance.dreamina.generateapi.model.aifeature.IAIFeatureGenReq

/** The template a make-same generation follows, or null for a new one. */
fun IAIFeatureGenReq.makeSameTemplateInfo(): MakeSameTemplateInfo? = genTrackParams.makeSameParams?.templateInfo

/** The tag that the request's uploaded images carry: the generate type that they are used for. */
fun IAIFeatureGenReq.getFeatureTag(): String = generateType.toString()
