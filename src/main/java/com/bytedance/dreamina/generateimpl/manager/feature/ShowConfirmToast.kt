/*
 * Shows the toast text held in a ConfirmCheckResult through AIFeatureProviderManager.showToast
 * with the given config, and returns whatever showToast returns.
 */
package com.bytedance.dreamina.generateimpl.manager.feature

import com.bytedance.dreamina.generateapi.model.aifeature.ExeConfigBuilder
import com.bytedance.dreamina.generateimpl.util.ConfirmCheckUtil
import kotlinx.coroutines.CoroutineScope

class ShowConfirmToast(
  val config: ExeConfigBuilder.ExeConfig?,
  val result: ConfirmCheckUtil.ConfirmCheckResult
) {
  public final suspend fun invoke(scope: CoroutineScope): Any? {
    return AIFeatureProviderManager.showToast(this.config, result.toastStr)
  }
}
