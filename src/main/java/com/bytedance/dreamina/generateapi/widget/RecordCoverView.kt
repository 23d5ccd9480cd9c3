package com.bytedance.dreamina.generateapi.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/** The cover of a record card's result, shown before and under the result itself. */
class RecordCoverView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs) {
    /** The URL of the cover shown now; null while none is. */
    var currentDisplayUrl: String? = null

    /** A result can be played from the card once its cover shows. */
    fun canPlay(): Boolean = currentDisplayUrl != null

    fun hasCover(): Boolean = currentDisplayUrl != null

    /** Drops the cover shown now. */
    fun resetCover() {
        currentDisplayUrl = null
    }
}
