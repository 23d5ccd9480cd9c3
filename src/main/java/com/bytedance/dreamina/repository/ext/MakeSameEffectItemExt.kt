package com.bytedance.dreamina.repository.ext

import com.bytedance.dreamina.streamprotocol.EffectItem

/** The author left the item's reference images public, so others may reuse them as they are. */
fun EffectItem.isAssetPublic(): Boolean = aigcImageParams?.hideRefImages != true
