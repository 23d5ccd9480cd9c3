package com.bytedance.dreamina.generateimpl.record.model.image

import com.bytedance.dreamina.streamprotocol.MCommonAssets

/** An asset that stands for reference images of its own, rather than a code. */
fun MCommonAssets.isReferImageAssets(): Boolean = !referImageList.isNullOrEmpty()
