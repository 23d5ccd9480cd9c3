/*
 * Polls the order-query endpoint for one order until the order is settled, rejected, or 20 seconds
 * have passed, and turns the outcome into a PayResult. process checks the order ID and builds the
 * request map, pollWithExponentialBackoff runs the loop, executePollingRequest sends one request
 * and classifies it, and handleRetry sleeps between rounds. The instance keeps logId and pollCount
 * from the latest round. process copies logId into the result, and createReporter passes both
 * values to the reporter as they stand when it is called.
 */
package com.lemon.clipmonetize.biz.payment.impl.main.task

import com.lemon.clipmonetize.biz.payment.api.data.ErrorDomain
import com.lemon.clipmonetize.biz.payment.api.data.IAPError
import com.lemon.clipmonetize.biz.payment.api.data.IAPErrorCode
import com.lemon.clipmonetize.biz.payment.data.FlowContext
import com.lemon.clipmonetize.biz.payment.data.IExtendApi
import com.lemon.clipmonetize.biz.payment.data.PayResult
import com.lemon.clipmonetize.biz.payment.impl.main.reporter.PaymentFlowReporter
import com.lemon.clipmonetize.biz.payment.impl.main.reporter.QueryOrderStatusReporter
import com.lemon.clipmonetize.biz.payment.impl.main.task.base.PaymentTask
import com.lemon.clipmonetize.infra.json.toJsonElement
import com.lemon.clipmonetize.infra.spi.ServiceManager
import com.lemon.clipmonetize.infra.utils.System
import com.lemon.lv.clipmonetize.core.PlatformDelegate
import com.lemon.lv.clipmonetize.data.postWithStat
import com.lemon.lv.clipmonetize.platform.utils.BLog
import com.lemon.lv.clipmonetize.platform.utils.parseResponse
import com.lemon.lv.clipmonetize.platform.utils.ResponseData
import kotlinx.coroutines.delay

/**
 * 查询订单状态任务
 *
 * 在订单创建后轮询查询订单状态，直到：
 * - 查询成功
 * - 查询失败
 * - 达到最大超时时间
 *
 * 业务逻辑：
 * 1. 调用订单查询 API 获取最新订单状态
 * 2. 如果订单处理中或网络异常，使用指数退避重试
 * 3. 上报查询状态
 *
 * 使用指数退避优化：
 * - 初始间隔 1 秒，每次乘以 2
 * - 最大间隔 20 秒
 */
class QueryOrderTask : PaymentTask {

    private var taskName: String = "query_order"
    private var logId: String? = null  // 缓存最后一次 log_id，用于事件上报
    /**
     * Counts only rounds whose post returned without throwing, because the increment comes after
     * postWithStat. Nothing in this class resets it.
     */
    private var pollCount: Int = 0  // 记录轮询次数

    override val name: String get() = taskName

    /**
     * Reads logId and pollCount at call time, so a reporter built after polling sees the last log
     * ID and the total round count; before any round it gets "" and 0.
     */
    override fun createReporter(context: FlowContext, error: IAPError?): PaymentFlowReporter {
        return QueryOrderStatusReporter(context, error, name, logId ?: "", pollCount)
    }

    /**
     * 查询结果数据类
     * 封装 executePollingRequest 的返回状态
     */
    private data class PollResult(
        // 查询是否成功
        val success: Boolean = false,
        // 是否需要继续轮询
        val shouldRetry: Boolean = false,
        // 错误信息（用于日志）
        val exceptionMessage: String? = null,
        // 解析后的响应数据
        val responseData: ResponseData? = null,
        // 错误实体（结构化错误信息）
        val iapError: IAPError? = null
    )

    override suspend fun process(flowContext: FlowContext): PayResult {
        val orderId = flowContext.paymentInfo.orderInfo.orderId
        /**
         * A null or empty ID returns PARAMETER_ERROR at once, with "unknown" as the order ID and
         * no request sent. This result carries no log_id or path keys.
         */
        if (orderId.isNullOrEmpty()) {
            return PayResult(IAPError(
                iapCode = IAPErrorCode.PARAMETER_ERROR,
                errorDomain = ErrorDomain.CLIENT,
                taskName = name,
            ), mutableMapOf("order_id" to "unknown"))
        }
        /**
         * Exceptions thrown inside a single request are caught in executePollingRequest and
         * retried. This catch handles failures outside it, such as reading the app context or
         * building the request map.
         */
        try {
            // 构建查询请求参数
            val config = PlatformDelegate.getInstance().appContext
            val requestMap = mapOf(
                "app_id" to config.getAppId(),
                "order_id" to orderId,
                "language" to java.util.Locale.getDefault().language
            )
            // 轮询查询订单状态
            return pollWithExponentialBackoff(flowContext, requestMap, orderId).also {
                // 在 data 中添加 log_id
                it.extraInfo["log_id"] = logId ?: ""
                // The log_id and path keys are added to every result that polling returns,
                // including success, failure and timeout.
                it.extraInfo["path"] = flowContext.channelConfig.queryTradePath
            }
        } catch (e: Exception) {
            val error = IAPError(
                iapCode = IAPErrorCode.UNKNOWN_ERROR,
                errorDomain = ErrorDomain.CLIENT,
                errorMessage = e.message,
                taskName = name,
                serverMessage = "exception in json",
            )
            return PayResult(error, extraInfo = mutableMapOf<String, Any?>("order_id" to orderId).apply {
                // 在 data 中添加 log_id
                this["log_id"] = logId ?: ""
                this["path"] = flowContext.channelConfig.queryTradePath
            })
        }
    }

    /**
     * 等待本次间隔（不超过剩余时间），并计算下次间隔
     *
     * @param startTime 轮询开始时间
     * @param currentInterval 当前间隔
     * @return 下次间隔
     */
    private suspend fun handleRetry(startTime: Long, currentInterval: Long): Long {
        val maxTimeout = 20 * 1000L
        val maxInterval = 20 * 1000L

        // 计算剩余时间和本次间隔
        val remainingTime = maxTimeout - (System.currentTimeMillis() - startTime)
        // The wait is the smallest of the current interval, the time left and 20 s. For example,
        // at 15 s elapsed with an interval of 16 s, the wait is 5 s. If the time left is already
        // negative, the result is not positive and the wait is skipped.
        val actualInterval = currentInterval.coerceAtMost(remainingTime.coerceAtMost(maxInterval))

        // 使用 delay() 等待
        if (actualInterval > 0) {
            delay(actualInterval)
        }

        // 计算下次间隔（每次翻倍）
        return (currentInterval * 2).coerceAtMost(maxInterval)
    }

    /**
     * 使用指数退避的轮询查询订单状态
     *
     * @param flowContext 全局上下文（包含所有状态和依赖）
     * @param requestMap 请求参数
     * @param orderId 订单ID
     * @return 支付结果
     */
    private suspend fun pollWithExponentialBackoff(
        flowContext: FlowContext,
        requestMap: Map<String, Any?>,
        orderId: String
    ): PayResult {
        val startTime = System.currentTimeMillis()
        val maxTimeout = 20 * 1000L
        var currentInterval = 1000L
        var lastResult: PollResult? = null

        // The deadline is checked only before each request, so a request still in flight can
        // finish after 20 s. If requests take almost no time, they start at about 0, 1, 3, 7 and
        // 15 s. The last wait ends at 20 s and the loop exits.
        while (System.currentTimeMillis() - startTime < maxTimeout) {
            // 执行查询请求
            val pollResult = executePollingRequest(flowContext, requestMap)
            // Kept so the timeout result can report the server code and message from the final
            // round. These are null if that round threw, because no responseData was set.
            lastResult = pollResult  // 保存最后一次结果

            // 查询成功，返回结果
            if (pollResult.success) {
                return PayResult(IAPError(iapCode = IAPErrorCode.SUCCESS, taskName = name))
            }

            // 检查是否需要继续轮询
            if (!pollResult.shouldRetry) {
                // 查询结果决定不继续轮询
                val error = pollResult.iapError ?: IAPError(
                    iapCode = IAPErrorCode.UNKNOWN_ERROR,
                    errorDomain = ErrorDomain.CLIENT,
                    taskName = name,
                    serverCode = pollResult.responseData?.retCode,
                    serverMessage = pollResult.responseData?.errMsg,
                )
                return PayResult(
                    error = error,
                    extraInfo = mutableMapOf("order_id" to orderId)
                )
            }

            // 等待后计算下次间隔
            currentInterval = handleRetry(startTime, currentInterval)
        }

        // 超时，返回最后一次的响应信息
        val error = IAPError(
            iapCode = IAPErrorCode.QUERY_PENDING,
            errorDomain = ErrorDomain.SERVER,
            taskName = name,
            serverCode = lastResult?.responseData?.retCode,
            serverMessage = lastResult?.responseData?.errMsg,
        )
        return PayResult(
            error = error,
            extraInfo = mutableMapOf("order_id" to orderId)
        )
    }

    /**
     * 执行单次查询请求
     *
     * @param flowContext 全局上下文（包含所有状态和依赖）
     * @param requestMap 请求参数
     * @return 查询结果封装对象
     */
    private suspend fun executePollingRequest(
        flowContext: FlowContext,
        requestMap: Map<String, Any?>
    ): PollResult {
        try {
            val response = PlatformDelegate.getInstance().postWithStat(
                flowContext.channelConfig.queryTradePath,
                requestMap.toJsonElement().toString()
            )
            // 记录轮询循环节拍
            pollCount++
            // 上报查询响应
            ServiceManager.getService(IExtendApi::class)?.reportQueryOrderResponse(response.body, flowContext.paymentInfo)

            // logId is overwritten on every parsed response. If parsing throws, the value from the
            // previous round stays.
            val responseData = parseResponse(response.body)
            logId = responseData.logId
            // The status is read from the order info in the flow context, not from responseData.
            // The match ignores case, so "processing" counts as PROCESSING. A null status falls
            // into the failure branch.
            val status = flowContext.paymentInfo.orderInfo.orderStatus?.uppercase()
            return when (status) {
                "SUCCESS" -> {
                    PollResult(
                        success = true,
                        shouldRetry = false,
                        responseData = responseData,
                        iapError = IAPError(
                            iapCode = IAPErrorCode.SUCCESS,
                            taskName = name,
                        )
                    )
                }

                "PROCESSING" -> {
                    BLog.warn(name, "订单处理中，继续轮询...")
                    PollResult(
                        success = false,
                        shouldRetry = true,
                        responseData = responseData,
                        iapError = IAPError(
                            iapCode = IAPErrorCode.QUERY_PENDING,
                            errorDomain = ErrorDomain.CLIENT,
                            taskName = name,
                            errorMessage = "query order pending",
                            serverCode = responseData.retCode,
                        )
                    )
                }

                else -> {
                    PollResult(
                        success = false,
                        shouldRetry = false,
                        responseData = responseData,
                        iapError = if (response.isSuccess) {
                            IAPError(
                                iapCode = IAPErrorCode.QUERY_FAILURE,
                                errorDomain = ErrorDomain.CLIENT,
                                taskName = name,
                                errorMessage = "query order failure",
                                serverMessage = responseData.errMsg,
                                serverCode = responseData.retCode,
                            )
                        } else {
                            IAPError(
                                iapCode = IAPErrorCode.QUERY_FAILURE,
                                errorDomain = ErrorDomain.NETWORK,
                                taskName = name,
                                serverCode = response.code.toString(),
                                serverMessage = response.message,
                            )
                        }
                    )
                }
            }
        } catch (e: Exception) {
            BLog.printThrowable("网络异常，继续轮询...", e)
            // Any thrown exception counts as retryable. The round carries no responseData or
            // iapError, so it only adds to the time used.
            return PollResult(
                shouldRetry = true,  // 网络异常继续重试
                exceptionMessage = e.message
            )
        }
    }

    /**
     * The task is never skipped by this check.
     */
    override fun shouldExecute(flowContext: FlowContext): Boolean {
        return true
    }
}
