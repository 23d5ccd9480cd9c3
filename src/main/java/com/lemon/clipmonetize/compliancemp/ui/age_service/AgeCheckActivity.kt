/*
 * Shows the age-check screen: onCreate decodes a JSON config from the launching intent into the
 * view model, colors the system bars and renders the Compose view. It then collects the view
 * model's results, passing each one to the shared notifier before finishing the activity. Back
 * presses go to the view model only when the config allows them.
 */
package com.lemon.clipmonetize.compliancemp.ui.age_service

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.ui.graphics.toArgb
import androidx.lifecycle.lifecycleScope
import com.bytedance.sysoptimizer.EnterTransitionCrashOptimizer
import com.lemon.clipmonetize.compliancemp.api.age_service.AgeCheckRequestConfig
import com.lemon.clipmonetize.compliancemp.ui.UIDependencyService
import com.lemon.clipmonetize.compliancemp.ui.UIRoot
import com.lemon.clipmonetize.compliancemp.ui.theme.ColorProvider
import kotlinx.coroutines.launch
import kotlinx.serialization.json.Json

internal class AgeCheckActivity : ComponentActivity() {
    private val viewModel by viewModels<AgeCheckViewModel>()

    override fun onStop() {
        super.onStop()
        if (EnterTransitionCrashOptimizer.getContext() != null) {
            try {
                // Flush pending pre-draw callbacks so a pending enter transition cannot crash later.
                window.decorView.viewTreeObserver.dispatchOnPreDraw()
            } catch (e: Throwable) {
            }
        }
    }

    /**
     * Read at construction, so the dependency service must already hold a provider.
     */
    private val colorProvider: ColorProvider =
        UIDependencyService.getInstance().provider().colorProvider()

    override fun onBackPressed() {
        // super is never called, so when the back button is disabled the press is ignored.
        if (viewModel.requestConfig.enableBackButton)
            viewModel.onBackClicked()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With no "config" extra, the view model keeps its existing config, and malformed JSON
        // makes decodeFromString throw.
        val requestConfig = intent.getStringExtra("config")?.let {
            Json.decodeFromString<AgeCheckRequestConfig>(it)
        }
        if (requestConfig != null) {
            viewModel.requestConfig = requestConfig
        }

        window.statusBarColor = colorProvider.systemBarColor().toArgb()
        window.navigationBarColor = colorProvider.systemBarColor().toArgb()
        setContent {
            UIRoot(UIDependencyService.getInstance().provider()) {
                AgeCheckView(viewModel)
            }
        }

        lifecycleScope.launch {
            // The notifier emits before finish(), so listeners get the result even as the screen
            // closes.
            viewModel.resultFlow.collect {
                UIDependencyService.getInstance().getAgeCheckEventNotifier().emit(it)
                finish()
            }
        }
    }
}
