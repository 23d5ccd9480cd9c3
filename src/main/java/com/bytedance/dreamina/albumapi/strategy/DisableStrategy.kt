package com.bytedance.dreamina.albumapi.strategy

import com.bytedance.dreamina.albumapi.model.MediaResource
import java.io.Serializable

/** Greys out the media a picker must not offer, and says why when one is tapped. */
interface DisableStrategy : Serializable {
    fun disable(resource: MediaResource): Boolean

    fun toastTips()
}
