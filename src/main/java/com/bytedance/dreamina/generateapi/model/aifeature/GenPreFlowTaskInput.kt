package com.bytedance.dreamina.generateapi.model.aifeature

/** Marker for the input of a pre-generation step. */
interface GenPreFlowTaskInput
