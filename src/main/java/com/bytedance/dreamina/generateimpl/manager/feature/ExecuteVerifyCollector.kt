/*
 * Turns each verify state from the flow into actions on the host. Begin is only logged, and login
 * begin triggers the finish callback. The end state records verify info on the task and sends
 * success to onVerifySuccess. Each failure kind is sent to blockTask with a named reason,
 * sometimes with a toast. After that the collector reports the generate click and cancels
 * outerScope.
 */
package com.bytedance.dreamina.generateimpl.manager.feature

import com.bytedance.dreamina.dml.DMLAigcDataReportModel
import com.bytedance.dreamina.generateapi.model.aifeature.ExeConfigBuilder
import com.bytedance.dreamina.generateimpl.manager.feature.ext.AIFeatureVerifyState
import com.bytedance.dreamina.generateimpl.verify.VerifyFeatureTask
import com.bytedance.dreamina.generateimpl.viewmodel.GenerateReportHelperNew
import com.bytedance.dreamina.generateimpl.verify.VerifyState
import com.bytedance.dreamina.utils.log.BLog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.FlowCollector

class ExecuteVerifyCollector(
    private val scope: CoroutineScope,
    private val config: ExeConfigBuilder.ExeConfig?,
    private val task: BaseAIFeatureTask<*, *>,
    private val outerScope: CoroutineScope,
    private val verifyTask: VerifyFeatureTask
) : FlowCollector<AIFeatureVerifyState> {
    override suspend fun emit(value: AIFeatureVerifyState) {
        when (value) {
            is AIFeatureVerifyState.OnBegin -> {
                BLog.error(AIFeatureProviderManager.TAG, "verify begin")
            }

            is AIFeatureVerifyState.OnLoginBegin -> {
                BLog.error(AIFeatureProviderManager.TAG, "verify login begin")
                // The finish callback fires as soon as login begins, before any end state arrives.
                AIFeatureProviderManager.onHost(scope) {
                    VerifyFinishCallback(config).invoke(this)
                }
            }

            is AIFeatureVerifyState.OnEnd -> {
                val tag = AIFeatureProviderManager.TAG
                BLog.error(tag, "verify end , Result = ${value.verifyState}")
                // is_verified is 1 only for VerifyState.Success; every failure and any other state
                // gives 0.
                val isVerified = if (value.verifyState == VerifyState.Success) 1 else 0
                // Falls back to 0L when config or its startTime is null; the value is used only by
                // onVerifySuccess.
                val time = config?.startTime ?: 0L

                // LinkedHashMap keeps is_verified before credits_need, and the same map goes both
                // to the task and to the click report.
                val info: MutableMap<String, Any> = LinkedHashMap()
                info["is_verified"] = isVerified
                // The report below reads this entry back with an Int cast.
                info["credits_need"] = verifyTask.creditsNeed("$tag-execute")
                task.addVerifyInfo(info)

                // Any state other than these four is neither blocked nor sent to onVerifySuccess,
                // but it is still reported and still cancels outerScope.
                when(value.verifyState) {
                    is VerifyState.Success -> {
                        AIFeatureProviderManager.onVerifySuccess(scope, config, time, task)
                    }
                    is VerifyState.VerifyFail -> {
                        val err = if (value.verifyState.isCreditsNotEnough()) {
                            "credits_or_counts_not_enough"
                        } else {
                            "commerce_verify_failed"
                        }
                        AIFeatureProviderManager.blockTask(scope, config, task, err)
                        // For example, a credits shortfall blocks with
                        // "credits_or_counts_not_enough" and shows RunOutOrNoUsesToast only when
                        // businessApi is not available, otherwise no toast. Any other verify
                        // failure blocks with "commerce_verify_failed" and shows VerifyFailToast.
                        if (!value.verifyState.isCreditsNotEnough()) {
                            AIFeatureProviderManager.onHost(scope) {
                                VerifyFailToast(value, config).invoke(this)
                            }
                        } else if (!AIFeatureProviderManager.businessApi.isAvailable()) {
                            AIFeatureProviderManager.onHost(scope) {
                                RunOutOrNoUsesToast(verifyTask, config).invoke(this)
                            }
                        }
                    }
                    is VerifyState.LoginFail -> {
                        val err = "user_not_login"
                        AIFeatureProviderManager.blockTask(scope, config, task, err)
                    }
                    is VerifyState.IdentifyFail -> {
                        val err = "user_identify_failed"
                        AIFeatureProviderManager.blockTask(scope, config, task, err)
                    }
                    else -> {}
                }
                // The generate click is reported with its verify info and the reason it was
                // blocked, if it was.
                GenerateReportHelperNew.reportClickGenerate(
                    task.mockGenData.dmlReportModel
                        ?: DMLAigcDataReportModel(submitId = task.submitId, generateType = task.request.generateType),
                    task.request.genTrackParams.genReportData, info["credits_need"] as Int, isVerified,
                    task.getParam("block_reason") as String?, info
                )
                // Runs after every end state, success or failure, once the click has been
                // reported.
                outerScope.cancel()
            }
        }
    }
}
