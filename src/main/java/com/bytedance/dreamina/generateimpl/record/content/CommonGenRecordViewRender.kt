/*
 * Provides the shared helpers that concrete record renderers call while binding a generation
 * record: queue-state display, a staggered loading animation, grid corner radii, the video mask
 * colour and HD image preloading. Each instance holds at most one loading coroutine and one
 * free-count observer, and replaces the old one whenever a new one starts. Queue rendering chooses
 * which views to show from the queue state. In the Queueing state with the accelerate button and
 * no acceleration running, it fills the tip link through the companion's updateProgressLink from
 * the current free count. It then subscribes to free-count changes so the link text follows later
 * updates.
 */
package com.bytedance.dreamina.generateimpl.record.content

import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import com.bytedance.android.broker.Broker
import com.bytedance.dreamina.businessapi.BusinessApi
import com.bytedance.dreamina.businessapi.model.VipFunctionDetailsParams
import com.bytedance.dreamina.businessapi.model.defaultFeature
import com.bytedance.dreamina.businessapi.utils.BusinessPageUtils
import com.bytedance.dreamina.dml.DMLGenImageRecordContentDisplayMode
import com.bytedance.dreamina.dml.DMLGenRecordQueueUIModel
import com.bytedance.dreamina.dml.DMLGenRecordQueueUIState
import com.bytedance.dreamina.generateapi.model.ImageItem
import com.bytedance.dreamina.generateapi.model.urlOf
import com.bytedance.dreamina.generateapi.widget.LoadingType
import com.bytedance.dreamina.generateapi.widget.RecordProgressIndicatorView
import com.bytedance.dreamina.generateimpl.record.content.image.ImageGenRecordContentView
import com.bytedance.dreamina.generateimpl.record.content.image.ImageGenRecordViewModel
import com.bytedance.dreamina.generateimpl.record.content.image.ImageItemViewModel
import com.bytedance.dreamina.generateimpl.record.content.image.ItemRadius
import com.bytedance.dreamina.generateimpl.record.content.video.VideoGenRecordContentView
import com.bytedance.dreamina.generateimpl.record.content.video.VideoGenRecordViewModel
import com.bytedance.dreamina.generateimpl.record.model.IGenRecordData
import com.bytedance.dreamina.generateimpl.record.widget.RecordRefView
import com.bytedance.dreamina.generateimpl.util.QueueAccelerateFreeCountManager
import com.bytedance.dreamina.repository.custom.ResolutionLevel
import com.bytedance.dreamina.settings.getSettings
import com.bytedance.dreamina.settings.generate.DynamicTextConfig
import com.bytedance.dreamina.settings.generate.DynamicTextConfigSettings
import com.bytedance.dreamina.settings.generate.GenerateTextList
import com.bytedance.dreamina.ui.fresco.getImageLoader
import com.bytedance.dreamina.utils.context.ContextExtHelper
import com.bytedance.dreamina.utils.coroutine.launchWithLifecycle
import com.bytedance.dreamina.utils.ext.hide
import com.bytedance.dreamina.utils.ext.nullIfEmpty
import com.bytedance.dreamina.utils.ext.show
import com.bytedance.dreamina.utils.getStringRes
import com.lemon.dreamina.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

/**
 * Base for renderers bound to one record data type T, its view model VM and content view V;
 * subclasses supply refText and call these helpers from their render code.
 */
abstract class CommonGenRecordViewRender<T : IGenRecordData, VM : BaseGenRecordViewModel<T>, V : IContentView> :
    IGenRecordViewRender<T, VM, V> {
    /**
     * Read from settings once, on first access; the `as` cast throws if the stored settings object
     * is not a DynamicTextConfig.
     */
    protected val dynamicTextConfig: GenerateTextList by lazy { (getSettings(DynamicTextConfigSettings::class) as DynamicTextConfig).textList }
    /**
     * Looked up from Broker on first use; only the link-click handlers built in updateProgressLink
     * use it, through the render argument.
     */
    private val businessService by lazy {
        Broker.get()
            .with(BusinessApi::class.java).get() as BusinessApi
    }
    protected abstract val refText: String
    /**
     * The running staggered-animation coroutine, kept so that a new animation or cancelLoadingJob
     * can stop the previous one before it finishes.
     */
    private var loadingJob: Job? = null

    /**
     * Resolved from the current activity's resources on first access and cached after that, so the
     * first read needs an activity to be present.
     */
    protected val itemRadius: Float by lazy {
        ContextExtHelper.get().currentActivity().resources.getDimensionPixelSize(R.dimen.l_).toFloat()
    }

    /**
     * Stops any staggered animation in progress; it does nothing when no job exists.
     */
    protected fun cancelLoadingJob() {
        loadingJob?.cancel()
        loadingJob = null
    }

    /**
     * Drops any earlier click listener before binding the text, so a reused view keeps no handler
     * from a previous record.
     */
    protected fun bindRefView(refView: RecordRefView) {
        refView.setOnClickListener(null)
        refView.bindText(refText)
    }

    protected fun applyBackgroundColor(
        contentView: VideoGenRecordContentView,
        viewModel: VideoGenRecordViewModel
    ) {
        // True only when the play URL is non-empty and equals the URL the cover is showing; a null
        // or empty URL gives false.
        val isShowingCover =
            viewModel.getPlayUrl().nullIfEmpty()?.let { it == contentView.coverView.currentDisplayUrl } ?: false
        // The mask colour depends on whether the cover currently on screen belongs to this record.
        contentView.loadingMaskView.setBackgroundColor(
            ContextCompat.getColor(
                contentView.loadingMaskView.context,
                if (isShowingCover) R.color.fw else R.color.c8
            )
        )
        // A cover left over from another URL is cleared so it does not show through for this
        // record.
        if (contentView.coverView.hasCover() && !isShowingCover) {
            contentView.coverView.resetCover()
        }
    }

    /**
     * Rebuilt on each Queueing render that shows the accelerate button with no acceleration
     * running; it is wrapped as the free-count observer below.
     */
    protected var queueTimeCallback: ((Long) -> Unit)? = null
    /**
     * Holds the last registered observer so it can be removed before a new one is added, which
     * keeps this renderer to one observer at a time.
     */
    private var queueFreeCountObserver: Observer<Long>? = null

    protected fun playSequentialLoadingAnim(
        lifecycleOwner: LifecycleOwner,
        contentView: ImageGenRecordContentView,
        itemViewModels: List<ImageItemViewModel>? = null
    ) {
        // A second call restarts the sequence, so two animations never overlap on the same items.
        loadingJob?.cancel()
        // With no explicit list, the items come from the content view's own view model.
        loadingJob = lifecycleOwner.launchWithLifecycle {
            (itemViewModels ?: contentView.getViewModel().getItemViewModels())
                .forEachIndexed { index, itemViewModel ->
                    if (!isActive) return@forEachIndexed
                    // The first item starts at once and each later one 180 ms after the one
                    // before; four items start at 0, 180, 360 and 540 ms. After cancellation the
                    // isActive check skips each remaining item.
                    if (index > 0) delay(180)
                    itemViewModel.playLoadingAnim()
                }
        }
    }

    // In a grid only the outer corners of the whole block are rounded.
    protected fun computeItemRadius(
        mode: DMLGenImageRecordContentDisplayMode?,
        index: Int,
        itemCount: Int
    ): ItemRadius = when (mode) {
        // Both multi-span modes lay items out row by row. Example for MultiSpan2 with 3 items:
        // index 0 gets topLeft; index 1 gets topRight and, because the last row is short,
        // bottomRight; index 2 gets bottomLeft and bottomRight.
        DMLGenImageRecordContentDisplayMode.MultiSpan2,
        DMLGenImageRecordContentDisplayMode.MultiSpan4 -> {
            val column = if (mode == DMLGenImageRecordContentDisplayMode.MultiSpan4) 4 else 2
            val row = index / column
            val col = index % column
            // Ceiling division: 5 items in 4 columns gives (5 + 3) / 4 = 2 rows.
            val totalRows = (itemCount + column - 1) / column
            ItemRadius(
                topLeft = if (row == 0 && col == 0) {
                    itemRadius
                } else {
                    0f
                },
                topRight = if (row == 0 && (col == column - 1 || index == itemCount - 1)) {
                    itemRadius
                } else {
                    0f
                },
                bottomLeft = if (row == totalRows - 1 && col == 0) {
                    itemRadius
                } else {
                    0f
                },
                // With an incomplete last row, the right end of the row above is also a bottom corner.
                bottomRight = if ((row == totalRows - 1 && (col == column - 1 || index == itemCount - 1)) ||
                    (row == totalRows - 2 && col == column - 1 && itemCount % column != 0)
                ) {
                    itemRadius
                } else {
                    0f
                }
            )
        }

        else -> {
            // Every other mode, including null, rounds all four corners of each item.
            ItemRadius(itemRadius, itemRadius, itemRadius, itemRadius)
        }
    }

    protected fun renderQueueProgressIndicator(
        queueUIModel: DMLGenRecordQueueUIModel,
        viewModel: VM,
        contentView: V,
        lifecycleOwner: LifecycleOwner,
        progressIndicatorWrapper: BaseGenRecordViewModel.ProgressIndicatorWrapper?,
        setGenProgress: (progress: Int?, contentView: V) -> Unit
    ) {

        // The progress indicator is required, while the content layout, lottie view and record
        // progress view may be absent and are skipped when null.
        val progressIndicatorView = contentView.progressIndicatorView
        val contentLayout = contentView.contentLayout
        val lottieView = contentView.lottieView
        val recordProgressView = contentView.recordProgressView

        when (queueUIModel.state) {
            DMLGenRecordQueueUIState.Queueing -> {
                recordProgressView?.run {
                    show()
                    startProgress(lifecycleOwner)
                }
                contentLayout?.hide()
                lottieView?.setAnimationType(LoadingType.GEN_LOADING)
                progressIndicatorView.show()
                queueUIModel.queueingTips?.run {
                    title?.let { progressIndicatorView.setTipText(it) }
                }
                if (queueUIModel.queueingTips?.showAccelerateButton == true) {
                    // While acceleration is running, the link is neither filled nor observed.
                    if (viewModel.accelerateState.value == true) {
                        progressIndicatorView.showAccelerating()
                    } else {
                        progressIndicatorView.showQueueing()
                        // Fills the link at once from the current free count, without waiting for
                        // the observer to emit.
                        updateProgressLink(
                            queueUIModel,
                            progressIndicatorView,
                            viewModel,
                            this@CommonGenRecordViewRender,
                            QueueAccelerateFreeCountManager.freeCount()
                        )

                        // Recreated on each Queueing render that shows the accelerate button
                        // with no acceleration running, so it uses the current model and views.
                        queueTimeCallback = { freeTime ->
                            updateProgressLink(
                                queueUIModel,
                                progressIndicatorView,
                                viewModel,
                                this@CommonGenRecordViewRender,
                                freeTime
                            )
                        }
                        // Removing the old observer before adding the new one stops earlier
                        // callbacks, which hold older models and views, from updating the link.
                        queueTimeCallback?.let {
                            queueFreeCountObserver?.let { old ->
                                QueueAccelerateFreeCountManager.observableFreeCount.removeObserver(old)
                            }
                            val observer = Observer(it)
                            queueFreeCountObserver = observer
                            QueueAccelerateFreeCountManager.observableFreeCount.observe(
                                lifecycleOwner,
                                observer
                            )
                        }
                    }
                } else {
                    // Without the accelerate button no tip is shown in the Queueing state.
                    progressIndicatorView.hideTip()
                }
                // Checked separately from the button flag, so the accelerate link can appear even
                // when the tip was hidden above.
                if (queueUIModel.queueingTips?.isAccelerating == true) {
                    progressIndicatorView.showAccelerateLink()
                }
            }

            // Unlike Queueing, this state shows the content layout and hides the record progress
            // view.
            DMLGenRecordQueueUIState.Accelerating -> {
                recordProgressView?.hide()
                contentLayout?.show()
                lottieView?.setAnimationType(LoadingType.GEN_QUEUE_SPEED_UP)
                progressIndicatorView.show()
                progressIndicatorView.hideTip()
                queueUIModel.queueingTips?.run {
                    title?.let { progressIndicatorView.setTipText(it) }
                }
            }

            // Both generating states hide the queue UI and differ only in animation type; the
            // progress value, which may be null, goes to the caller's setGenProgress.
            DMLGenRecordQueueUIState.GeneratingWithNormal, DMLGenRecordQueueUIState.GeneratingWithQueueAcceleration -> {
                if (queueUIModel.state == DMLGenRecordQueueUIState.GeneratingWithNormal) {
                    lottieView?.setAnimationType(LoadingType.GEN_LOADING)
                } else {
                    lottieView?.setAnimationType(LoadingType.GEN_QUEUE_SPEED_UP)
                }
                recordProgressView?.hide()
                progressIndicatorView.hide()
                contentLayout?.hide()
                setGenProgress(progressIndicatorWrapper?.progress, contentView)
            }

            // Any other state leaves the views as the previous render left them.
            DMLGenRecordQueueUIState.FINISH -> {
                recordProgressView?.hide()
                contentLayout?.hide()
                progressIndicatorView.hide()
            }

            else -> {

            }
        }
    }

    /**
     * Warms the image loader with the HIGH-resolution URL so a later HD view can load faster;
     * nothing happens unless the view model asks for it.
     */
    protected fun preloadHd(
        contentView: ImageGenRecordContentView,
        imageItem: ImageItem,
        viewModel: ImageGenRecordViewModel,
        lifecycleOwner: LifecycleOwner,
    ) {
        if (viewModel.shouldPreloadHd()) {
            val uri = imageItem.urlOf(ResolutionLevel.HIGH)
            // The context is taken on the calling thread, before the prefetch moves to the IO
            // dispatcher within the lifecycle scope.
            val context = contentView.rootView.context
            lifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
                getImageLoader().prefetch(context, uri)
            }
        }
    }

    companion object {
        /**
         * Sets the tip link text and click action. It returns without change when there are no
         * queueing tips or the accelerate button is hidden.
         */
        private fun <VM : BaseGenRecordViewModel<T>, T : IGenRecordData, V : IContentView> updateProgressLink(
            queueUIModel: DMLGenRecordQueueUIModel,
            progressIndicatorView: RecordProgressIndicatorView,
            viewModel: VM,
            render: CommonGenRecordViewRender<T, VM, V>,
            freeTime: Long
        ) {
            queueUIModel.queueingTips?.run {
                if (!showAccelerateButton) return
                // A positive free count shows the formatted count, and a click records the tip
                // click and reports a "use" action. Zero or less shows the other text and a
                // page-opening link.
                if (freeTime > 0) {
                    // Clears earlier indicator state before new text and a new click handler are
                    // set.
                    progressIndicatorView.reset()
                    progressIndicatorView.setText(String.format(getStringRes(R.string.adm), freeTime))
                    progressIndicatorView.setLinkClick {
                        viewModel.onQueueTipClick()
                        render.businessService.reportVipFunction(
                            VipFunctionDetailsParams(
                                metaResource = defaultFeature(),
                                action = "use",
                                fromPage = "home",
                                enterFrom = "queue_speed_generate_task_bottom_tooltip"
                            )
                        )
                    }
                } else {
                    progressIndicatorView.reset()
                    progressIndicatorView.setText(getStringRes(R.string.adn))
                    // Runs every time this branch runs, including on each non-positive free-count
                    // emission, not only on the first display.
                    viewModel.onQueueTipShown()
                    progressIndicatorView.setLinkClick {
                        // Opens the business page from the activity that is current at click time,
                        // not at render time.
                        BusinessPageUtils.openPage(
                            ContextExtHelper.get().currentActivity(),
                            "generate_task_bottom_tooltip",
                            null
                        )
                        render.businessService.reportVipFunction(
                            VipFunctionDetailsParams(
                                metaResource = defaultFeature(),
                                action = "click",
                                fromPage = "home",
                                enterFrom = "queue_speed_generate_task_bottom_tooltip"
                            )
                        )

                    }
                }
            }
        }
    }
}
