package com.bytedance.dreamina.generateimpl.record.model.image

import com.bytedance.dreamina.streamprotocol.OriginItem
import java.io.Serializable

/**
 * The record that a generation was made from: its id, the item used, the text it carried and the
 * item's image.
 */
data class OriginRecordInfo(
    val recordId: String,
    val itemId: String? = null,
    val refText: String? = null,
    val originItem: OriginItem? = null,
) : Serializable
