/*
 * Runs one credits purchase on a TaskBasedFlowChain and reports through callbacks. purchase sets
 * the top activity, builds the chain from the product's ids and the pay config, then starts it and
 * returns. A successful query_order step triggers afterVerifySuccess. The final result goes to
 * exactly one of onSuccess, onCancel or onFail.
 */
package com.lemon.clipmonetize.biz.commerce_page.dreamina_oversea.utils

import android.app.Activity
import com.lemon.clipmonetize.biz.payment.api.data.IAPError
import com.lemon.clipmonetize.biz.payment.api.data.IAPErrorCode
import com.lemon.clipmonetize.biz.payment.api.data.PaymentCallParams
import com.lemon.clipmonetize.biz.payment.api.data.PaymentCallResult
import com.lemon.clipmonetize.biz.payment.api.data.PaymentFlowCallback
import com.lemon.clipmonetize.biz.payment.api.data.ProductType
import com.lemon.clipmonetize.biz.payment.data.IExtendApi
import com.lemon.clipmonetize.biz.payment.impl.main.TaskBasedFlowChain
import com.lemon.clipmonetize.biz.product_service.ProductInfo
import com.lemon.clipmonetize.infra.spi.ServiceManager
import com.lemon.lv.clipmonetize.platform.PlatformService
import com.lemon.lv.clipmonetize.wrapper.BusinessManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Buys a credits pack through the payment flow (create order, store payment, server check).
 * The balance is reloaded after a paid order, before [onSuccess].
 */
object PurchaseManager {

    /**
     * Returns once the flow is started; every outcome arrives later through the callbacks.
     */
    fun purchase(
        scope: CoroutineScope,
        productInfo: ProductInfo,
        activity: Activity,
        onSuccess: (PaymentCallResult) -> Unit,
        onFail: (PaymentCallResult) -> Unit,
        onCancel: (PaymentCallResult) -> Unit,
        afterVerifySuccess: () -> Unit,
    ) {
        // The store's purchase screen opens over this activity.
        PlatformService.getInstance().topActivity = activity
        // The product is sent as a consumable with its skuId. The pay config is null when no
        // IExtendApi service is registered.
        val chain = TaskBasedFlowChain(
            PaymentCallParams(productInfo.productId, ProductType.consumables, skuId = productInfo.skuId),
            ServiceManager.getService(IExtendApi::class)?.getPayConfig(),
        )
        chain.setCallback(object : PaymentFlowCallback {
            // Called as each task of the chain finishes; only the query_order step with a SUCCESS
            // code is acted on.
            override fun onTaskFinish(taskName: String, error: IAPError) {
                if (taskName == "query_order" && error.iapCode == IAPErrorCode.SUCCESS) afterVerifySuccess()
            }

            override fun onResult(result: PaymentCallResult) {
                when {
                    // The success path runs in a coroutine on scope. If scope is already
                    // cancelled, neither the reload nor onSuccess runs.
                    result.isSuccess -> scope.launch(Dispatchers.IO) {
                        // The benefit reload runs before onSuccess in the same coroutine, tagged
                        // "purchase_success".
                        BusinessManager.getInstance().getUserBenefitData("purchase_success")
                        // onSuccess is invoked on a Dispatchers.IO thread.
                        onSuccess(result)
                    }
                    // A user cancel goes to onCancel; every other non-success code goes to onFail.
                    result.error.iapCode == IAPErrorCode.USER_CANCEL -> onCancel(result)
                    else -> onFail(result)
                }
            }
        }).startFlow()
    }
}

/** A toast's text as shown: trimmed. */
fun formatToastText(text: String): String = text.trim()
