/*
 * Creates a purchase order on the server as one step of a payment flow, and runs only while the
 * flow context has no order id. process looks up the IExtendApi service and merges its config into
 * the payment info. It then either hands the whole job to createCustomOrder, when a custom order
 * type is set, or runs handleCreateOrderProcess. That path builds a JSON body, lets the extension
 * inject parameters, posts with retries and parses the reply. The order path's results and caught
 * exceptions get order id, subscription id and log id added to extraInfo. requestCount and logId
 * are instance state filled during the request and read later by createReporter.
 */
package com.lemon.clipmonetize.biz.payment.impl.main.task

import com.lemon.clipmonetize.biz.payment.api.data.ErrorDomain
import com.lemon.clipmonetize.biz.payment.api.data.IAPError
import com.lemon.clipmonetize.biz.payment.api.data.IAPErrorCode
import com.lemon.clipmonetize.biz.payment.api.data.ProductType
import com.lemon.clipmonetize.biz.payment.data.FlowContext
import com.lemon.clipmonetize.biz.payment.data.IExtendApi
import com.lemon.clipmonetize.biz.payment.data.PayResult
import com.lemon.clipmonetize.biz.payment.impl.main.reporter.CreateOrderReporter
import com.lemon.clipmonetize.biz.payment.impl.main.reporter.PaymentFlowReporter
import com.lemon.clipmonetize.biz.payment.impl.main.task.base.PaymentTask
import com.lemon.clipmonetize.infra.json.toJsonObject
import com.lemon.clipmonetize.infra.spi.ServiceManager
import com.lemon.lv.clipmonetize.core.PlatformDelegate
import com.lemon.lv.clipmonetize.data.postWithStat
import com.lemon.lv.clipmonetize.platform.HttpResponse
import com.lemon.lv.clipmonetize.platform.utils.BLog
import com.lemon.lv.clipmonetize.platform.utils.parseResponse
import com.lemon.lv.clipmonetize.util.requestRetryWithLastResult
import hashing.RetryCondition

/**
 * 创建订单任务
 * 
 * 处理订单创建流程，包括：
 * 1. 从FlowContext获取购买参数
 * 2. 调用创建订单接口（带重试）
 * 3. 返回创建结果
 */
class CreateOrderTask() : PaymentTask {

    companion object {
        /**
         * Only an explicit isSuccess == true counts as success; a null response or a null or false
         * flag is treated as a failure.
         */
        private fun isResponseFailed(response: HttpResponse?): Boolean {
            return !(response?.isSuccess == true)
        }
    }

    /**
     * Used as the log tag, as taskName in every IAPError built here, and as the reporter's
     * stepName.
     */
    override val name = "create_order"

    // ==================== Reporter相关字段 ====================
    /** IAP Create Order接口请求次数 */
    private var requestCount: Int = 0

    /** IAP Create Order接口的LogId（用于日志关联） */
    private var logId: String? = null


    /**
     * Runs only while the purchase has no order id yet.
     */
    override fun shouldExecute(flowContext: FlowContext): Boolean {
        // 订单ID为空时返回true
        return flowContext.paymentInfo.orderInfo.orderId.isNullOrEmpty()
    }

    /**
     * 解析创建订单请求使用的path
     * 
     * - 有扩展实现且非海外版时，由扩展实现按商品类型和group id选择
     * - 否则使用默认path
     */
    private fun resolvePath(context: FlowContext): String {
        // May be null when no extension is registered, which selects the default path below.
        val extendApi = ServiceManager.getService(IExtendApi::class)

        // Overseas builds always use the configured path, even when an extension is registered.
        if (null == extendApi || PlatformDelegate.getInstance().appContext.isOversea()) {
            return context.requestConfig.path
        }
        val group = context.paymentInfo.productType
        val option = context.paymentInfo.preOrderCallParams
        // groupId is passed as null when preOrderCallParams is null.
        return extendApi.getCreateOrderPath(group, option?.groupId)
    }

  /**
     * 构建请求参数（海外版与国内版不同）
     */
    private fun buildRequestParams(context: FlowContext): Map<String, Any?> {
        // The result is merged into a map that already holds product_id, so none of these keys
        // replaces it.
        val params = mutableMapOf<String, Any?>()
        val paymentInfo = context.paymentInfo
        val options = paymentInfo.preOrderCallParams
        // pms_trade is sent in both the overseas and the domestic variant whenever it is non-null.
        options?.pmsTrade?.let {
            params["pms_trade"] = it
        }
        // ================== 第 1 步：根据版本添加特定参数 ==================
        val isOversea = PlatformDelegate.getInstance().appContext.isOversea()
        // Overseas sends trade_type from the product type, plus pay_channel, benefit_target and
        // scene; none of the domestic-only keys below are sent.
        if (isOversea == true) {
            params["trade_type"] = paymentInfo.productType.value
            paymentInfo.preOrderCallParams?.let { purchaseOptions ->
                params["pay_channel"] = purchaseOptions.payChannel ?: ""
                purchaseOptions.benefitTarget?.let { benefitTarget ->
                    if (benefitTarget.isNotEmpty()) {
                        // benefit_target is omitted when null or empty.
                        params["benefit_target"] = purchaseOptions.benefitTarget
                    }
                }
                // scene is omitted when null or empty; the same rule applies in the domestic
                // branch.
                purchaseOptions.scene?.takeIf { it.isNotEmpty() }?.let {
                    params["scene"] = purchaseOptions.scene
                }
            }
        }else {
            // ================== 第 2 步：添加购买选项的基本参数 ==================
            paymentInfo.preOrderCallParams?.let { purchaseOptions ->
                purchaseOptions.scene?.takeIf { it.isNotEmpty() }?.let {
                    params["scene"] = purchaseOptions.scene
                }
                // pay_channel is always present, as "" when unset, but only when
                // preOrderCallParams exists; with no options neither variant sends it.
                params["pay_channel"] = purchaseOptions.payChannel ?: ""

                // ================== 第 3 步：添加可选参数 ==================
                purchaseOptions.isTrial?.let {
                    // is_trial is sent whenever it is non-null, so an explicit false is still
                    // included.
                    params["is_trial"] = it
                }
                purchaseOptions.groupId?.takeIf { it.isNotEmpty() }?.let {
                    params["group_id"] = purchaseOptions.groupId
                }
                purchaseOptions.totalAmount?.let {
                    params["total_amount"] = it
                }

                // ================== 第 4 步：添加消耗品特定参数 ==================
                if (paymentInfo.productType == ProductType.consumables) {
                    // For consumables both goods fields are put even when null, unlike the
                    // optional keys above.
                    params["goods_type"] = purchaseOptions.goodsType
                    params["goods_id_str"] = purchaseOptions.goodsIdStr
                }
            }
        }
        return params
    }

    /**
     * 创建本步骤的上报器
     */
    override fun createReporter(context: FlowContext, error: IAPError?): PaymentFlowReporter {
        // The reporter takes logId and requestCount as they stand at call time; requestCount
        // counts every attempt made by this instance.
        val paymentMode = context.paymentInfo.orderInfo.paymentMode
        
        return CreateOrderReporter(
            flowContext = context,
            error = error,
            stepName = name,
            logId = logId ?: "",
            requestCount = requestCount,
            paymentMode = paymentMode
        )
    }

    override suspend fun process(flowContext: FlowContext): PayResult {

        // 获取IAP接口实现
        val iapApi = ServiceManager.getService(IExtendApi::class)
        // A missing extension fails at once with a client UNKNOWN_ERROR, and this result is not
        // passed through appendOrderInfo.
        if (iapApi == null) {
            // 实现未找到，购买失败
            BLog.info(name, "IExtendApi implementation not found")

            val error = IAPError(
                iapCode = IAPErrorCode.UNKNOWN_ERROR,
                errorDomain = ErrorDomain.CLIENT,
                errorMessage = "extendApi is null",
                taskName = name
            )
            return PayResult(error)
        }

        val paymentInfo = flowContext.paymentInfo

        // 用扩展实现的配置更新支付信息
        paymentInfo.updateExtendConfig(iapApi.getExtendConfig())
        try {
            // A null or empty customOrderType selects the built-in request; otherwise the
            // extension creates the order and this class never sets logId or requestCount for it.
            val result = if (paymentInfo.customOrderType.isNullOrEmpty()) {
                handleCreateOrderProcess(flowContext)
            } else {
                iapApi.createCustomOrder(flowContext)
            }
            // Passes the logId field, which only the built-in path sets after parsing a response.
            return appendOrderInfo(result, flowContext, logId)
        } catch (e: Exception) {
            // Catches what escapes the custom-order call, appendOrderInfo, and the parts of
            // handleCreateOrderProcess before its own try block, such as resolvePath.
            BLog.printThrowable("Exception: ${e.message}", e)

            // 根据异常信息推断函数名
            val stackTrace = e.stackTraceToString()
            // The source is guessed by substring: a message "injectCreateOrderParams failed" maps
            // to "injectCreateOrderParams", and any other or null message maps to "createOrder".
            val functionName = when {
                e.message?.contains("injectCreateOrderParams") == true -> "injectCreateOrderParams"
                e.message?.contains("parseCreateOrderResponse") == true -> "parseCreateOrderResponse"
                else -> "createOrder" // 默认归为createOrder
            }
            BLog.info(name, "Exception in $functionName: ${e.message}")

            val orderId = logId ?: ""
            val errorMessage = IAPError(
                IAPErrorCode.UNKNOWN_ERROR,
                ErrorDomain.CLIENT,
                e.message,
                name,
                serverMessage = "Error in $functionName"
            )
            // resolvePath runs again here, so the reported path is recomputed; the stack trace is
            // cut to its first 200 characters.
            return appendOrderInfo(PayResult(errorMessage, mutableMapOf(
                "product_id" to paymentInfo.productId,
                "path" to resolvePath(flowContext),
                "log_id" to orderId,
                "error_source" to functionName,
                "error_type" to (e::class.simpleName ?: "Unknown"),
                "stack_trace" to stackTrace.take(200)
            )), flowContext, orderId)
        }
    }

    private suspend fun handleCreateOrderProcess(flowContext: FlowContext): PayResult {
        val paymentInfo = flowContext.paymentInfo
        // Resolved once, so every retry posts to the same path and the result reports it.
        val usedPath = resolvePath(flowContext)  // 记录使用的path
        
        // 验证参数
        if (paymentInfo.productId.isEmpty()) {
            // An empty product id fails before any request is sent, so requestCount is unchanged.
            val error = IAPError(
                iapCode = IAPErrorCode.PARAMETER_ERROR,
                errorDomain = ErrorDomain.SERVER,
                errorMessage = "product id is null, can't make order.",
                taskName = name
            )
            return PayResult(error, mutableMapOf("product_id" to paymentInfo.productId, "path" to usedPath))
        }

        try {
            // 构建请求参数
            val baseParams = mutableMapOf<String, Any?>(
                "product_id" to paymentInfo.productId
            )
            // 添加额外参数
            baseParams.putAll(buildRequestParams(flowContext))
            
            // 添加购买选项
            paymentInfo.preOrderCallParams?.let { purchaseOptions ->
                purchaseOptions.extraParams?.let { baseParams.putAll(it) }
                // extraParams were merged after the built parameters, so they override any
                // same-named key, product_id included; extra is added only when non-null and
                // non-empty.
                if (!purchaseOptions.extra.isNullOrEmpty()) {
                    baseParams["extra"] = purchaseOptions.extra
                }
            }

            // 日志
            BLog.warn(name, "Request params: ${baseParams.toJsonObject()}")

            // ================== 第 2 步：注入附加参数 ==================
            val iapApi = ServiceManager.getService(IExtendApi::class)
            // The extension may change baseParams in place after the first log line; the body is
            // serialized inside the retry block, so each attempt carries the injected values.
            iapApi?.injectCreateOrderParams(baseParams, paymentInfo)
            BLog.warn(name, "Request params after: ${baseParams.toJsonObject()}")

            // 执行创建订单请求（带重试策略）
            val retryParams = flowContext.requestConfig
            val retryCount = retryParams.retryCount
            val retryPolicy = RetryCondition()
            // Every run of the block adds one to requestCount, so three attempts raise it by 3;
            // the response the helper returns may be null and is checked next.
            val response = requestRetryWithLastResult(retryCount, retryPolicy) {
                // 每次请求前更新请求次数统计
                requestCount++
                val url = usedPath
                // The body is rebuilt from the same map on each attempt.
                val body = baseParams.toJsonObject().toString()
                PlatformDelegate.getInstance().postWithStat(url, body)
            }

            // 检查响应是否为空
            if (response == null || isResponseFailed(response)) {
                BLog.info(name, "Failed to create order: No response from server")
                // A null response and a non-success response are both reported as
                // EMPTY_SERVER_DATA; with a null response serverCode becomes the text "null"
                // because toString is called on a null value.
                val error = IAPError(
                    iapCode = IAPErrorCode.EMPTY_SERVER_DATA,
                    errorDomain = ErrorDomain.NETWORK,
                    errorMessage = response?.message,
                    taskName = name,
                    serverCode = response?.code.toString(),
                    serverMessage = response?.body
                )
                // This branch leaves logId as it was, since no body was parsed.
                return PayResult(error, mutableMapOf("product_id" to paymentInfo.productId))
            }

            BLog.warn(name, "Raw response: ${response.body}")
            // 解析响应
            val orderResult = parseResponse(response.body)
            // logId is kept on the instance for createReporter and appendOrderInfo; success
            // requires retCode to equal the string "0", and any other value goes to the failure
            // branch.
            logId = orderResult.logId

            // 检查是否成功
            if (orderResult.retCode == "0") {
                // 创建成功，交给扩展实现解析响应
                ServiceManager.getService(IExtendApi::class)?.parseCreateOrderResponse(response.body, paymentInfo)

                // Despite its name, this holds the log id; the order id comes from paymentInfo
                // after the extension has parsed the body.
                val orderId = logId ?: ""

                // VIP falls back to false when no extension is registered, and is taken from the
                // payment mode after parsing.
                val isVip = ServiceManager.getService(IExtendApi::class)?.isVip(paymentInfo.orderInfo.paymentMode) ?: false
                flowContext.updateVip(isVip)

                // Success is expressed as an IAPError carrying the SUCCESS code.
                val success = IAPError(
                    iapCode = IAPErrorCode.SUCCESS,
                    taskName = name
                )
                // If orderId is still null, "unknown" is stored here, but appendOrderInfo later
                // replaces it with "".
                return PayResult(success, mutableMapOf(
                    "order_id" to (paymentInfo.orderInfo.orderId ?: "unknown"),
                    "path" to usedPath,
                    "log_id" to orderId
                ))
            } else {
                // 创建失败
                BLog.info(
                    name,
                    "Failed to create order: ${orderResult.retCode}, log_id: ${orderResult.logId}"
                )

                val orderId = logId ?: ""
                // A server rejection keeps the server's retCode and errMsg so they can be
                // reported.
                val error = IAPError(
                    iapCode = IAPErrorCode.ORDER_FAILURE,
                    errorDomain = ErrorDomain.SERVER,
                    taskName = name,
                    serverCode = orderResult.retCode,
                    serverMessage = orderResult.errMsg
                )
                return PayResult(error, mutableMapOf(
                    "product_id" to paymentInfo.productId,
                    "path" to usedPath,
                    "log_id" to orderId
                ))
            }
        } catch (e: Exception) {

            // 根据异常信息推断函数名
            val stackTrace = e.stackTraceToString()
            // Same message-substring mapping as in process, for exceptions thrown while building,
            // sending or parsing the request.
            val functionName = when {
                e.message?.contains("injectCreateOrderParams") == true -> "injectCreateOrderParams"
                e.message?.contains("parseCreateOrderResponse") == true -> "parseCreateOrderResponse"
                else -> "createOrder" // 默认归为createOrder
            }

            BLog.info(name, "Exception in $functionName: ${e.message}")

            val orderId = logId ?: ""
            val errorMessage = IAPError(
                iapCode = IAPErrorCode.UNKNOWN_ERROR,
                errorDomain = ErrorDomain.CLIENT,
                errorMessage = e.message,
                taskName = name,
                serverMessage = "Error in $functionName"
            )
            // log_id here is the log id from a parsed response, or "" when none was parsed.
            return PayResult(errorMessage, mutableMapOf(
                "product_id" to paymentInfo.productId,
                "path" to usedPath,
                "log_id" to orderId,
                "error_source" to functionName,
                "error_type" to (e::class.simpleName ?: "Unknown"),
                "stack_trace" to stackTrace.take(200)
            ))
        }
    }

    /**
     * Changes the given result in place and returns it, overwriting order_id, subscribe_id and
     * log_id with current values and using "" for any null.
     */
    private fun appendOrderInfo(
        payResult: PayResult,
        flowContext: FlowContext,
        logId: String?
    ): PayResult {
        payResult.extraInfo["order_id"] = flowContext.paymentInfo.orderInfo.orderId ?: ""
        payResult.extraInfo["subscribe_id"] = flowContext.paymentInfo.orderInfo.subscriptionId ?: ""
        payResult.extraInfo["log_id"] = logId ?: ""
        return payResult
    }
}
