package com.bytedance.dreamina.repository.ext

import com.bytedance.dreamina.streamprotocol.AigcData
import com.bytedance.dreamina.streamprotocol.ImageInfo

/** The large image of the record's item at [index]. */
fun AigcData.getImageInfoAt(index: Int): ImageInfo? = getEffectItem(index)?.largeImage
