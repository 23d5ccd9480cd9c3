package com.bytedance.dreamina.ugimpl

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.widget.TextView

/** Shown after a share went out, with the text that was shared. */
class ShareLoadingDialog(activity: Activity, private val text: String) : Dialog(activity) {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(TextView(context).apply { text = this@ShareLoadingDialog.text })
    }
}
