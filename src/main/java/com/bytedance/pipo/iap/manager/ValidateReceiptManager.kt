/*
 * Validates a purchase receipt against the server, with bounded retries and one overall timeout,
 * and reports at most one outcome to a ValidateReceiptState callback. startValidate stores the
 * callback, sends the first request and arms a timeout. After that, a main-looper Handler either
 * resends the request after a growing delay or fires the timeout. Server replies are sorted by
 * verify status into success, a retry or a final failure. finishCallback takes the callback under
 * a lock and clears it, so the first outcome wins and anything arriving later is dropped.
 */
package com.bytedance.pipo.iap.manager

import android.os.Handler
import android.os.Looper
import android.os.Message

import com.bytedance.pipo.iap.common.ability.IapCommonAbilitySupport
import com.bytedance.pipo.iap.common.ability.IapResult
import com.bytedance.pipo.iap.common.ability.model.api.entity.BaseResponse
import com.bytedance.pipo.iap.common.ability.model.api.entity.ValidateReceiptData
import com.bytedance.pipo.iap.common.ability.model.api.entity.ValidateReceiptInfo
import com.bytedance.pipo.iap.common.ability.model.api.entity.ValidateReceiptRequest
import com.bytedance.pipo.iap.common.ability.model.api.entity.VerifyStatus
import com.bytedance.pipo.iap.model.AbsResult
import com.bytedance.pipo.iap.state.nomal.ValidateReceiptState
import com.bytedance.pipo.payment.common.lib.callback.ApiCallback
import com.bytedance.pipo.payment.common.lib.support.CommonAbilitySupport

internal class ValidateReceiptManager(
    val info: ValidateReceiptInfo,
    val channelId: String?
) {
    companion object {
        private const val WHAT_VALIDATE = 1
        private const val WHAT_TIMEOUT = 2
        private const val MAX_RETRY_COUNT = 8
    }

    private val logTag = ValidateReceiptManager::class.java.simpleName

    /**
     * Non-null only between startValidate and the first finish; finishCallback swaps it to null,
     * and retryOrFail schedules nothing once it is null.
     */
    @Volatile
    private var callback: ValidateReceiptState.ValidateReceiptCallback? = null

    /** 校验次数 */
    private var validateCount = 1
    /**
     * validateCount starts at 1 and counts requests sent; a retry is scheduled only while it is
     * below 8, so at most 8 requests go out before a retryable result turns into a failure.
     */
    private val maxRetryCount = MAX_RETRY_COUNT

    /**
     * Runs on the main looper, so retry and timeout messages are handled on the main thread
     * whatever thread the API callback used.
     */
    private val workHandler = WorkHandler(this)

    private class WorkHandler(
        private val manager: ValidateReceiptManager
    ) : Handler(Looper.getMainLooper()) {

        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            when (msg.what) {
                WHAT_VALIDATE -> {
                    manager.sendValidateRequest()
                }

                // A timeout ends the validation as a failure with an UNKNOWN status, and it passes
                // WHAT_VALIDATE so that finishCallback drops any queued retry.
                WHAT_TIMEOUT -> {
                    CommonAbilitySupport.getInstance().getLogger().e(
                        "ValidateReceiptManager", "validate timeout"
                    )
                    val timeoutResult = IapResult(
                        214,
                        2142,
                        "validate timeout"
                    )
                    timeoutResult.g(VerifyStatus.UNKNOWN.name)
                    manager.finishCallback(
                        false, WHAT_VALIDATE, timeoutResult
                    )
                }
            }
        }
    }

    private val validateCallback =
        object : ApiCallback<BaseResponse<ValidateReceiptData>>() {
            override fun onSuccess(response: BaseResponse<ValidateReceiptData>) {
                CommonAbilitySupport.getInstance().getLogger().d(
                    logTag,
                    "errorCode:${response.data?.errorCode}, errorMessage is:${response.data?.errorMessage}, verifyStatus is:${response.data?.verifyStatus}"
                )
                // let is used without a safe call, so both a null and an empty status become
                // UNKNOWN and then count as retryable.
                val verifyStatus = response.data?.verifyStatus.let {
                    if (it.isNullOrEmpty()) VerifyStatus.UNKNOWN.name else it
                }
                val result = IapResult(
                    214,
                    response.data?.errorCode,
                    response.data?.errorMessage
                )
                result.g(verifyStatus)
                when {
                    verifyStatus == VerifyStatus.SUCCESS.name -> {
                        CommonAbilitySupport.getInstance().getLogger().i(
                            logTag, "$logTag: validate success, validate count: $validateCount"
                        )
                        // Passes WHAT_TIMEOUT so the pending timeout message is removed; the
                        // result sent is a fresh IapResult, not the server one.
                        finishCallback(
                            true,
                            WHAT_TIMEOUT,
                            IapResult(),
                            response.data?.merchantUserId,
                            response.data?.pipoTradeOrderId
                        )
                    }

                    // UNKNOWN and DIRECT_RETRY may retry; any other status that is not SUCCESS
                    // fails at once with the server's code and message.
                    verifyStatus == VerifyStatus.UNKNOWN.name || verifyStatus == VerifyStatus.DIRECT_RETRY.name -> {
                        retryOrFail(result, true)
                    }

                    else -> {
                        retryOrFail(result, false)
                    }
                }
            }

            // A failed call is always treated as an UNKNOWN status and goes down the retry path.
            override fun onFailed(result: AbsResult) {
                val pipoResult = IapResult.a(result)
                pipoResult.g(VerifyStatus.UNKNOWN.name)
                retryOrFail(pipoResult, true)
            }
        }

    /**
     * Only true when CommonAbilitySupport.getInstance().g().b() holds and the lookup for this channelSkuId
     * returns true. A null at either step gives false.
     */
    private fun shouldMockValidate(): Boolean {
        return kotlin.run {
            if (CommonAbilitySupport.getInstance().g().b()) {
                CommonAbilitySupport.getInstance().g().d().m?.b(info.channelSkuId)
            } else {
                null
            }
        } ?: false
    }

    private fun sendValidateRequest() {
        CommonAbilitySupport.getInstance().getLogger().i(
            logTag, "ValidateReceiptManager: begin validate receipt, validate count:$validateCount"
        )
        workHandler.removeMessages(WHAT_VALIDATE)
        // When the mock flag holds, no request is sent: each attempt yields DIRECT_RETRY, so the
        // manager steps through the retry delays and fails at the cap unless the timeout fires
        // first.
        if (shouldMockValidate()) {
            val mockResult = IapResult()
            mockResult.f(214)
            mockResult.g(VerifyStatus.DIRECT_RETRY.name)
            retryOrFail(mockResult, true)
            return
        }
        val validateReceiptRequest = ValidateReceiptRequest(info)
        validateReceiptRequest.merchantId = validateReceiptRequest.info.merchantId
        IapCommonAbilitySupport.getInstance().d().j(channelId, validateReceiptRequest, validateCallback)
    }

    /**
     * The delay in seconds grows with the attempt number and is clamped to 1..5: counts 1, 2, 3,
     * 4, 5, 6 and 7 give 1, 2, 3, 4, 5, 5 and 5, so seven retries add 25 seconds of waiting.
     */
    private fun getRetryDelay(count: Int) = count.coerceAtLeast(1).coerceAtMost(5).toLong()

    fun startValidate(
        callback: ValidateReceiptState.ValidateReceiptCallback
    ) {
        CommonAbilitySupport.getInstance().getLogger().i(logTag, "ValidateReceiptManager: start validate receipt")
        this.callback = callback
        sendValidateRequest()
        // The timeout is armed once, after the first send, and retries do not reset it; its delay
        // from h().h() is taken as milliseconds.
        workHandler.sendEmptyMessageDelayed(WHAT_TIMEOUT, CommonAbilitySupport.getInstance().h().h())
    }

    private fun retryOrFail(result: IapResult, canRetry: Boolean) {
        if (canRetry) {
            if (validateCount < maxRetryCount) {
                if (callback != null) {
                    val nextDelay = getRetryDelay(validateCount)
                    // The count goes up when the retry is scheduled, so the value handed to the
                    // callback equals the number of requests sent.
                    validateCount++
                    CommonAbilitySupport.getInstance().getLogger().d(
                        logTag,
                        "ValidateReceiptManager: prepare delay ${nextDelay}s retry validate receipt."
                    )
                    workHandler.sendEmptyMessageDelayed(WHAT_VALIDATE, nextDelay * 1000)
                }

                return
            } else {
                CommonAbilitySupport.getInstance().getLogger().e(
                    logTag,
                    "ValidateReceiptManager: validate receipt validate count is greater than maxRetryCount."
                )
            }
        } else {
            CommonAbilitySupport.getInstance().getLogger().e(
                logTag, "ValidateReceiptManager: validate receipt fail and can't retry"
            )
        }
        // Reached for a non-retryable status or an exhausted retry budget; WHAT_TIMEOUT is passed
        // so the timeout message is cancelled.
        finishCallback(false, WHAT_TIMEOUT, result)
    }

    private fun finishCallback(
        isSuccess: Boolean,
        code: Int,
        iapResult: IapResult,
        merchantUserId: String? = null,
        tradeOrderId: String? = null
    ) {
        var finishingCallback: ValidateReceiptState.ValidateReceiptCallback? = null
        // Checked again under the lock so that when success, failure and timeout race, only the
        // first caller gets the callback and the rest see null.
        if (this.callback != null) {
            synchronized(this) {
                if (this.callback != null) {
                    finishingCallback = this.callback
                    this.callback = null
                }
            }
        }
        workHandler.removeMessages(code)
        if (finishingCallback != null) {
            CommonAbilitySupport.getInstance().getLogger().d(
                logTag,
                "finishValidateCallback $isSuccess ${iapResult.detailCode}"
            )
            if (isSuccess) {
                finishingCallback!!.c(merchantUserId, tradeOrderId, validateCount)
            } else {
                finishingCallback!!.a(iapResult, validateCount)
            }
        }
    }
}
