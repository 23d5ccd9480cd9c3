/*
 * Copies the tracking data from the panel's opening params into GenTraceDataState and accepts
 * later report-data updates; all other intents are ignored.
 */
package com.bytedance.dreamina.generateimpl.promptinput.viewmodel

import com.bytedance.dreamina.generateimpl.promptinput.GenInputsIntent
import com.bytedance.dreamina.generateimpl.promptinput.GenInputsViewModel
import com.bytedance.dreamina.utils.mvi.MviModule

/** Keeps what the generation is reported with, taken from the panel's opening params. */
class GenTraceDataModule(
    mapper: () -> GenTraceDataState,
    setState: (GenTraceDataState) -> Unit,
    private val viewModel: GenInputsViewModel
) : MviModule<GenTraceDataState, GenInputsIntent>(mapper, setState) {

    override fun handleIntent(intent: GenInputsIntent) {
        when (intent) {
            is GenInputsIntent.OpenInputPanelWithParam -> updateState {
                // A null reportData in the params keeps the current one. templateInfo and
                // aiFeatureTrackParams are always replaced, so opening without a template clears
                // the previous template. An UpdateReportData carrying null changes nothing.
                copy(
                    reportData = intent.param.reportData ?: reportData,
                    templateInfo = intent.param.templateInfo,
                    aiFeatureTrackParams = intent.param.aiFeatureTrackParams
                )
            }
            is GenInputsIntent.UpdateReportData -> intent.reportData?.let { updateState { copy(reportData = it) } }
            else -> Unit
        }
    }
}
