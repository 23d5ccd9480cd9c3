/*
 * Runs one payment as an ordered chain of tasks on a background coroutine and reports progress and
 * the final outcome through a caller-supplied callback. `startFlow` first rejects a repeated start
 * or a missing channel config, and returns the error at once. Otherwise it builds a `FlowContext`
 * and runs the region's task list. Each task's output is merged into the shared data that later
 * tasks read. Tasks report start and finish on the main thread, the final result is also delivered
 * there, and `setCallback` must be called before `startFlow` or no callback fires.
 */
package com.lemon.clipmonetize.biz.payment.impl.main

import com.lemon.clipmonetize.biz.payment.api.data.ChannelPayConfig
import com.lemon.clipmonetize.biz.payment.api.data.ErrorDomain
import com.lemon.clipmonetize.biz.payment.api.data.IAPError
import com.lemon.clipmonetize.biz.payment.api.data.IAPErrorCode
import com.lemon.clipmonetize.biz.payment.api.data.PaymentCallParams
import com.lemon.clipmonetize.biz.payment.api.data.PaymentFlowCallback
import com.lemon.clipmonetize.biz.payment.api.data.PaymentFlowChain
import com.lemon.clipmonetize.biz.payment.data.FlowContext
import com.lemon.clipmonetize.biz.payment.data.PayResult
import com.lemon.clipmonetize.biz.payment.data.createPaymentCallResult
import com.lemon.clipmonetize.biz.payment.data.createPaymentInfo
import com.lemon.clipmonetize.biz.payment.impl.main.reporter.PaymentFlowReporter
import com.lemon.clipmonetize.biz.payment.impl.main.reporter.PaymentResultReporter
import com.lemon.clipmonetize.biz.payment.impl.main.task.base.OverseaPaymentTaskFactory
import com.lemon.clipmonetize.biz.payment.impl.main.task.base.ProdPaymentTaskFactory
import com.lemon.clipmonetize.infra.foundation.NotificationCenter
import com.lemon.lv.clipmonetize.core.PlatformDelegate
import com.lemon.lv.clipmonetize.platform.utils.BLog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 支付流程链
 */
class TaskBasedFlowChain(
    private val callParams: PaymentCallParams,
    private val channelConfig: ChannelPayConfig?
) : PaymentFlowChain {

    /**
     * Timing key for the whole flow; `startFlow` starts it and the final report step ends it under
     * the same key via `getReportKey`.
     */
    private val reportKey: String = "payment_result"
    private var scope: CoroutineScope = CoroutineScope(Dispatchers.IO + SupervisorJob())
    /**
     * Set inside the launched coroutine, so a non-null value marks a flow that has already
     * started.
     */
    private var flowContext: FlowContext? = null
    private var callback: PaymentFlowCallback? = null

    override fun startFlow() {
        BLog.warn(TAG, "startFlow")
        
        // A second call after the context exists never launches work; it only sends a
        // repeat-payment error through the callback, if one is set.
        if (flowContext != null){
            BLog.info(TAG, "重复支付")
            val iapError = IAPError(
                iapCode = IAPErrorCode.REPEAT_PAYMENT_ERROR,
                errorDomain = ErrorDomain.CLIENT,
                errorMessage = "重复支付",
                taskName = "startPay",
                extra = mapOf("product_id" to callParams.productId)
            )
            // The result is built from `callParams` because no `FlowContext` exists on this path.
            val paymentCallResult = createPaymentCallResult(createPaymentInfo(callParams), iapError)
            callback?.onResult(paymentCallResult)
            return
        }

        // With no channel config nothing is launched or timed, and the caller gets an
        // initialization error instead.
        if (channelConfig == null) {
            BLog.info(TAG, "createPaymentFlow: 未初始化")
            val iapError = IAPError(
                iapCode = IAPErrorCode.INITIALIZED_ERROR,
                errorDomain = ErrorDomain.CLIENT,
                errorMessage = "支付服务配置未初始化",
                taskName = "startPay",
                extra = mapOf("product_id" to callParams.productId)
            )
            val paymentCallResult = createPaymentCallResult(createPaymentInfo(callParams), iapError)
            callback?.onResult(paymentCallResult)
            return
        }

        PaymentTimeRecorder.startRecord(reportKey)

        // Task work runs on IO/Default dispatchers, while every callback call hops to
        // `Dispatchers.Main`. The `SupervisorJob` keeps one failed launch from cancelling the
        // scope.
        scope.launch {
            val context = FlowContext(
                paymentInfo = createPaymentInfo(callParams),
                channelConfig = channelConfig,
                sharedData = mutableMapOf(),
                isTerminated = false
            )
            val paymentInfo = context.paymentInfo
            flowContext = context
            // Every path through the try yields an `IAPError`, which becomes the one final result;
            // exceptions from any task are turned into an error instead of escaping the coroutine.
            val iapError = try {
                // 获取所有任务
                val tasks = if (PlatformDelegate.getInstance().appContext.isOversea) {
                    OverseaPaymentTaskFactory.createTasks()
                } else {
                    ProdPaymentTaskFactory.createTasks()
                }

                var lastResult: PayResult? = null

                // 按顺序执行任务，每个任务独立触发状态更新
                for (task in tasks) {
                    // A task whose `shouldExecute` returns false is skipped without callbacks or a
                    // report, and the loop moves on to the next task.
                    PaymentTimeRecorder.startRecord(task.name)
                    if (task.shouldExecute(context)) {
                        BLog.warn(TAG, "startFlow: task: ${task.name}")
                        
                        // 任务开始时触发状态更新（同步等待）
                        withContext(Dispatchers.Main) {
                            callback?.onTaskStart(task.name)
                        }

                        // 执行任务
                        val result = withContext(Dispatchers.Default) {
                            task.process(context)  // 任务在后台执行
                        }
                        lastResult = result

                        PaymentTimeRecorder.endRecord(task.name)
                        
                        // 任务完成后立即更新 context 的 sharedData（为下个任务准备）
                        context.sharedData.putAll(result.extraInfo)
                        context.sharedData.putAll(result.error.extra)
                        withContext(Dispatchers.Main) {
                            callback?.let {
                                val iapError = result.error
                                // This mutates `result.error` itself, so the same error object,
                                // now carrying all shared data, is later returned when this task
                                // is the last to fail.
                                iapError.putAll(context.sharedData)
                                it.onTaskFinish(task.name, iapError)
                            }
                        }

                        // 上报任务执行结果
                        val reporter = task.createReporter(context, result.error)
                        val reportname = reporter.event.eventName


                        val reportData: MutableMap<String, Any?> = mutableMapOf<String, Any?>().apply {
                            putAll(reporter.params)
                            // Keys from the payment's `extraParams` are added last and override
                            // the reporter's own params on duplicates.
                            putAll(paymentInfo.extraParams ?: mutableMapOf())
                        }

                        PlatformDelegate.getInstance().reportEvent(reportname,reportData)

                        // The chain stops at the first failed task or when a task sets
                        // `isTerminated`; a terminated but successful task still counts as the
                        // last result.
                        if (!result.isSuccess || context.isTerminated) {
                            BLog.verbose(TAG, "startFlow: task: ${task.name} failed: ${result.error.errorMessage}")
                            break
                        }

                    }
                }

                // 返回最后一个任务的结果
                lastResult?.takeIf { !it.isSuccess }?.error?.apply { putAll(context.sharedData) }
                ?: run {
                    BLog.verbose(TAG, "startFlow: all tasks succeeded")

                    // 所有任务成功，返回最后的结果
                    lastResult?.error ?: IAPError(
                        iapCode = IAPErrorCode.SUCCESS,
                        extra = context.sharedData
                    )
                }
            } catch (e: Exception) {
                BLog.info(TAG, "startFlow: exception: ${e.message}")
                // 捕获任务执行过程中的异常，包括其他场景的意外异常
                IAPError(
                    iapCode = IAPErrorCode.UNKNOWN_ERROR,
                    errorDomain = ErrorDomain.CLIENT,
                    errorMessage = e.message,
                    extra = mapOf(
                        "exception_type" to (e::class.simpleName ?: "Unknown"),
                        "exception_message" to (e.message ?: "Unknown error"),
                        "stack_trace" to e.stackTraceToString().take(200) // 只取前200个字符
                    )
                )
            }

            val paymentCallResult = createPaymentCallResult(paymentInfo, iapError)

            // Success is detected by comparing the numeric code, and only then is
            // `payment_success` broadcast on the main thread.
            if (iapError.errorCode == IAPErrorCode.SUCCESS.code) {
                withContext(Dispatchers.Main) {
                    NotificationCenter.post("payment_success",null)
                }
            }
            
            // 最后一次上报
            PaymentTimeRecorder.endRecord(getReportKey())
            
            // The flow-level report uses `PaymentResultReporter` and the same
            // params-then-`extraParams` merge as the per-task reports.
            val reporter = createReporter(context, paymentCallResult.error)
            val reportname = reporter.event.eventName

            val reportData: MutableMap<String, Any?> = mutableMapOf<String, Any?>().apply {
                putAll(reporter.params)
                putAll(paymentInfo.extraParams ?: mutableMapOf())
            }

            PlatformDelegate.getInstance().reportEvent(reportname,reportData)

            // 结果回调主线程
            withContext(Dispatchers.Main) {
                callback?.onResult(paymentCallResult)
            }

        }

    }



    /**
     * Returns this chain, so the call can be chained straight into `startFlow`.
     */
    override fun setCallback(cb: PaymentFlowCallback): PaymentFlowChain {
        this.callback = cb
        return this
    }

    fun getReportKey(): String = reportKey

    fun createReporter(
        context: FlowContext,
        iapError: IAPError
    ): PaymentFlowReporter {
        return PaymentResultReporter(context, iapError, reportKey)
    }

    companion object {
        private const val TAG = "multi pay-TaskBasedFlowChain: "
    }
}
