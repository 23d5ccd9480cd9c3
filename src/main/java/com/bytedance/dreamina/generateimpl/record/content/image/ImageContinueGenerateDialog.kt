/*
 * A full-screen dialog that shows a grid of image results, lets the user pick one, and hands that
 * index to confirm when the button is tapped. The Builder carries the window options, grid size,
 * reserved count and mask Rect into the dialog. bindContentView reads them to place two
 * tap-to-dismiss masks, size each cell and fill the list VM with one item per result, then plays a
 * 300 ms entrance once the button has a layout. Cell taps write selectedIndex and refreshSelection
 * pushes it to every item. dismiss plays a 150 ms reverse animation and closes the window only
 * when that ends.
 */
package com.bytedance.dreamina.generateimpl.record.content.image

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.Color
import android.graphics.Rect
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView

import androidx.activity.ComponentActivity
import androidx.core.view.WindowCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bytedance.dreamina.mvvm.list.CommonVMListVM
import com.bytedance.dreamina.mvvm.list.HorizontalLinearVMListView
import com.bytedance.dreamina.mvvm.list.model.CommonVMListIntent
import com.bytedance.dreamina.mvvm.list.model.UpdateMode
import com.bytedance.dreamina.ui.popup.builder.base.BaseDialogBuilder
import com.bytedance.dreamina.ui.popup.widget.BaseDialog
import com.bytedance.dreamina.ui.utils.DialogUtils
import com.bytedance.dreamina.ui.utils.DisplayUtils
import com.bytedance.dreamina.ui.utils.ViewUtils
import com.bytedance.dreamina.ui.utils.setBottomMargin
import com.bytedance.dreamina.ui.utils.setLayoutHeight
import com.bytedance.dreamina.ui.utils.setTopMargin
import com.bytedance.dreamina.ui.widget.button.DreaminaDarkLevel1Button
import com.bytedance.dreamina.utils.ScreenUtils
import com.bytedance.dreamina.utils.resString
import com.bytedance.dreamina.utils.coroutine.launchWithLifecycle

import com.lemon.dreamina.R

import kotlinx.coroutines.delay

import kotlin.math.ceil

class ImageContinueGenerateDialog(dialogBuilder: Builder, val activity: ComponentActivity) : BaseDialog<ImageContinueGenerateDialog.Builder>(dialogBuilder, activity, R.style.ContinueGenerateDialog) {
    /**
     * Starts at 0, so confirm receives 0 if the user taps no cell; only the cell click callback
     * changes it afterwards.
     */
    var selectedIndex = 0
    /**
     * Holds one MultiImageChooseViewModel per result once bindContentView sends UpdateData;
     * refreshSelection reads its current items.
     */
    val chooseMultiImageVM by lazy { CommonVMListVM() }
    /**
     * Lazy, so the list view is built on first use in bindContentView, where it is bound to
     * multi_image_choose_rv with this dialog passed as its lifecycle owner.
     */
    val chooseMultiImageVMListView by lazy { object : HorizontalLinearVMListView<CommonVMListVM>(chooseMultiImageVM, { this@ImageContinueGenerateDialog }) {
        override fun createItemDecorations(context: Context): List<RecyclerView.ItemDecoration> {
            return listOf(ItemDecoration(context))
        }

        override fun createLayoutManager(context: Context): RecyclerView.LayoutManager {
            // The column count comes from the builder's span count, default 4, and the same value
            // divides the item count into rows when cell sizes are computed.
            return GridLayoutManager(context, dialogBuilder.getSpanCount())
        }
    } }
    /**
     * These views are assigned in bindContentView; dismiss reads bgView and generateBtn, so it
     * must only run after binding.
     */
    lateinit var mask1 : View
    lateinit var mask2 : View
    lateinit var gradientMask: ImageView
    lateinit var continueGenerateTips: TextView
    lateinit var bgView: View
    lateinit var generateBtn : DreaminaDarkLevel1Button

    /** What the button does with the chosen result's index; the page that shows the dialog sets it. */
    var confirm: (Int) -> Unit = {}

    /**
     * Settings are read by the dialog after construction; the grid and content setters return the
     * Builder for chaining, while the window setters return nothing.
     */
    class Builder : BaseDialogBuilder<Builder> {
        private var cancelableValue : Boolean = true
        private var backPressCancelable : Boolean = true
        private var outsideTouchCancelable : Boolean = true
        private var dimEnabled : Boolean = true
        private var dimAmountValue : Float = -1.0f
        private var windowAnimations : Int = -1
        private var dismissListener : ((View) -> Unit)? = null
        /**
         * The top edge becomes the upper mask's height, and the height becomes the lower mask's
         * top margin and the space shared among the grid rows.
         */
        private var maskPadding : Rect = Rect()
        private var itemCount : Int = 0
        private var spanCount : Int = 4
        /**
         * The item predicate is true only for indices below itemCount minus reservedCount; with 4
         * items and 1 reserved, indices 0 to 2 give true and 3 gives false.
         */
        private var reservedCount : Int = 0
        /**
         * Resolved from the string resource when the Builder is created, unless setContent
         * replaces it.
         */
        private var content : String = resString(R.string.dreamina_generate_as_ref)

        override val cancelable: Boolean get() = cancelableValue

        fun isCancelable(): Boolean {
            return this.cancelableValue
        }

        fun isBackPressCancelable(): Boolean {
            return this.backPressCancelable
        }

        fun isDimEnabled(): Boolean {
            return this.dimEnabled
        }

        override val dimAmount: Float get() = dimAmountValue

        fun getContent(): String {
            return this.content
        }


        fun getDismissListener(): ((View) -> Unit)? {
            return this.dismissListener
        }

        fun getWindowAnimations(): Int {
            return this.windowAnimations
        }

        fun getMaskPadding() : Rect {
            return this.maskPadding
        }

        fun getItemCount() : Int {
            return itemCount
        }

        fun getReservedCount() : Int {
            return reservedCount
        }

        fun getSpanCount() : Int {
            return spanCount
        }

        fun isOutsideTouchCancelable(): Boolean {
            return this.outsideTouchCancelable
        }

        fun setCancelable(cancelable: Boolean) {
            this.cancelableValue = cancelable
        }

        fun setDimEnabled(dimEnabled: Boolean) {
            this.dimEnabled = dimEnabled
        }

        fun setBackPressCancelable(backPressCancelable: Boolean) {
            this.backPressCancelable = backPressCancelable
        }

        fun setWindowAnimations(windowAnimations: Int) {
            this.windowAnimations = windowAnimations
        }

        fun setItemCount(itemCount : Int) : Builder {
            this.itemCount = itemCount
            return this
        }

        fun setReservedCount(reservedCount : Int) : Builder {
            this.reservedCount = reservedCount
            return this
        }

        fun setSpanCount(spanCount : Int) : Builder {
            this.spanCount = spanCount
            return this
        }

        fun setDimAmount(dimAmount: Float) {
            this.dimAmountValue = dimAmount
        }

        fun setOutsideTouchCancelable(outsideTouchCancelable: Boolean) {
            this.outsideTouchCancelable = outsideTouchCancelable
        }

        fun setContent(content: String): Builder {
            this.content = content
            return this
        }

        /**
         * Keeps the caller's Rect object itself, so changes made to it before bindContentView runs
         * are seen by the layout math.
         */
        fun setMaskPadding(mask: Rect): Builder {
            this.maskPadding = mask
            return this
        }

        fun show(activity: ComponentActivity): ImageContinueGenerateDialog {
            // Builds the dialog and shows it through DialogUtils.show; the returned dialog may
            // be kept to change selection or dismiss it later.
            val dialog = ImageContinueGenerateDialog(this, activity)
            DialogUtils.show(dialog, activity)
            return dialog
        }
    }

    /**
     * Marks the item whose index equals selectedIndex as selected and clears every other one; if
     * no index matches, all are cleared.
     */
    fun refreshSelection() {
        chooseMultiImageVM.currentItems().forEach {
            it.selectedState().update(it.index() == selectedIndex)
        }
    }

    /**
     * Fades the background out and slides the button below the screen edge together; the real
     * dismissal waits for onAnimationEnd, so the window stays up for the 150 ms.
     */
    override fun dismiss() {
        val alphaAnim = ObjectAnimator.ofFloat(bgView, "alpha", 1.0f, 0.0f)
        // The slide distance is the button height plus its bottom margin, e.g. 48 + 60 = 108 px,
        // mirroring the entrance offset.
        val translationY = ObjectAnimator.ofFloat(generateBtn, "translationY",
            0.0f, generateBtn.height.toFloat() + ((generateBtn.layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin ?: 0))
        AnimatorSet().apply {
            duration = 150L
            playTogether(alphaAnim, translationY)
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {}
                override fun onAnimationEnd(animation: Animator) {
                    callSuperDismiss()
                }
                override fun onAnimationCancel(animation: Animator) {}
                override fun onAnimationRepeat(animation: Animator) {}
            })
            start()
        }
    }

    /**
     * Inside the anonymous listener, super would refer to the listener object, so this method
     * exposes the dialog's super.dismiss to it.
     */
    private fun callSuperDismiss() {
        super.dismiss()
    }

    override fun createContentView(inflater: LayoutInflater): View {
        // Inflated without a parent, so the view has no layout params until they are set here to
        // fill both dimensions.
        return inflater.inflate(R.layout.dialog_image_continue_generate, null, false).also {
            it.layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
        }
    }

    override fun onWindowReady(window: Window) {
        window.setBackgroundDrawableResource(R.color.continue_generate_window_bg)
        window.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        // 窗口没有padding
        window.decorView.setPadding(0, 0, 0, 0)

        // Copies the current attributes first so only gravity changes and the other window
        // settings survive.
        val lp = WindowManager.LayoutParams().apply {
            copyFrom(window.attributes)
            gravity = Gravity.CENTER

        }
        window.attributes = lp
        WindowCompat.setDecorFitsSystemWindows(window, true)
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)

        // 设置导航栏颜色透明
        window.navigationBarColor = Color.TRANSPARENT
    }

    override fun bindContentView(contentView: View) {
        mask1 = findViewById(R.id.mask_bg_1)
        // With a Rect of (0, 200, 1080, 800), the upper mask is 200 px tall and the lower mask
        // gets a 600 px top margin.
        mask1.setLayoutHeight(builder.getMaskPadding().top)
        ViewUtils.onClick(mask1) { dismiss() }
        mask2 = findViewById(R.id.mask_bg_2)
        mask2.setTopMargin(builder.getMaskPadding().height())
        ViewUtils.onClick(mask2) { dismiss() }
        gradientMask = findViewById(R.id.gradient_bg)
        gradientMask.background = activity.resources.getDrawable(R.drawable.bg_continue_generate_gradient)
        continueGenerateTips = findViewById(R.id.continue_generate_tips)
        bgView = findViewById(R.id.bg_continue_generate_dialog)
        generateBtn = findViewById(R.id.continue_generate_btn)
        generateBtn.setText(builder.getContent())
        // Navigation bar height plus 34 dp keeps the button above the navigation bar.
        val bottomMargin = ScreenUtils.getNavigationBarHeight(activity) + DisplayUtils.dpToPx(34 )
        generateBtn.setBottomMargin(bottomMargin)
        ViewUtils.onClick(generateBtn) {
            confirm(selectedIndex)
        }

        // Start state for the 300 ms entrance: background hidden and button pushed below by its
        // margin plus its laid-out height.
        bgView.alpha = 0.0f
        // The button's height is known only after layout, so the entrance offset is computed here;
        // the listener removes itself first so the animation runs on the first layout only.
        generateBtn.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
            override fun onLayoutChange(v: View, left: Int, top: Int, right: Int, bottom: Int,
                                        oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
                generateBtn.removeOnLayoutChangeListener(this)
                // Pushes the button down by its bottom margin plus height, the start point the
                // slide then animates back to 0.
                generateBtn.translationY = ((generateBtn.layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin ?: 0).toFloat() + generateBtn.height

                val alphaAnim = ObjectAnimator.ofFloat(bgView, "alpha", 0.0f, 1.0f)
                val translationY = ObjectAnimator.ofFloat(generateBtn, "translationY",
                    generateBtn.translationY, 0.0f)
                AnimatorSet().apply {
                    duration = 300L
                    playTogether(alphaAnim, translationY)
                    start()
                }
            }
        })

        // bind view
        chooseMultiImageVMListView.bindView(contentView, R.id.multi_image_choose_rv)

        // Rounds up so a partial last row counts: 6 items with 4 columns give 2 rows.
        val row = ceil(builder.getItemCount() / builder.getSpanCount().toFloat()).toInt()
        // Half of the item spacing per row, with 1 dp as the fallback when resources are null.
        val verticalSpace = ((activity.resources?.getDimensionPixelSize(R.dimen.continue_generate_item_spacing))
            ?: DisplayUtils.dpToPx(1)) * row / 2
        // Each cell's size is the mask Rect height minus that spacing, split evenly by rows:
        // height 600, spacing 8 and 2 rows give (600 - 8) / 2 = 296 px.
        val size = (builder.getMaskPadding().height() - verticalSpace) / row
        // One entity per index from 0 to itemCount - 1, all sharing the same size.
        val data = (0 until builder.getItemCount()).toList().map { MultiImageChooseEntity(it, size) }
        // Each item gets its index, a click callback that stores the tapped index and refreshes
        // every item, and the reserved-count predicate.
        val itemDataList = data.mapIndexed { index, multiImageChooseEntity ->
            MultiImageChooseViewModel(index, multiImageChooseEntity, { index, _ ->
                selectedIndex = index
                refreshSelection()
            }) {
                (it < (builder.getItemCount() - builder.getReservedCount()))
            }
        }

        // ALL mode replaces the list's contents with the new items rather than merging them.
        chooseMultiImageVM.sendIntent(CommonVMListIntent.UpdateData(UpdateMode.ALL, itemDataList))
        // The coroutine is tied to the activity's lifecycle and marks the default selection on
        // whatever items currentItems returns after the 50 ms wait.
        activity.launchWithLifecycle {
            delay(50) // refresh the selection again after a short delay
            refreshSelection()
        }
    }
}
