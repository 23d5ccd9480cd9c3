/*
 * Handles the end of a failed verification by looking at the error held inside the state. An
 * update exception leads to AIFeatureProviderManager.showUpdateApp, and any other error shows a
 * retry toast with the given config.
 */
package com.bytedance.dreamina.generateimpl.manager.feature

import com.bytedance.dreamina.businessapi.model.VerifyNeedUpdateException
import com.bytedance.dreamina.generateapi.model.aifeature.ExeConfigBuilder
import com.bytedance.dreamina.generateimpl.manager.feature.ext.AIFeatureVerifyState
import com.bytedance.dreamina.generateimpl.verify.VerifyState
import com.bytedance.dreamina.utils.getString
import com.lemon.dreamina.R
import kotlinx.coroutines.CoroutineScope

// On a failed verification, asks for an app update when the client is outdated, otherwise shows a retry toast.
class VerifyFailToast(val state: AIFeatureVerifyState, val config: ExeConfigBuilder.ExeConfig?) {
  public final suspend fun invoke(scope: CoroutineScope): Any? {
    // The state must be an OnEnd whose verifyState is VerifyFail; any other state makes these
    // casts throw ClassCastException before anything is shown.
    return if (((state as AIFeatureVerifyState.OnEnd).verifyState as VerifyState.VerifyFail).error is VerifyNeedUpdateException) {
      AIFeatureProviderManager.showUpdateApp()
    } else {
      AIFeatureProviderManager.showToast(this.config, getString(R.string.dreamina_app_toast_cant_operate_try_again))
    }
  }
}
