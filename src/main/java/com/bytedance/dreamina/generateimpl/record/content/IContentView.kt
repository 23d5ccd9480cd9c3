/*
 * Declares the card views that a render reaches through its content-view type parameter, so one
 * render can fill, hide and show them without knowing the concrete card class.
 */
package com.bytedance.dreamina.generateimpl.record.content

import android.widget.FrameLayout
import android.widget.LinearLayout
import com.bytedance.dreamina.generateapi.widget.GenLottieAnimationView
import com.bytedance.dreamina.generateapi.widget.RecordProgressIndicatorView
import com.bytedance.dreamina.generateapi.widget.RecordProgressView
import com.bytedance.dreamina.generateimpl.record.widget.RecordGestureLayout
import com.bytedance.dreamina.generateimpl.record.widget.RecordLabelFlowLayout
import com.bytedance.dreamina.generateimpl.record.widget.RecordMultiOperationBtnLayout
import com.bytedance.dreamina.generateimpl.record.widget.RecordPromptTextView
import com.bytedance.dreamina.generateimpl.record.widget.RecordRefView
import com.bytedance.dreamina.generateimpl.record.widget.RecordThinkingView
import com.bytedance.dreamina.generateimpl.record.widget.title.RecordTitleView

/** The views that every record card has, whatever its result: the renders draw the record into them. */
interface IContentView {
    /**
     * The views from here to progressIndicatorView are non-null, so every card's layout must
     * provide them, and renders call hide or show on them directly.
     */
    val pressGestureContainer: RecordGestureLayout
    val refView: RecordRefView
    val promptView: RecordPromptTextView
    val recordTitleView: RecordTitleView
    val contentContainer: FrameLayout
    val operationBtnContainer: RecordMultiOperationBtnLayout
    val progressIndicatorView: RecordProgressIndicatorView
    /**
     * The nullable views may be absent from a card; renders reach them with safe calls, and
     * ImageGenRecordContentView leaves thinkingView at its null default unless given one.
     */
    var lottieView: GenLottieAnimationView?
    var contentLayout: LinearLayout?
    var recordProgressView: RecordProgressView?
    var thinkingView: RecordThinkingView?

    fun getLabelFlowLayout(): RecordLabelFlowLayout
}
