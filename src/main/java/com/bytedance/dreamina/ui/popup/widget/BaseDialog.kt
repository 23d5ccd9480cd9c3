/*
 * Gives dialogs a base that takes its look and behaviour from a builder. Subclasses inflate and
 * bind the content view, and this class applies the cancel, back-key, focus, dim and auto-dismiss
 * settings. Each setting has its own IncrementalLiveData observer. update() edits the builder
 * while the dialog is showing and pushes the new values through those observers. Cancel, back-key
 * and duration are wired in onCreate, while focus and dim are wired only after show() has a
 * window.
 */
package com.bytedance.dreamina.ui.popup.widget

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import android.view.WindowManager
import androidx.annotation.IdRes
import com.bytedance.dreamina.ui.dialog.compat.CompatDialog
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
 * T is the concrete builder, and it is the same instance that update() edits in place.
 */
abstract class BaseDialog<T : BaseDialogBuilder<*>> constructor(
    val builder: T,
    context: Context,
    themeResId: Int
) : CompatDialog(context, themeResId) {

    companion object {
        private const val NOT_FOCUSABLE_FLAG = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
    }

    private lateinit var contentView: View

    val inflater: LayoutInflater = LayoutInflater.from(context)

    private val notFocusableData = IncrementalLiveData<Boolean>()
    private val cancelableData = IncrementalLiveData<Boolean>()
    private val cancelOnTouchOutsideData = IncrementalLiveData<Boolean>()
    private val keyListenerData = IncrementalLiveData<Boolean>()
    private val dimAmountData = IncrementalLiveData<Float>()
    private val durationData = IncrementalLiveData<Int>()

    /**
     * Holds the pending auto-dismiss coroutine from setDuration. It stays null until a
     * non-negative duration is set and is replaced on each new duration.
     */
    private var durationJob: Job? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        observeLiveData(cancelableData, builder.cancelable, this) { setCancelable(it) }
        observeLiveData(cancelOnTouchOutsideData, builder.canceledOnTouchOutside, this) {
            setCanceledOnTouchOutside(it)
        }

        // The callback's value is ignored and builder.backKeyEnabled is read directly: false
        // installs a back-press blocker, and true removes any key listener.
        observeLiveData(keyListenerData, builder.backKeyEnabled, this) {
            if (builder.backKeyEnabled) {
                setOnKeyListener(null)
            } else {
                DialogUtils.disableBackPress(this)
            }
        }

        // Content is created and bound before viewCallback runs, so the callback receives a view
        // that bindContentView has already filled.
        contentView = createContentView(inflater)
        setContentView(contentView)
        bindContentView(contentView)
        builder.viewCallback?.invoke(contentView)

        observeLiveData(durationData, builder.duration, this) { setDuration(it) }
    }

    override fun show() {
        checkMainThread()
        try {
            super.show()
        } catch (t: WindowManager.BadTokenException) {
            BLog.error("BaseDialog", "[show]", t)
            return
        }

        window?.apply {
            onWindowReady(this)
        }

        observeLiveData(notFocusableData, builder.cancelOnTouch, this) {
            setNotFocusable(it)
        }
        observeLiveData(dimAmountData, builder.dimAmount, this) {
            applyDimAmount(it)
        }
    }

    open fun onWindowReady(window: Window) {}

    override fun dismiss() {
        // The timer is cancelled even when the dialog is not showing, so a pending auto-dismiss
        // cannot fire later.
        durationJob?.cancel()

        if (!isShowing) {
            return
        }

        try {
            super.dismiss()
        } catch (t: Throwable) {
            BLog.warn("BaseDialog", "[dismiss] memory leak happened! e: $t")
        }
    }

    override fun <V : View> findViewById(@IdRes id: Int): V {
        return super.findViewById<V>(id)!!
    }

    /**
     * createContentView runs once, in onCreate. bindContentView runs there and again on each
     * update(), so it must cope with rebinding the same view.
     */
    abstract fun createContentView(inflater: LayoutInflater): View

    abstract fun bindContentView(view: View)

    fun applyDimAmount(amount: Float) {
        window?.apply {
            if (amount >= 0f) {
                addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
                setDimAmount(builder.dimAmount)
            } else {
                clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
            }
        }
    }

    /**
     * A negative duration means no auto-dismiss, but the old timer is still cancelled first, so an
     * update with duration -1 stops a running countdown. Any other value is turned into a delay by
     * PopupDuration.toMillis, and the job is tied to the dialog's lifecycle.
     */
    fun setDuration(@PopupDuration duration: Int) {
        durationJob?.cancel()

        if (duration < 0) {
            return
        }

        durationJob = launchWithLifecycle {
            delay(PopupDuration.toMillis(duration))
            dismiss()
        }
    }

    fun setNotFocusable(notFocusable: Boolean) {
        if (notFocusable) {
            window?.clearFlags(NOT_FOCUSABLE_FLAG)
        } else {
            window?.addFlags(NOT_FOCUSABLE_FLAG)
        }
    }

    /**
     * 进入该方法说明视图已经成功创建，所以不需要oncreate和onstart时机适配
     */
    fun update(block: T.() -> Unit) {
        // When the dialog is not showing, block is never run, so builder edits made through
        // update() before show() are dropped.
        if(!isShowing){
            return
        }
        builder.block()

        // Every value is pushed again after block, whether it changed or not. Views are rebound
        // with the edited builder, and duration goes last so the timer restarts after the content
        // reflects the new state.
        notFocusableData.updateValue(builder.cancelOnTouch)
        dimAmountData.updateValue(builder.dimAmount)
        cancelableData.updateValue(builder.cancelable)
        cancelOnTouchOutsideData.updateValue(builder.canceledOnTouchOutside)
        keyListenerData.updateValue(builder.backKeyEnabled)
        bindContentView(contentView)
        durationData.updateValue(builder.duration)
    }
}
