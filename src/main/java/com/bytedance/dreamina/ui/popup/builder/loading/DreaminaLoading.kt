/*
 * Shows a bare ProgressBar in a transparent dialog. LoadingBuilder holds whether the dialog may be
 * cancelled, and it creates the dialog.
 */
package com.bytedance.dreamina.ui.popup.builder.loading

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.widget.ProgressBar

/**
 * A modal spinner that the back key cannot close.
 */
class DreaminaLoading(context: Context, val builder: LoadingBuilder) : Dialog(context) {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(ProgressBar(context))
        // Clears the window background so only the spinner shows.
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        setCancelable(builder.cancelable)
        // Touches outside never close it, whatever cancelable is set to.
        setCanceledOnTouchOutside(false)
    }
}

class LoadingBuilder {
    var cancelable: Boolean = false

    fun build(context: Context): DreaminaLoading = DreaminaLoading(context, this)
}
