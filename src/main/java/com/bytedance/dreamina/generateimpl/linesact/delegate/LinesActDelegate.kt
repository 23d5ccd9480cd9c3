/*
 * Gives lines-act fragment delegates shared access to two activity-scoped view models, a toast
 * helper and a reporter for parameter adjustments. Both view models come lazily from the host's
 * activity, so every delegate of that activity sees the same instances, and they may only be read
 * once the host is attached.
 */
package com.bytedance.dreamina.generateimpl.linesact.delegate

import androidx.fragment.app.activityViewModels
import com.bytedance.dreamina.generateimpl.aifunction.BaseAiFunctionUIViewModel
import com.bytedance.dreamina.generateimpl.linesact.LinesActEvent
import com.bytedance.dreamina.generateimpl.linesact.LinesActViewModel
import com.bytedance.dreamina.generateimpl.linesact.model.toLipSyncMode
import com.bytedance.dreamina.report.AiVideoAdjustParamReporter
import com.bytedance.dreamina.report.reportWithContext
import com.bytedance.dreamina.ui.delegate.fragment.BaseDelegate
import com.bytedance.dreamina.ui.delegate.fragment.DelegateFragment
import com.bytedance.dreamina.utils.getString
import com.bytedance.dreamina.utils.mvi.MviView

abstract class LinesActDelegate(
    host: DelegateFragment
) : BaseDelegate(host), MviView {

    /**
     * Nothing is resolved here; the getter below triggers lookup on first access.
     */
    private val linesActViewModelLazy = host.activityViewModels<LinesActViewModel>()

    private val aiFunctionViewModelLazy = host.activityViewModels<BaseAiFunctionUIViewModel>()

    val linesActViewModel: LinesActViewModel
        get() = linesActViewModelLazy.value

    val aiFunctionViewModel: BaseAiFunctionUIViewModel
        get() = aiFunctionViewModelLazy.value

    fun showToast(content: String) {
        // No toast is shown directly; it goes out as an event for the view model's observers.
        linesActViewModel.sendEvent(LinesActEvent.ShowToast(content))
    }

    // Reports an adjusted parameter together with the current effect, tone and lip sync mode.
    fun reportAdjustParam(action:String){
        // Null when no effect is selected; otherwise its label resource is resolved to text.
        val effectName = linesActViewModel.currentState().effect?.let { getString(it.labelResId) }
        val getReportParams = linesActViewModel.currentState().tone
        // Null when the view model reports no model type.
        val modelType = linesActViewModel.lipSyncModelType()?.let { toLipSyncMode(it) }?.value

        // Missing init or report params make fromPage and enterFrom fall back to an empty string,
        // while wheelFunctionName stays null.
        AiVideoAdjustParamReporter(
                action = action,
                lipSyncMode = modelType,
                toneId = getReportParams?.lokiEffectId,
                toneName = getReportParams?.label,
                fromPage = linesActViewModel.currentState().initParams?.reportParams?.fromPage ?: "",
                enterFrom = linesActViewModel.currentState().initParams?.reportParams?.enterFrom ?: "",
                wheelFunctionName = linesActViewModel.currentState().initParams?.reportParams?.reportData?.wheelFunctionName,
            ).reportWithContext()
    }
}
