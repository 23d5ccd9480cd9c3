/*
 * A base class for bottom-sheet dialogs that draw their behaviour from a builder. The first show
 * runs onCreate, which binds the cancel, outside-touch, back-key and duration settings, builds the
 * content through the abstract hooks and then calls the builder's view callback. After that, show
 * applies the subclass window style and binds the IME and dim settings.
 */
package com.bytedance.dreamina.ui.popup.widget

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import android.view.WindowManager
import com.bytedance.dreamina.ui.dialog.compat.CompatBottomSheetDialog
import com.bytedance.dreamina.ui.popup.builder.base.BaseDialogBuilder
import com.bytedance.dreamina.ui.popup.core.PopupDuration
import com.bytedance.dreamina.ui.utils.DialogUtils
import com.bytedance.dreamina.utils.coroutine.launchWithLifecycle
import com.bytedance.dreamina.utils.ext.checkMainThread
import com.bytedance.dreamina.utils.lifecycle.IncrementalLiveData
import com.bytedance.dreamina.utils.lifecycle.observeLiveData
import com.bytedance.dreamina.utils.log.BLog
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay

/**
 * The Base Dialog to implement Dialog Style
 */
abstract class BaseBottomSheetDialog<T: BaseDialogBuilder<*>>(
    val builder: T,
    context: Context,
    theme: Int
): CompatBottomSheetDialog(context, theme) {
     companion object {
        /**
         * Setting FLAG_NOT_FOCUSABLE keeps the window from taking input focus.
         */
        const val IME_FLAG = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
    }

    /**
     * The generic content view
     */
    private lateinit var contentView: View


    /**
     * The job to cancel
     */
    private var durationJob: Job? = null

    /**
     * The layout inflater used to create the content view
     */
    private val inflater = LayoutInflater.from(context)

    /**
     * This field and the other five below are each passed to observeLiveData together with the
     * builder's matching value.
     */
    private val cancelOnTouch = IncrementalLiveData<Boolean>()

    private val cancelable = IncrementalLiveData<Boolean>()

    private val canceledOnTouchOutside = IncrementalLiveData<Boolean>()

    private val backKeyEnabled = IncrementalLiveData<Boolean>()

    private val dimAmount = IncrementalLiveData<Float>()

    private val duration = IncrementalLiveData<Int>()

    /**
     * Apply the dialog's style to window
     */
    abstract fun applyWindowStyle(window: Window)

    /**
     * Create the content view for dialog
     */
    abstract fun createContentView(inflater: LayoutInflater): View

    /**
     * The view of the dialog content has been created
     */
    abstract fun onContentCreated(contentView: View)

    /**
     * Nothing happens while the window is null. A negative argument clears dimming; otherwise the
     * level applied is builder.dimAmount.
     */
    fun applyDimAmount(dimAmount: Float) {
        window?.let { window ->
            if (dimAmount >= 0f) {
                window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
                window.setDimAmount(builder.dimAmount)
            } else {
                window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
            }
        }
    }

    /**
     * Cancelling first means only the most recent timer can dismiss the dialog. A negative
     * duration leaves the dialog open until it is dismissed some other way.
     */
    fun setDuration(@PopupDuration duration: Int) {
        durationJob?.cancel()
        if (duration < 0) {
            return
        }
        // The delay runs in a lifecycle-bound coroutine and uses PopupDuration.toMillis to convert
        // the code into milliseconds.
        durationJob = launchWithLifecycle {
            delay(PopupDuration.toMillis(duration))
            dismiss()
        }
    }

    /**
     * When cancelOnTouch is false, the window is made non-focusable.
     */
    fun applyImeFlag(cancelOnTouch: Boolean) {
        if (cancelOnTouch) {
            window?.clearFlags(IME_FLAG)
        } else {
            window?.addFlags(IME_FLAG)
        }
    }

    override fun dismiss() {
        // The timer is cancelled even if the dialog is not showing, so a pending job cannot fire
        // later.
        durationJob?.cancel()
        if (!isShowing) {
            return
        }
        // A failure from super.dismiss is only logged as a warning and is not rethrown.
        val result = runCatching {
            super.dismiss()
        }
        result.exceptionOrNull()?.let {
            BLog.warn("BaseBottomSheetDialog", "[dismiss] memory leak happened! e: $it")
        }
    }

    override fun show() {
        // Dialog windows must be shown from the main thread.
        checkMainThread()
        try {
            super.show()
        } catch (e: WindowManager.BadTokenException) {
            BLog.error("BaseBottomSheetDialog", "[show]", e)
            return
        }
        // This runs after super.show, so the window exists and onCreate has already run.
        window?.let {
            applyWindowStyle(it)
        }
        observeLiveData(cancelOnTouch, builder.cancelOnTouch, this) {
            applyImeFlag(it)
        }
        observeLiveData(dimAmount, builder.dimAmount, this) {
            applyDimAmount(it)
        }
    }

    /**
     * The non-null assertion turns a missing id into a NullPointerException instead of a null
     * return.
     */
    override fun <V : View> findViewById(id: Int): V = super.findViewById<V>(id)!!

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        observeLiveData(cancelable, builder.cancelable, this) {
            setCancelable(it)
        }

        observeLiveData(canceledOnTouchOutside, builder.canceledOnTouchOutside, this) {
            setCanceledOnTouchOutside(it)
        }

        // The observer reads builder.backKeyEnabled again instead of using the emitted value.
        observeLiveData(backKeyEnabled, builder.backKeyEnabled, this) {
            if (builder.backKeyEnabled) {
                setOnKeyListener(null)
            } else {
                DialogUtils.disableBackPress(this)
            }
        }

        // The content is created, set and passed to the subclass hook before the builder callback
        // runs, so the callback sees a fully prepared view.
        contentView = createContentView(inflater)
        setContentView(contentView)
        onContentCreated(contentView)

        builder.viewCallback?.invoke(contentView)

        // Duration is bound last, so the auto-dismiss timer starts only after the content is in
        // place.
        observeLiveData(duration, builder.duration, this) { setDuration(it) }
    }
}
