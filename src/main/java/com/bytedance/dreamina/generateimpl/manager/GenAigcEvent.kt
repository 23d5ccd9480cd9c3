/*
 * Sealed event type; NotifyAigcItemRemoved reports a list of removed items.
 */
package com.bytedance.dreamina.generateimpl.manager

import com.bytedance.dreamina.generateapi.model.ItemRemoveData

sealed class GenAigcEvent {
    data class NotifyAigcItemRemoved(
        val removeList: List<ItemRemoveData>
    ) : GenAigcEvent()
}
