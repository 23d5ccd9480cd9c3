/*
 * Chooses and shows a toast for a feature that can't be used. If BusinessApi reports uses run out
 * for the task's feature type, the run-out string is shown; otherwise the no-uses-today string is
 * shown. Either text goes with the config to AIFeatureProviderManager.showToast, whose result is
 * returned.
 */
package com.bytedance.dreamina.generateimpl.manager.feature

import com.bytedance.dreamina.businessapi.BusinessApi
import com.bytedance.dreamina.generateapi.model.aifeature.ExeConfigBuilder
import com.bytedance.dreamina.generateimpl.verify.VerifyFeatureTask
import com.bytedance.dreamina.utils.getString
import com.lemon.dreamina.R
import kotlinx.coroutines.CoroutineScope

class RunOutOrNoUsesToast(val task: VerifyFeatureTask, val config: ExeConfigBuilder.ExeConfig?) {
  public final suspend fun invoke(scope: CoroutineScope): Any? {
    val businessApi: BusinessApi = AIFeatureProviderManager.businessApi;
    // The feature type comes from the task, so the run-out check applies to that one feature.
    val featureType: Int = task.getFeatureType();
    return AIFeatureProviderManager.showToast(
      this.config,
      if (businessApi.isUsesRunOut(featureType))
        getString(R.string.dreamina_app_uses_runout_toast)
      else
        getString(R.string.app_m10n_toast_no_uses_today)
    );
  }
}
