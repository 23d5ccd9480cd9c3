/*
 * Pushes each new item list into a DataDiff and then calls onChange with the previous and current
 * lists, so the callback sees both sides of the change.
 */
package com.bytedance.dreamina.database.helper

import com.bytedance.dreamina.streamprotocol.EffectItem
import com.bytedance.dreamina.utils.struct.DataDiff

class ObserveItemListChange(
    private val diff: DataDiff<List<EffectItem>?>,
    private val onChange: suspend (List<EffectItem>?, List<EffectItem>?) -> Unit,
) {
    suspend operator fun invoke(pendingItem: List<EffectItem>?) {
        diff.push(pendingItem)
        onChange(diff.previous(), diff.current())
    }
}
