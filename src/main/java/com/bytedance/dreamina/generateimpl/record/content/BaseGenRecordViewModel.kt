package com.bytedance.dreamina.generateimpl.record.content

import com.bytedance.dreamina.generateimpl.record.model.IGenRecordData
import androidx.lifecycle.MutableLiveData
import com.bytedance.dreamina.mvvm.item.BaseVMField

/**
 * The state of one record card: the record as it is now (replaced as the record changes) and
 * where the card hands its taps.
 */
abstract class BaseGenRecordViewModel<T : IGenRecordData>(
    record: T,
    val eventDispatcher: GenRecordEventDispatcher? = null,
) : IRecordViewModel {
    val recordField = BaseVMField(record)

    val recordData: T?
        get() = recordField.getValue()

    /** Where the card's video opens when tapped; the page sets it. */
    var playTarget: String? = null

    /** Whether the whole prompt shows; it starts folded. */
    val promptExpanded = BaseVMField(false)

    fun expandPrompt() = promptExpanded.update(true)

    /** True once the user used a queue speed-up on this record. */
    val accelerateState = MutableLiveData(false)

    /** True once the card offered the paid speed-up (no free ones were left). */
    val queueTipShown = BaseVMField(false)

    /** The user used a free speed-up: the card draws the record again as accelerating. */
    fun onQueueTipClick() {
        accelerateState.value = true
        recordField.update(recordField.getValue())
    }

    fun onQueueTipShown() = queueTipShown.update(true)

    /** The generation's progress in percent, null when the server gives none. */
    class ProgressIndicatorWrapper(val progress: Int?)

    /** The model flag of the card, as the page sets it; null until then. */
    var modelFlag: Boolean? = null
}
