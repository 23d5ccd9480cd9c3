package com.lemon.lv.clipmonetize.platform

import com.lemon.lv.clipmonetize.data.AuthenticationResult
import com.lemon.lv.clipmonetize.wrapper.ResourcePayConfig

/** How a benefit check ended, as the loading UI is told. */
sealed class VerifyResult {
    object Success : VerifyResult()
    object NoPayWall : VerifyResult()
    class VerifyFail(val exception: Throwable) : VerifyResult()
}

/**
 * The loading UI of a benefit check: shown until it gets the result.
 */
interface ILoading {
    /** True once the loading UI is up and the check may proceed. */
    fun isReady(): Boolean = true

    fun onVerifyResult(result: VerifyResult)
}

/** Suspends, checking every 50 ms, until the loading UI reports ready. */
suspend fun ILoading.waitUntilReady() {
    while (!isReady()) kotlinx.coroutines.delay(50)
}

/** Messages the commerce code shows as toasts. */
enum class StringRes {
    BadNetwork,
    FailedRetry,
}

/**
 * Navigation that the commerce facade offers the host.
 */
interface IRouter

/**
 * Lets the host stop a benefit check before it starts or after it succeeds.
 */
interface IAuthenticationInterceptor {
    fun interceptBeforeStart(config: ResourcePayConfig): Boolean
    fun interceptAfterSucceed(config: ResourcePayConfig, result: AuthenticationResult): Boolean
}
