package com.bytedance.dreamina.generateimpl.linesact

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import com.bytedance.dreamina.generateapi.model.aifeature.AIFeatureTrackParams
import com.bytedance.dreamina.generateimpl.linesact.model.LinesActInitParams
import com.bytedance.dreamina.ui.activity.DreaminaActivity
import com.bytedance.dreamina.ui.popup.DreaminaPopup
import kotlinx.coroutines.launch

/**
 * The lines act screen: it opens with its init params in the shared LinesActViewModel, keeps the
 * track params its generation reports with, and shows the toasts its delegates send.
 */
class LinesActActivity : DreaminaActivity() {

    private val linesActViewModel: LinesActViewModel by viewModels()

    /** The track params the screen's generation is submitted with. */
    val reportParams: AIFeatureTrackParams?
        get() = intent.getSerializableExtra(KEY_REPORT_PARAMS) as? AIFeatureTrackParams

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState == null) {
            (intent.getSerializableExtra(KEY_PARAMS) as? LinesActInitParams)?.let {
                linesActViewModel.sendIntent(LinesActIntent.Init(it))
            }
        }
        lifecycleScope.launch {
            linesActViewModel.uiEventFlow().collect { event ->
                if (event is LinesActEvent.ShowToast) DreaminaPopup.toast().show(event.content)
            }
        }
    }

    companion object {
        private const val KEY_PARAMS = "lines_act_init_params"
        private const val KEY_REPORT_PARAMS = "lines_act_report_params"

        fun start(activity: Activity, params: LinesActInitParams, reportParams: AIFeatureTrackParams) {
            activity.startActivity(
                Intent(activity, LinesActActivity::class.java)
                    .putExtra(KEY_PARAMS, params)
                    .putExtra(KEY_REPORT_PARAMS, reportParams)
            )
        }
    }
}
