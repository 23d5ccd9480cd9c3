package com.bytedance.dreamina.generateimpl.manager.feature

import com.bytedance.dreamina.generateapi.model.aifeature.ExeConfigBuilder
import com.bytedance.dreamina.generateapi.model.aifeature.IAIFeatureGenReq
import com.bytedance.dreamina.generateimpl.util.ConfirmCheckUtil
import com.bytedance.dreamina.utils.ext.hasContent
import com.bytedance.dreamina.utils.log.BLog
import kotlinx.coroutines.CoroutineScope

class ExecuteBlock(
    private val scope: CoroutineScope,
    private val req: IAIFeatureGenReq,
    private val map: Map<String, Any>,
    private val config: ExeConfigBuilder.ExeConfig?
) {
    suspend operator fun invoke(outerScope: CoroutineScope) {
        AIFeatureProviderManager.onHost(scope) {
            VerifyBeginCallback(config).invoke(this)
        }

        // With no provider for the generate type the run ends silently, with no verify-end report.
        val provider = AIFeatureProviderManager.getGenericProvider(req.generateType) ?: return

        val aiTask = AIFeatureProviderManager.createTask(req) ?: run {
            // A missing task is reported to the host as a failed verify with reason "noTask".
            AIFeatureProviderManager.onVerifyEnd(scope , config , false , "noTask")
            return
        }
        // Params are asserted, prepared and then filled from map, all before the network and
        // verify checks.
        AIFeatureProviderManager.assertParams(aiTask)
        aiTask.prepare()
        aiTask.setParams(map)

        // A non-null check result means no network: it is reported to the host and the task is
        // blocked before verify starts.
        ConfirmCheckUtil.checkNetworkAvailable()?.let {
            AIFeatureProviderManager.onHost(scope) {
                ShowConfirmToast(config, it).invoke(this)
            }
            val err = "network_not_available"
            AIFeatureProviderManager.blockTask(scope, config, aiTask, err)
            BLog.error(AIFeatureProviderManager.TAG, "onVerifyFail, reason= no network")
            return
        }

        val interceptReason = AIFeatureProviderManager.onHost(scope) {
            ExecuteOutInterceptBlock(config).invoke()
        }
        if (hasContent(interceptReason)) {
            interceptReason?.let {
                AIFeatureProviderManager.blockTask(scope, config, aiTask, it)
            }
            return
        }

        val verifyTask = provider.createVerifyTask(req)
        // Remix and step-by-step scenes always count as template use, whatever the provider would
        // return.
        val useType = when (req.scene()) {
            "remix", "use_by_step" -> "template_use"
            else -> provider.getUseType(req)
        }

        // This suspends until the verify flow completes; the collector cancels outerScope once the
        // end state arrives.
        AIFeatureProviderManager.verifyFlow(config, aiTask, provider.getSceneKey(req), useType, req, verifyTask)
            .collect(
                ExecuteVerifyCollector(
                    scope = scope,
                    config = config,
                    task = aiTask,
                    outerScope = outerScope,
                    verifyTask = verifyTask
                )
            )
    }
}
