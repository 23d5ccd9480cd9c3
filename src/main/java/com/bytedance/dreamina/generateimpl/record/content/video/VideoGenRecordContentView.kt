/*
 * Holds every view of one video generation record and switches which of them are visible according
 * to the record's status. Most constructor views are only exposed through IContentView, while the
 * status-related views are grouped per ViewStatus in statusViews when the object is built.
 * updateViewVisibility then reads that grouping: it shows the group of the requested status and
 * hides views of the other groups, unless a view also belongs to the requested group. Callers only
 * need to call updateViewVisibility whenever the status changes.
 */
package com.bytedance.dreamina.generateimpl.record.content.video

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import com.bytedance.dreamina.generateapi.widget.GenLottieAnimationView
import com.bytedance.dreamina.generateapi.widget.RecordCoverView
import com.bytedance.dreamina.generateapi.widget.RecordProgressIndicatorView
import com.bytedance.dreamina.generateapi.widget.RecordProgressView
import com.bytedance.dreamina.generateimpl.record.content.IContentView
import com.bytedance.dreamina.generateimpl.record.widget.RecordErrorTipView
import com.bytedance.dreamina.generateimpl.record.widget.RecordGestureLayout
import com.bytedance.dreamina.generateimpl.record.widget.RecordLabelFlowLayout
import com.bytedance.dreamina.generateimpl.record.widget.RecordMultiOperationBtnLayout
import com.bytedance.dreamina.generateimpl.record.widget.RecordPromptTextView
import com.bytedance.dreamina.generateimpl.record.widget.RecordRefView
import com.bytedance.dreamina.generateimpl.record.widget.RecordThinkingView
import com.bytedance.dreamina.generateimpl.record.widget.title.RecordTitleView
import com.bytedance.dreamina.ui.widget.AspectRatioConstraintLayout
import com.bytedance.dreamina.ui.widget.GradientCircleProgressView
import com.bytedance.dreamina.utils.ext.hide
import com.bytedance.dreamina.utils.ext.show

class VideoGenRecordContentView(
    val videoGenRecordView: VideoGenRecordView,
    val coverView: RecordCoverView,
    val playerContainerOuter: ViewGroup,
    val playerContainer: ViewGroup,
    val loadingMaskView: View,
    private var progressView: GradientCircleProgressView?,
    var progressTextView: TextView?,
    private val relaxTaskContainer: View,
    val errorTipView: RecordErrorTipView,
    val videoBottomTipsView: TextView,
    val muteView: ImageView,
    val playerProgressBar: ProgressBar,
    val videoContentContainer: AspectRatioConstraintLayout,
    override val pressGestureContainer: RecordGestureLayout,
    override val refView: RecordRefView,
    override val promptView: RecordPromptTextView,
    private val labelContainer: RecordLabelFlowLayout,
    override val recordTitleView: RecordTitleView,
    override val contentContainer: FrameLayout,
    override val operationBtnContainer: RecordMultiOperationBtnLayout,
    override val progressIndicatorView: RecordProgressIndicatorView,
    override var lottieView: GenLottieAnimationView?,
    override var contentLayout: LinearLayout?,
    override var recordProgressView: RecordProgressView? = null,
    override var thinkingView: RecordThinkingView? = null
) : IContentView {
    /**
     * Keys of statusViews; each constant selects one group of views to show.
     */
    enum class ViewStatus {
        LOADING, RELAX, SUCCESS, FAILED
    }

    /**
     * The arrays take lottieView's value at construction, so assigning lottieView later does not
     * change them. videoContentContainer sits in LOADING, RELAX and SUCCESS, so moving between
     * those never hides it, while FAILED holds only errorTipView and so hides the container.
     * LOADING may keep a null lottieView and SUCCESS filters nulls here, but both are filtered
     * again when used.
     */
    private val statusViews: Map<ViewStatus, Array<out View?>> = mapOf(
        ViewStatus.LOADING to arrayOf(
            videoContentContainer, coverView, loadingMaskView, lottieView
        ),
        ViewStatus.RELAX to arrayOf(
            videoContentContainer, relaxTaskContainer
        ),
        ViewStatus.SUCCESS to arrayOf(
            videoContentContainer, coverView, lottieView, playerContainer, playerContainerOuter
        ).filterNotNull().toTypedArray(),
        ViewStatus.FAILED to arrayOf(
            errorTipView
        )
    )

    /**
     * Exposes the private labelContainer to IContentView callers.
     */
    override fun getLabelFlowLayout(): RecordLabelFlowLayout = labelContainer

    /**
     * Shows the views of [currentStatus] and hides the views of the other statuses
     * that [currentStatus] does not share. When [immediately] is true, progress views
     * of the current status are left as they are.
     */
    fun updateViewVisibility(currentStatus: ViewStatus, immediately: Boolean = false) {
        // Views of the requested group are protected from hiding below; if the status had no
        // entry, this is null and nothing is protected.
        val targetViews = statusViews[currentStatus]

        // A view shared by two groups is never hidden while its group is current, so the result
        // does not depend on map iteration order.
        statusViews.forEach { (status, views) ->
            if (status == currentStatus) {
                views.filterNotNull().forEach { view ->
                    if (immediately) {
                        // With immediately set, RecordProgressView instances keep whatever
                        // visibility they already have.
                        if (view !is RecordProgressView) {
                            view.show()
                        }
                    } else {
                        view.show()
                    }
                }
            } else {
                // Example: going from LOADING to SUCCESS, the LOADING group hides only
                // loadingMaskView, because videoContentContainer, coverView and lottieView are
                // also in SUCCESS.
                views
                    .filterNotNull()
                    .filterNot { targetViews?.contains(it) == true }
                    .forEach { it.hide() }
            }
        }
    }
}
