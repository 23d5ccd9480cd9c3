/*
 * Runs one paid-resource authentication flow per ResourcePayConfig on a background coroutine: an
 * optional network check, an optional login, pre-start interceptors, the strategy's authenticate
 * call, and then either the paywall handler or the config's result callback. The strategy model
 * performs the authentication, while the user model supplies benefit and credit data for the
 * paywall. Calls on the loading indicator and on config callbacks are switched onto
 * Dispatchers.Main. Each outcome is reported through Reporter with the time elapsed since the flow
 * started. Anything thrown inside the flow goes to the handler from createExceptionHandler, which
 * fails the loading, shows a toast and reports or tracks the error.
 */
package com.lemon.lv.clipmonetize.core

import com.lemon.clipmonetize.infra.utils.System
import com.lemon.lv.clipmonetize.data.CreditsDetail
import com.lemon.lv.clipmonetize.exception.BadNetworkException
import com.lemon.lv.clipmonetize.exception.ReportRequestException
import com.lemon.lv.clipmonetize.exception.RequestException
import com.lemon.lv.clipmonetize.platform.ILoading
import com.lemon.lv.clipmonetize.platform.StringRes
import com.lemon.lv.clipmonetize.platform.VerifyResult
import com.lemon.lv.clipmonetize.platform.utils.BLog
import com.lemon.lv.clipmonetize.platform.waitUntilReady
import com.lemon.lv.clipmonetize.strategy.StrategyViewModel
import com.lemon.lv.clipmonetize.user.UserViewModel
import com.lemon.lv.clipmonetize.util.Reporter
import com.lemon.lv.clipmonetize.wrapper.BenefitResource
import com.lemon.lv.clipmonetize.wrapper.CreditInfo
import com.lemon.lv.clipmonetize.wrapper.PaywallInfo
import com.lemon.lv.clipmonetize.wrapper.ResourcePayConfig
import com.lemon.lv.clipmonetize.wrapper.ResourceType
import com.lemon.lv.clipmonetize.wrapper.Scene
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonObject

internal class ServerInterceptor(
    strategy: StrategyViewModel,
    userManager: UserViewModel
) : Intercept, CoroutineScope {

    /**
     * Both properties are read when the coroutine reaches each step, not when onIntercept is
     * called, so reassigning them affects any running flow that has not yet reached that step.
     */
    var strategy: StrategyViewModel = strategy
    var userManager: UserViewModel = userManager

    /**
     * The getter builds a new SupervisorJob on every read, so each launch from onIntercept gets
     * its own parent job and this class keeps no job that spans several flows.
     */
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Default + SupervisorJob()

    override fun onIntercept(config: ResourcePayConfig) {
        val delegate = PlatformDelegate.getInstance()
        // The config's own loading takes precedence over the delegate default, and the same
        // instance receives every verify result, including the one sent from the exception
        // handler.
        val loading = config.loading ?: delegate.defaultLoading()

        // Attaching the handler to this launch routes exceptions thrown anywhere in the block,
        // such as BadNetworkException or a failing authenticate, to handleException.
        launch(createExceptionHandler(loading, config)) {

            val processStartTime = System.currentTime()
            Reporter.report("start", config, null, mapOf("msg" to "start"))

            // The offline check runs only when preloadEnabled is set; throwing here leads to the
            // bad-network toast and an "error" report from the handler.
            if (config.preloadEnabled && !delegate.isNetworkAvailable()) {
                throw BadNetworkException()
            }

            // Login is attempted only when cacheEnabled is set and the user is logged out; the
            // login flow completes the deferred, and awaiting it suspends on Main without
            // blocking.
            if (config.cacheEnabled && !delegate.isLogin()) {
                val result = CompletableDeferred<Boolean>()
                val loginResult = withContext(Dispatchers.Main) {
                    delegate.login(config.entryPoint, null, result)
                    val state = result.await()
                    // A false result fails the loading, dismisses and reports "login cancel", and
                    // the launch then returns, so no interceptor, authenticate call or result
                    // callback follows.
                    if (!state) {
                        loading.onVerifyResult(VerifyResult.VerifyFail(Exception("Login failed")))
                        config.onDismiss?.invoke()
                        Reporter.report(
                            "error", config,
                            System.currentTime() - processStartTime,
                            mapOf("msg" to "login cancel")
                        )
                    }
                    state
                }

                if (!loginResult) {
                    return@launch
                }

                // After a login, the flow waits for the loading to be ready and then for the
                // "authentication_login" event on both view models before authenticating.
                loading.waitUntilReady()
                strategy.awaitEvent("authentication_login")
                userManager.awaitEvent("authentication_login")
            } else {
                loading.waitUntilReady()
            }

            // The list is fetched once and reused for both the before-start pass and the
            // after-succeed pass.
            val authInterceptors = PlatformDelegate.getInstance().authenticationInterceptors()
            var isIntercepted = false
            withContext(Dispatchers.Main) {
                // The first interceptor that returns true stops the loop, so later interceptors
                // are not consulted.
                for (index in authInterceptors) {
                    if (index.interceptBeforeStart(config)) {
                        BLog.debug("CommerceSDK", "The authentication process was intercepted before it starts")
                        isIntercepted = true
                        break
                    }
                }
            }

            // An interception before start fails the loading with "Intercepted", dismisses and
            // reports "cancel", without contacting the strategy.
            if (isIntercepted) {
                withContext(Dispatchers.Main) {
                    loading.onVerifyResult(VerifyResult.VerifyFail(Exception("Intercepted")))
                    config.onDismiss?.invoke()
                }
                Reporter.report(
                    "cancel", config,
                    System.currentTime() - processStartTime,
                    mapOf("msg" to "cancel")
                )
                return@launch
            }

            val resources = collectResources(config)
            val checkMode = config.checkMode
            val authenticatorResult = strategy.authenticate(
                checkMode.scene, config.checkType, checkMode.data, resources
            )

            // A parse failure, including blank or non-object data, yields an empty object. For
            // example, data "" gives {}, so needsPaywall returns false and the paywall appears
            // only if authenticate itself failed.
            val paywallExt = kotlin.runCatching {
                Json.parseToJsonElement(authenticatorResult.paywall.data).jsonObject
            }.getOrDefault(JsonObject(emptyMap()))

            // The paywall branch is taken for a failed authentication, and also for a successful
            // one whose paywall data and first resource call for it.
            if (!authenticatorResult.success || needsPaywall(config, paywallExt)) {
                val userBenefitData = when {
                    // The export scene uses the user's current benefit data, treating an empty
                    // benefit list as absent; every other scene suspends until the user's benefit
                    // arrives.
                    config.checkMode.scene == Scene.EXPORT -> {
                        userManager.benefitData().takeIf {
                            it.benefitList.isNotEmpty()
                        }
                    }

                    else -> {
                        userManager.awaitUserBenefit("authentication_fail")
                    }
                }

                // When there is no benefit data, default credits are used so that CreditInfo is
                // still built.
                val creditsDetail = userBenefitData?.creditsDetail ?: CreditsDetail.default_()
                userManager.refreshCredits(false, "authentication_fail")

                val paywallHandler = config.onPaywall ?: PlatformDelegate.getInstance().defaultPaywallHandler()
                withContext(Dispatchers.Main) {
                    // The loading is told NoPayWall before the handler is invoked on Main.
                    loading.onVerifyResult(VerifyResult.NoPayWall)
                    paywallHandler(
                        PaywallInfo(
                            paywallLink = authenticatorResult.paywall.link,
                            paywallDataJson = authenticatorResult.paywall.data,
                            creditInfo = CreditInfo(
                                cost = authenticatorResult.amount,
                                detail = creditsDetail
                            ),
                            checkResult = authenticatorResult.checkResults,
                            paywallExtra = authenticatorResult.paywall.paywallExtra
                        ),
                        config,
                    )
                }

                // paywall_exist is "0" for blank paywall data and "1" otherwise.
                Reporter.report(
                    "fail", config,
                    System.currentTime() - processStartTime,
                    mapOf(
                        "msg" to "fail",
                        "paywall_exist" to if (authenticatorResult.paywall.data.isBlank()) "0" else "1",
                        "info" to authenticatorResult.logId,
                        "status_code" to authenticatorResult.status.toString()
                    )
                )

                return@launch
            }

            // isIntercepted is still false here, because a pre-start interception returned
            // earlier.
            withContext(Dispatchers.Main) {
                for (index in authInterceptors) {
                    if (index.interceptAfterSucceed(config, authenticatorResult)) {
                        BLog.debug("CommerceSDK", "The authentication process was intercepted after succeed")
                        isIntercepted = true
                        break
                    }
                }

                // The loading always receives Success on this path; the interception outcome
                // decides only between onDismiss and onResult.
                loading.onVerifyResult(VerifyResult.Success)
                if (isIntercepted) {
                    config.onDismiss?.invoke()
                } else {
                    config.onResult(authenticatorResult.checkResults)
                }
            }
            val msg = if (isIntercepted) "cancel" else "success"
            Reporter.report(
                msg, config,
                System.currentTime() - processStartTime,
                mapOf(
                    "msg" to msg,
                    "status_code" to authenticatorResult.status.toString()
                )
            )
        }
    }

    /**
     * Copies config.resources into a new list in their original order. Kotlin's assert is checked
     * only when JVM assertions are enabled, so otherwise MATERIAL entries are copied too.
     */
    fun collectResources(
        config: ResourcePayConfig
    ): List<BenefitResource> = arrayListOf<BenefitResource>().apply {
        for (index in config.resources) {
            assert(index.type != ResourceType.MATERIAL)
            add(index)
        }
    }

    /**
     * A new handler is built for each launch and captures that flow's loading and config.
     */
    fun createExceptionHandler(
        loading: ILoading,
        config: ResourcePayConfig
    ): CoroutineExceptionHandler {
        return object : CoroutineExceptionHandler,
            AbstractCoroutineContextElement(CoroutineExceptionHandler) {
            override fun handleException(context: CoroutineContext, exception: Throwable) {
                // Relaunching on Main.immediate runs the UI callbacks on the main thread, and
                // without a further dispatch when the handler is already on it.
                GlobalScope.launch(Dispatchers.Main.immediate) {
                    // Every exception fails the loading and reaches config.onFailed before it is
                    // classified by type.
                    loading.onVerifyResult(VerifyResult.VerifyFail(exception))
                    config.onFailed(exception)
                    val message = exception.message ?: "no detail message"
                    BLog.info("CommerceSDK", message)

                    when (exception) {
                        is BadNetworkException -> {
                            val delegate = PlatformDelegate.getInstance()
                            delegate.showToast(StringRes.BadNetwork)
                            Reporter.report(
                                "error", config,
                                null, mapOf("msg" to "bad network")
                            )
                            BLog.info("CommerceSDK", message)
                        }

                        is RequestException -> {
                            // For a plain RequestException, the report carries msg "req fail" and
                            // the exception message as info.
                            val fields = mutableMapOf(
                                "msg" to "req fail",
                                "info" to exception.message
                            )
                            val delegate = PlatformDelegate.getInstance()
                            delegate.showToast(StringRes.FailedRetry)
                            BLog.info("CommerceSDK", message)
                            when (exception) {
                                is ReportRequestException -> {
                                    // ReportRequestException replaces msg with its error and adds
                                    // ret as error_code, and the return skips the final log below.
                                    fields["error_code"] = exception.ret
                                    fields["msg"] = exception.error
                                    Reporter.report("error", config, null, fields)
                                    return@launch
                                }

                                else -> Reporter.report(
                                    "error", config,
                                    null, fields
                                )
                            }
                        }

                        else -> {
                            // Exceptions of any other type are not sent to Reporter; they get a
                            // retry toast and are tracked as "UnCatchException" with their
                            // message.
                            val delegate = PlatformDelegate.getInstance()
                            delegate.showToast(StringRes.FailedRetry)
                            val data = hashMapOf<String, Any?>(
                                "message" to message
                            )
                            delegate.track(
                                "UnCatchException",
                                data
                            )
                        }
                    }
                    // This log runs in every branch except ReportRequestException, so some
                    // branches log the message more than once.
                    BLog.info("CommerceSDK", message)
                }
            }
        }
    }

    // A paywall is shown only when the first resource is not exempt and the paywall data has fields.
    fun needsPaywall(config: ResourcePayConfig, paywallExt: JsonObject): Boolean {
        // An empty resource list never needs a paywall, and resources after the first are ignored.
        val resource = config.resources.firstOrNull() ?: return false
        if (PlatformDelegate.getInstance().paywallCheck().invoke(resource)) {
            return false
        }
        // For example, {"a":1} has one key and gives true, while {} gives false.
        return paywallExt.keys.isNotEmpty()
    }
}
