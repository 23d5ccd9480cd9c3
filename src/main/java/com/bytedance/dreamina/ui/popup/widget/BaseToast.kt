/*
 * Shows a custom-view toast built from a builder, but only while the host activity is in a usable
 * state. show() checks the activity, may cancel every toast previously shown through this class,
 * and registers itself. It then inflates and binds a fresh view and applies duration and dim flags
 * before the system shows it. If the activity is finishing or not resumed, a plain text toast with
 * the builder's text and duration is shown instead.
 */
package com.bytedance.dreamina.ui.popup.widget

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.Toast
import androidx.annotation.IdRes
import com.bytedance.dreamina.ui.popup.builder.base.BaseToastBuilder
import com.bytedance.dreamina.ui.utils.AppActivityRecorder
import com.bytedance.dreamina.ui.utils.ToastUtils
import com.bytedance.dreamina.utils.BitUtils
import com.bytedance.dreamina.utils.component.ActivityUtils
import com.bytedance.dreamina.utils.ext.checkMainThread
import com.bytedance.dreamina.utils.log.BLog
import java.lang.ref.WeakReference

abstract class BaseToast<T : BaseToastBuilder<*>> constructor(
    val builder: T,
    val context: Context
) : Toast(context) {

    companion object {
        /**
         * Shared by all BaseToast instances. Weak references let shown toasts be collected, and
         * cleared entries simply skip cancel().
         */
        private val activeToasts = arrayListOf<WeakReference<Toast>>()
    }

    private val inflaterLazy = lazy { LayoutInflater.from(context) }

    private lateinit var contentView: View

    override fun show() {
        checkMainThread()

        if (!checkAvailable()) {
            return
        }

        // Tracked toasts are cancelled and the list emptied only when the builder asks for it.
        // This toast is added afterwards, so it never cancels itself.
        if (builder.shouldCancelOthers()) {
            activeToasts.forEach { ref ->
                ref.get()?.cancel()
            }
            activeToasts.clear()
        }

        activeToasts.add(WeakReference(this))

        applyConfig()
        super.show()
    }

    private fun applyConfig() {
        val inflater = LayoutInflater.from(context)
        // Each show inflates a new view and replaces contentView, so findViewById searches the
        // latest view.
        contentView = createView(inflater)
        setView(contentView)
        bindView(contentView)

        setDuration(builder.getDuration())

        // A negative dim amount such as -1f clears FLAG_DIM_BEHIND. Any value from 0f up, such as
        // 0.5f, sets the flag and that amount. Null layout params skip the change.
        if (builder.getDimAmount() < 0f) {
            ToastUtils.getLayoutParams(this)?.apply {
                flags = BitUtils.removeFlag(flags, WindowManager.LayoutParams.FLAG_DIM_BEHIND)
            }
        } else {
            ToastUtils.getLayoutParams(this)?.apply {
                flags = BitUtils.addFlag(flags, WindowManager.LayoutParams.FLAG_DIM_BEHIND)
                dimAmount = builder.getDimAmount()
            }
        }
    }

    private fun checkAvailable(): Boolean {
        var activity: Activity? = null

        // An Activity context is checked directly. Otherwise the recorded top activity is used,
        // and if there is none the toast is allowed.
        if (context is Activity) {
            activity = context
        } else {
            activity = AppActivityRecorder.getTopActivity()
        }

        if (activity != null) {
            val isFinishing = activity.isFinishing
            val isResumed = ActivityUtils.isResumed(activity)
            if (isFinishing || !isResumed) {
                BLog.warn("BaseToast", "[checkAvailable] illegal state: $activity, " +
                        "isFinishing:$isFinishing, " +
                        "isResumed:$isResumed")
                // The plain text toast is shown in place of the custom one, and returning false
                // makes show() skip registration and the custom view.
                Toast.makeText(context, builder.getText(context.resources).toString(), builder.getDuration()).show()
                return false
            }
        }

        return true
    }

    /**
     * show() must already have run applyConfig, because reading an uninitialized lateinit
     * contentView throws.
     */
    fun <T : View> findViewById(@IdRes id: Int): T {
        return contentView.findViewById(id)
    }

    /**
     * createView and then bindView run on every show(), and the view is already set on the toast
     * before it is bound.
     */
    abstract fun createView(inflater: LayoutInflater): View

    abstract fun bindView(view: View)

}
