package com.lemon.clipmonetize.compliancemp.ui.widget

import android.app.Activity
import android.view.ViewGroup
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.ComposeView
import com.lemon.clipmonetize.compliancemp.api.base.DependencyService
import com.lemon.clipmonetize.compliancemp.ui.UIDependencyService
import com.lemon.clipmonetize.compliancemp.ui.UIRoot

fun platformCMPDialog(from: Activity, viewModel: CMPDialogViewModel) {
    // Views must be built and added on the main thread, so callers may use any thread.
    from.runOnUiThread {
        val view = ComposeView(from).apply {
            setContent {
                val log = DependencyService.getInstance().getLog()
                val result by viewModel.resultFlow.collectAsState()
                // The dialog is drawn only while the latest result is confirmed; otherwise the
                // overlay is empty, and it is removed once a shown dialog is dismissed.
                if (result.confirmed) {
                    UIRoot(UIDependencyService.getInstance().provider()) {
                        CMPDialog(viewModel)
                    }
                }
                // Runs the callback of every result the dialog emits
                LaunchedEffect(viewModel.resultFlow) {
                    var shown = false
                    viewModel.resultFlow.collect { value ->
                        log.debug("compliancemp.ui.AndroidPlatformCMPDialog", "platformCMPDialog subview active: ${value.confirmed}")
                        value.callback?.invoke()
                        if (value.confirmed) shown = true
                        else if (shown) (this@apply.parent as? ViewGroup)?.removeView(this@apply)
                    }
                }
            }
        }
        // -1 is MATCH_PARENT, so the overlay fills the window above existing content.
        from.addContentView(view, ViewGroup.LayoutParams(-1, -1))
    }
}
