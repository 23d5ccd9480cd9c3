package com.bytedance.pipo.iap.common.ability.model

/**
 * Psr 内本地加单功能控制
 */
class PsrOptimizeFlag(
    // 是否命中本地 mock sku 功能
    var isSkuLocalMock: Boolean = false,
    // 获取 sku 错误码
    var skuLocalMockErrorCode: String = "",
    // 是否命中 sku 重试策略
    var isSkuQueryRetry: Boolean = false,
    // 获取 sku 重试时错误码
    var skuQueryRetryErrorCode: String = "",
    // 支付时是否命中重试
    var isLaunchFlowRetry: Boolean = false,
    // 支付命中重试判定时场景
    var launchFlowRetryScene: String = "",
    // 支付命中重试时错误码
    var launchFlowRetryErrorCode: String = ""
) {
    /**
     * Every field defaults to false or empty, so a new instance records that no local mock or
     * retry was hit.
     */
    companion object {
    }
}
