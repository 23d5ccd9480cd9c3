/*
 * Registers a factory for each of nine service interfaces with ServiceManager at most once per
 * instance, then returns services looked up from it. Registration uses double-checked locking
 * around the volatile initialized flag. The getters do not call registerServices themselves.
 */
package com.lemon.generated.spi.factory

import com.lemon.clipmonetize.biz.benefit_verify.IBenefitVerifyService
import com.lemon.clipmonetize.biz.commerce_page.base.ui.api.ICommercePageApi
import com.lemon.clipmonetize.biz.pay_strategy.IPayStrategyService
import com.lemon.clipmonetize.biz.payment.api.IIosSubscriptionService
import com.lemon.clipmonetize.biz.payment.api.IPaymentService
import com.lemon.clipmonetize.biz.payment.data.IExtendApi
import com.lemon.clipmonetize.biz.product_service.IProductService
import com.lemon.clipmonetize.biz.user_asset.IUserAssetService
import com.lemon.clipmonetize.biz.userinfoapi.IUserInfoService
import com.lemon.clipmonetize.infra.spi.ServiceManager
import kotlin.jvm.Volatile

class ServiceManagerFacade {
    /**
     * Volatile so a thread taking the unlocked early return sees the true written by another
     * thread after its registrations.
     */
    @Volatile
    private var initialized: Boolean = false

    private val lock = Any()

    fun registerServices() {
            // Fast path: once registration has finished, callers return without taking the lock.
            if (initialized) return

            synchronized(lock) {
                // Re-checked under the lock because two threads can both pass the first check;
                // without this both would register every factory.
                if (!initialized) {
                    ServiceManager.registerFactory(ICommercePageApi::class, DreaminaCommercePageImplFactory0())
                    ServiceManager.registerFactory(IIosSubscriptionService::class, IosSubscriptionServiceImplFactory0())
                    ServiceManager.registerFactory(IPaymentService::class, PaymentServiceImplFactory0())
                    ServiceManager.registerFactory(IUserInfoService::class, UserInfoServiceServiceImplFactory0())
                    ServiceManager.registerFactory(IUserAssetService::class, UserAssetServiceImplFactory0())
                    ServiceManager.registerFactory(IPayStrategyService::class, PayStrategyServiceImplFactory0())
                    ServiceManager.registerFactory(IBenefitVerifyService::class, BenefitVerifyImplFactory0())
                    ServiceManager.registerFactory(IExtendApi::class, ExtendImplFactory0())
                    ServiceManager.registerFactory(IProductService::class, ProductImpFactory0())

                    // Set only after all nine calls succeed; if one throws, the flag stays false
                    // and the next call registers again.
                    initialized = true
                }
            }
    }

    fun getCommercePageApi(): ICommercePageApi {
        // A null lookup becomes a NullPointerException here.
        return ServiceManager.getService(ICommercePageApi::class)!!
    }

    fun getPaymentService(): IPaymentService {
        return ServiceManager.getService(IPaymentService::class)!!
    }

    fun getUserInfoService(): IUserInfoService {
        return ServiceManager.getService(IUserInfoService::class)!!
    }
}
