/*
 * Calls onBegin on the config's verifyCallback; if the config or its callback is null, nothing
 * runs and null is returned.
 */
package com.bytedance.dreamina.generateimpl.manager.feature

import com.bytedance.dreamina.generateapi.model.aifeature.ExeConfigBuilder
import kotlinx.coroutines.CoroutineScope

class VerifyBeginCallback(val config: ExeConfigBuilder.ExeConfig?) {
  public final suspend fun invoke(scope: CoroutineScope): Unit? {
    return this@VerifyBeginCallback.config?.verifyCallback?.onBegin()
  }
}
