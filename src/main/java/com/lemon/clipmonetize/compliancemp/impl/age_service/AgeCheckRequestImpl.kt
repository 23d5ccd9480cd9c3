/*
 * Runs an age check in steps, using a backend age status, platform age-check screens and dialogs,
 * and reports the outcome through one stored callback. The entry points (checkAgeBlockOrStart,
 * startAndLockIfNeeded, checkAgeNotifyAndStart) return at once and do their work on the instance's
 * coroutine scope. Most paths create nested requests from ageService whose callbacks feed back
 * into this instance's callback. The fields callback, config, birthday and resultCollectJob are
 * shared mutable state, so setConfig and setCallback should run before an entry point. The
 * companion helpers take the instance as a parameter and read its private state.
 */
package com.lemon.clipmonetize.compliancemp.impl.age_service

import android.app.Activity
import clipmonetize.compliancemp.compliancemp_ui.generated.resources.Res
import clipmonetize.compliancemp.compliancemp_ui.generated.resources.age_ban_confirm
import clipmonetize.compliancemp.compliancemp_ui.generated.resources.age_ban_content
import clipmonetize.compliancemp.compliancemp_ui.generated.resources.age_ban_title
import clipmonetize.compliancemp.compliancemp_ui.generated.resources.age_check_failed_content
import clipmonetize.compliancemp.compliancemp_ui.generated.resources.age_check_failed_title
import clipmonetize.compliancemp.compliancemp_ui.generated.resources.age_check_passed_toast
import clipmonetize.compliancemp.compliancemp_ui.generated.resources.age_lock_content
import clipmonetize.compliancemp.compliancemp_ui.generated.resources.age_lock_title
import clipmonetize.compliancemp.compliancemp_ui.generated.resources.age_request_confirm
import clipmonetize.compliancemp.compliancemp_ui.generated.resources.age_request_content
import clipmonetize.compliancemp.compliancemp_ui.generated.resources.age_request_title
import clipmonetize.compliancemp.compliancemp_ui.generated.resources.dialog_got_it
import com.lemon.clipmonetize.compliancemp.api.age_service.AgeCheckRequest
import com.lemon.clipmonetize.compliancemp.api.age_service.AgeCheckRequestConfig
import com.lemon.clipmonetize.compliancemp.api.age_service.AgeCheckResult
import com.lemon.clipmonetize.compliancemp.api.age_service.AgeCheckStatus
import com.lemon.clipmonetize.compliancemp.api.age_service.Birthday
import com.lemon.clipmonetize.compliancemp.api.base.DependencyService
import com.lemon.clipmonetize.compliancemp.ui.UIDependencyService
import com.lemon.clipmonetize.compliancemp.ui.age_service.PlatformAgeCheckView
import com.lemon.clipmonetize.compliancemp.ui.datetime.Clock
import com.lemon.clipmonetize.compliancemp.ui.datetime.TimeZone
import com.lemon.clipmonetize.compliancemp.ui.datetime.toLocalDateTime
import com.lemon.clipmonetize.compliancemp.ui.widget.CMPDialogResult
import com.lemon.clipmonetize.compliancemp.ui.widget.CMPDialogViewModel
import com.lemon.clipmonetize.compliancemp.ui.widget.platformCMPDialog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.launch
import org.jetbrains.compose.resources.getString

/**
 * Results from nested requests come back through their own callbacks, and this instance's callback
 * receives the final status.
 */
internal class AgeCheckRequestImpl : AgeCheckRequest {

    private val router = DependencyService.getInstance()
        .getRouter()
    private val toastService = DependencyService.getInstance()
        .getToastService()
    private val cache = DependencyService.getInstance()
        .getCache()
    private val ageService = DependencyService.getInstance().getAgeService()
    private val ageApiService = DependencyService.getInstance().getAgeAPIService()
    private val logger = DependencyService.getInstance().getLog()
    /**
     * SupervisorJob keeps one failed coroutine from cancelling the others; because of
     * Dispatchers.IO, callbacks and dialog calls launched here start on IO threads.
     */
    private val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())
    /**
     * Collector started by showView; kept so the next showView can cancel it.
     */
    private var resultCollectJob: Job? = null
    /**
     * Until setCallback is called, results are discarded.
     */
    private var callback: ((AgeCheckResult) -> Unit) = { ignoreResult(it) }
    /**
     * finish sends this value if no result has supplied a birthday.
     */
    private var birthday: Birthday = Birthday(1990, 1, 1)
    private var config: AgeCheckRequestConfig = AgeCheckRequestConfig()

    /**
     * Regions in which a LIMITED result is handled like a failed check.
     */
    private val supportedCountries = arrayOf(
        "US", "GB", "FR", "DE", "CA", "AU", "AT", "BE", "BG", "HR", "CY", "CZ", "DK", "EE",
        "FI", "GR", "HU", "IE", "IT", "LV", "LT", "LU", "MT", "NL", "PL", "PT", "RO", "SK",
        "SI", "ES", "SE"
    )

    /**
     * Returns this so calls can be chained; the config is read later, when a view or nested
     * request is created.
     */
    override fun setConfig(config: AgeCheckRequestConfig): AgeCheckRequest {
        this.config = config
        return this
    }

    override fun showView(activity: Activity): AgeCheckRequest {
        // The view is built from the config current at this moment, so a later setConfig does not
        // affect it.
        PlatformAgeCheckView(activity, config)
        // Each call replaces the previous collector on the shared result flow, which forwards
        // the shown screen's one result to the current callback and then stops.
        resultCollectJob?.cancel()
        resultCollectJob = scope.launch {
            UIDependencyService.getInstance()
                .getAgeCheckResultFlow()
                .take(1)
                .collect { action ->
                    birthday = action.birthday ?: birthday
                    // birthday is updated on the line above before the callback runs, so a
                    // callback that calls finish saves the new value.
                    callback(action)
                }
        }
        return this
    }

    override fun setCallback(callback: (AgeCheckResult) -> Unit): AgeCheckRequest {
        this.callback = callback
        return this
    }

    /**
     * Fire-and-forget: the save is launched and this returns before setBirthday completes.
     */
    override fun finish() {
        scope.launch {
            DependencyService.getInstance().getAgeAPIService().setBirthday(birthday)
        }
    }

    /**
     * Branches on the backend status: UNKNOWN starts a nested check; SUCCEEDED and CANCELLED
     * report directly; FAILED, and LIMITED in a listed region, fall through to the lock dialog
     * below.
     */
    override fun checkAgeBlockOrStart(from: Activity): AgeCheckRequest {
        scope.launch {
            val ageCheckResult = ageApiService.checkUserAge()
            val status = ageCheckResult.status
            logger.info(tag = TAG,
                message = "checkAgeBlockOrStart status: $status")

            when (status) {
                AgeCheckStatus.UNKNOWN -> {
                    // 1. Initialize age check request.
                    cache.putBoolean("compliance_age_check_in_progress", true)

                    // The nested check hides the title, disables back navigation and runs with
                    // isNewUser set to false.
                    val requestConfig = config.copy(
                        navBarTitle = "",
                        enableBackButton = false,
                        isNewUser = false,
                    )
                    // The nested request's startAndLockIfNeeded routes its screen's result through
                    // onStartAndLockResult and then into the callback set below.
                    val request = ageService.createAgeCheckRequest().setConfig(requestConfig)

                    // 2. Set callback on top
                    request.setCallback { result ->
                        cache.putBoolean("compliance_age_check_in_progress", false)
                        // A cancelled check saves no birthday. For example, FAILED calls finish
                        // and then router.close, while CANCELLED only closes.
                        if (result.status != AgeCheckStatus.CANCELLED) {
                            request.finish()
                        }
                        // Every outcome except success closes the router before the outer callback
                        // is reported.
                        if (result.status != AgeCheckStatus.SUCCEEDED) {
                            router.close()
                        }
                        callback(result)
                    }
                        // 3. Start the check
                        .startAndLockIfNeeded(from)
                    // Returning here skips the lock dialog, which the nested request handles
                    // itself.
                    return@launch
                }

                AgeCheckStatus.SUCCEEDED -> {
                    callback(AgeCheckResult.succeeded)
                    return@launch
                }

                AgeCheckStatus.FAILED,
                AgeCheckStatus.LIMITED -> {
                    // LIMITED with a region outside the list, for example "JP", passes as
                    // succeeded; FAILED never enters this branch and always reaches the lock
                    // dialog.
                    if (status != AgeCheckStatus.FAILED && !supportedCountries.contains(config.region)) {
                        callback(AgeCheckResult.succeeded)
                        return@launch
                    }
                }

                AgeCheckStatus.CANCELLED -> {
                    callback(AgeCheckResult.cancelled)
                    router.close()
                    return@launch
                }
            }

            // Reached only for FAILED, or for LIMITED in a listed region.
            val title = getString(Res.string.age_lock_title)
            val content = getString(Res.string.age_lock_content)
            val btn = getString(Res.string.dialog_got_it)

            val model = CMPDialogViewModel(
                title = title,
                content = content,
                primaryButtonText = btn,
            )

            // The button first emits an unconfirmed result to the dialog's flow, then reports
            // failed to the callback.
            model.setPrimaryAction {
                scope.launch {
                    logger.info(
                        tag = TAG,
                        message = "checkAgeBlockOrStart onPrimaryButtonClickCallback"
                    )
                    model.resultFlow.emit(
                        CMPDialogResult(
                            confirmed = false,
                            callback = {}
                        )
                    )
                    callback(AgeCheckResult.failed)
                }
            }
            platformCMPDialog(from, model)
            // Runs right after platformCMPDialog returns, not from the button action.
            router.close()
        }
        return this
    }

    /**
     * The nested request uses this instance's config, and its result is judged against this
     * instance's callback, region list and cache.
     */
    override fun startAndLockIfNeeded(activity: Activity): AgeCheckRequest {
        ageService.createAgeCheckRequest().setConfig(config)
            .setCallback { result ->
                onStartAndLockResult(
                    impl = this,
                    activity = activity,
                    result = result,
                )
            }
            .showView(activity)
        return this
    }

    /**
     * Uses the experiment status endpoint. Only FAILED shows the request dialog; any other status
     * is reported as succeeded.
     */
    fun checkAgeNotifyAndStart(from: Activity) {
        scope.launch {
            val result = ageApiService.checkUserAgeExperiment()
            if (result.status == AgeCheckStatus.FAILED) {
                logger.info(tag = TAG, message = "checkAgeNotifyAndStart check failed")
                showRequestDialog(from)
            } else {
                logger.info(tag = TAG, message = "checkAgeNotifyAndStart check succeeded")
                callback(AgeCheckResult.succeeded)
            }
        }
    }

    /**
     * The dialog's button opens the nested request's view, and that request's result drives what
     * the same dialog model emits.
     */
    private suspend fun showRequestDialog(activity: Activity) {
        val request = ageService.createAgeCheckRequest()
            .setConfig(config)

        val title = getString(Res.string.age_request_title)
        val subtitle = getString(Res.string.age_request_content)
        val btn = getString(Res.string.age_request_confirm)

        val model = CMPDialogViewModel(
            title = title,
            content = subtitle,
            primaryButtonText = btn,
            primaryAction = {
                runRequest(
                    request = request,
                    activity = activity,
                )
            },
        )
        // The callback is attached after the model exists because onRequestDialogResult needs the
        // model, and before the dialog is shown below.
        request.setCallback { result ->
            onRequestDialogResult(
                impl = this,
                model = model,
                activity = activity,
                result = result,
            )
        }
        logger.info(tag = TAG, message = "Requesting platform notice dialog")
        platformCMPDialog(activity, model)
    }

    companion object {

        private const val TAG = "compliancemp.impl.AgeCheckRequestImpl"

        /**
         * Default callback: discards the result.
         */
        private fun ignoreResult(result: AgeCheckResult) {
        }

        fun runRequest(request: AgeCheckRequest, activity: Activity) {
            request.showView(activity)
        }

        /**
         * For example, SUCCEEDED, UNKNOWN, and LIMITED in an unlisted region all clear the stored
         * fail time and report succeeded. CANCELLED reports cancelled and leaves the cache alone.
         * FAILED, and LIMITED in a listed region, show a failure dialog.
         */
        fun onStartAndLockResult(
            impl: AgeCheckRequestImpl,
            activity: Activity,
            result: AgeCheckResult
        ) {
            impl.scope.launch {
                // Keeps the earlier birthday when the result carries none.
                impl.birthday = result.birthday ?: impl.birthday
                val isLimitedInRegion = result.status == AgeCheckStatus.LIMITED &&
                    impl.supportedCountries.contains(impl.config.region)
                if (result.status != AgeCheckStatus.FAILED && !isLimitedInRegion) {
                    if (result.status == AgeCheckStatus.CANCELLED) {
                        impl.callback(AgeCheckResult.cancelled)
                        return@launch
                    }
                    // An empty string marks that no failure time is recorded.
                    impl.cache.putString("compliance_age_check_fail_time", "")
                    impl.callback(AgeCheckResult.succeeded)
                    return@launch
                }

                // With triggerBan, the local failure time is stored and the ban dialog is used;
                // without it, a plain failure dialog is shown and no time is stored.
                val model = if (impl.config.triggerBan) {
                    // remember when the check failed
                    impl.cache.putString(
                        "compliance_age_check_fail_time",
                        Clock.System.now().toLocalDateTime(TimeZone.currentSystemDefault()).toString()
                    )
                    val title = getString(Res.string.age_ban_title)
                    val content = getString(Res.string.age_ban_content)
                    val btn = getString(Res.string.age_ban_confirm)
                    CMPDialogViewModel(
                        title = title,
                        content = content,
                        primaryButtonText = btn,
                    )
                } else {
                    val title = getString(Res.string.age_check_failed_title)
                    val content = getString(Res.string.age_check_failed_content)
                    val btn = getString(Res.string.dialog_got_it)
                    CMPDialogViewModel(
                        title = title,
                        content = content,
                        primaryButtonText = btn,
                    )
                }

                // Pressing the button emits an unconfirmed result, then reports failed.
                model.setPrimaryAction {
                    impl.scope.launch {
                        model.resultFlow.emit(
                            CMPDialogResult(
                                confirmed = false,
                                callback = {}
                            )
                        )
                        impl.callback(AgeCheckResult.failed)
                    }
                }
                platformCMPDialog(activity, model)
            }
        }

        /**
         * Instead of running the follow-up work here, this packs it into the callback of the
         * CMPDialogResult emitted to the request dialog's flow.
         */
        fun onRequestDialogResult(
            impl: AgeCheckRequestImpl,
            model: CMPDialogViewModel,
            activity: Activity,
            result: AgeCheckResult
        ) {
            impl.scope.launch {
                impl.logger.info(
                    tag = TAG,
                    message = "showRequestDialog onResult: $result"
                )
                when (result.status) {
                    AgeCheckStatus.FAILED -> {
                        // On failure, the packed work reports the original result, shows the
                        // appeal notice and then closes the router.
                        model.resultFlow.emit(
                            CMPDialogResult(
                                confirmed = false,
                                callback = {
                                    impl.scope.launch {
                                        impl.callback(result)
                                        AppealNoticeRequestImpl().showNotice(activity, result)
                                        impl.router.close()
                                    }
                                },
                            ),
                        )
                    }
                    // Nothing is emitted and impl.callback is not called for a cancelled check.
                    AgeCheckStatus.CANCELLED -> {
                    }
                    else -> {
                        // Any other status, UNKNOWN included, is reported as succeeded after a
                        // toast.
                        model.resultFlow.emit(
                            CMPDialogResult(
                                confirmed = false,
                                callback = {
                                    impl.scope.launch {
                                        // getString suspends, so the toast text is loaded inside
                                        // the launched coroutine.
                                        impl.toastService.showToast(getString(Res.string.age_check_passed_toast))
                                        impl.callback(AgeCheckResult.succeeded)
                                    }
                                },
                            ),
                        )
                    }
                }
            }
        }
    }
}
