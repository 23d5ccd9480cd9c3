/*
 * ToastBuilder collects a text, a string resource and a PopupDuration. build wraps the builder in
 * a DreaminaToast, whose view shows the builder's text. The show functions set the values, build
 * and show in one call.
 */
package com.bytedance.dreamina.ui.popup.builder.toast

import android.content.Context
import android.content.res.Resources
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.annotation.StringRes
import com.bytedance.dreamina.ui.popup.builder.base.BaseToastBuilder
import com.bytedance.dreamina.ui.popup.core.PopupDuration
import com.bytedance.dreamina.ui.popup.widget.BaseToast
import com.bytedance.dreamina.ui.utils.AppActivityRecorder
import com.bytedance.dreamina.utils.base.ModuleCommon
import com.lemon.dreamina.R

/** A text toast; a new one cancels the toasts still showing. */
class DreaminaToast(builder: ToastBuilder, context: Context) : BaseToast<ToastBuilder>(builder, context) {
    override fun createView(inflater: LayoutInflater): View = inflater.inflate(R.layout.popup_toast, null, false)

    override fun bindView(view: View) {
        // The text is resolved here, at bind time, with the toast's own context resources.
        view.findViewById<TextView>(R.id.popup_toast_text).text = builder.getText(context.resources)
    }
}

/** Text set directly wins over a string resource. */
class ToastBuilder : BaseToastBuilder<ToastBuilder> {
    /**
     * Any non-null text wins, even an empty one, over textRes.
     */
    private var text: CharSequence? = null
    @StringRes
    private var textRes: Int = 0
    @PopupDuration
    private var duration: Int = PopupDuration.SHORT

    fun text(text: CharSequence?): ToastBuilder = apply { this.text = text }

    fun textRes(@StringRes textRes: Int): ToastBuilder = apply { this.textRes = textRes }

    fun duration(@PopupDuration duration: Int): ToastBuilder = apply { this.duration = duration }

    /**
     * For example, text null with textRes 0 gives "", and text "" with a set textRes still gives
     * "".
     */
    override fun getText(resources: Resources): CharSequence =
        text ?: if (textRes != 0) resources.getText(textRes) else ""

    override fun getDuration(): Int = duration

    fun build(context: Context): DreaminaToast = DreaminaToast(this, context)

    /** Shows the text on the screen in front, or on the app when no screen is open. */
    fun show(text: CharSequence?, @PopupDuration duration: Int = PopupDuration.SHORT) {
        // This writes into this builder, so the text and duration stay set for any later build. It
        // uses the top activity, and falls back to the application context when there is none.
        text(text).duration(duration).build(AppActivityRecorder.getTopActivity() ?: ModuleCommon.getApplication()).show()
    }

    fun show(@StringRes textRes: Int, @PopupDuration duration: Int = PopupDuration.SHORT) {
        // The resource is read with the application's resources, not the front screen's.
        show(ModuleCommon.getApplication().getText(textRes), duration)
    }
}
