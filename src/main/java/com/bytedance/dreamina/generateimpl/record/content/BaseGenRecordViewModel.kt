package com.bytedance.dreamina.generateimpl.record.content

import com.bytedance.dreamina.generateimpl.record.model.IGenRecordData
import com.bytedance.dreamina.mvvm.item.BaseVMField

/**
 * The state of one record card: the record as it is now (replaced as the record changes) and
 * where the card hands its taps.
 */
abstract class BaseGenRecordViewModel<T : IGenRecordData>(
    record: T,
    val eventDispatcher: GenRecordEventDispatcher? = null,
) {
    val recordField = BaseVMField(record)

    val recordData: T?
        get() = recordField.getValue()

    /** Where the card's video opens when tapped; the page sets it. */
    var playTarget: String? = null

    /** Whether the whole prompt shows; it starts folded. */
    val promptExpanded = BaseVMField(false)

    fun expandPrompt() = promptExpanded.update(true)
}
