package com.bytedance.dreamina.generateimpl.verify

/** How the credits, membership and login checks before a generation ended. */
sealed class VerifyState {
    object Success : VerifyState()

    /** error says why; creditsNotEnough marks a shortfall of credits or uses. */
    data class VerifyFail(
        val error: Throwable? = null,
        val canRetry: Boolean = true,
        val creditsNotEnough: Boolean = false,
    ) : VerifyState() {
        fun isCreditsNotEnough(): Boolean = creditsNotEnough
    }

    object LoginFail : VerifyState()

    object IdentifyFail : VerifyState()
}
