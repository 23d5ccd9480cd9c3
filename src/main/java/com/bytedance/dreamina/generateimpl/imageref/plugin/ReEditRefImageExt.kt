package com.bytedance.dreamina.generateimpl.imageref.plugin

import com.bytedance.dreamina.generateapi.model.aifeature.BlendImageItem
import com.bytedance.dreamina.generateapi.model.aifeature.MultiImageRefData

/** The reference strip of a record or template: its images in order, the first one selected. */
fun List<BlendImageItem>.toMultiImageRefData(): MultiImageRefData = MultiImageRefData(list = this)
