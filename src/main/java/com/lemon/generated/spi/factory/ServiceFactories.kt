/*
 * Pairs each commerce service interface with the implementation that serves it: every class here
 * implements IServiceFactory for one interface and builds that implementation in create(). The
 * factories keep no state of their own, so whether callers share an instance depends on how
 * create() is written. Six of them call a constructor and hand out a fresh instance on each call.
 * The other three return a Kotlin object, which is the same instance every time.
 */
package com.lemon.generated.spi.factory

import com.lemon.clipmonetize.biz.benefit_verify.BenefitVerifyImpl
import com.lemon.clipmonetize.biz.benefit_verify.IBenefitVerifyService
import com.lemon.clipmonetize.biz.commerce_page.base.ui.api.ICommercePageApi
import com.lemon.clipmonetize.biz.commerce_page.dreamina_main.logic.DreaminaCommercePageImpl
import com.lemon.clipmonetize.biz.pay_strategy.IPayStrategyService
import com.lemon.clipmonetize.biz.pay_strategy.PayStrategyServiceImpl
import com.lemon.clipmonetize.biz.payment.api.IIosSubscriptionService
import com.lemon.clipmonetize.biz.payment.api.IPaymentService
import com.lemon.clipmonetize.biz.payment.data.IExtendApi
import com.lemon.clipmonetize.biz.payment.impl.extend.ExtendImpl
import com.lemon.clipmonetize.biz.payment.impl.service.IosSubscriptionServiceImpl
import com.lemon.clipmonetize.biz.payment.impl.service.PaymentServiceImpl
import com.lemon.clipmonetize.biz.product_service.IProductService
import com.lemon.clipmonetize.biz.product_service.ProductImp
import com.lemon.clipmonetize.biz.user_asset.IUserAssetService
import com.lemon.clipmonetize.biz.user_asset.UserAssetServiceImpl
import com.lemon.clipmonetize.biz.userinfoapi.IUserInfoService
import com.lemon.clipmonetize.biz.userinfoapi.UserInfoServiceServiceImpl
import com.lemon.clipmonetize.infra.spi.IServiceFactory

/* The factories that ServiceManagerFacade registers, one per service. */

class DreaminaCommercePageImplFactory0 : IServiceFactory<ICommercePageApi> {
    /**
     * Each call builds a new implementation, so state set on one instance is not seen through
     * another.
     */
    override fun create(): ICommercePageApi = DreaminaCommercePageImpl()
}

class IosSubscriptionServiceImplFactory0 : IServiceFactory<IIosSubscriptionService> {
    override fun create(): IIosSubscriptionService = IosSubscriptionServiceImpl()
}

class PaymentServiceImplFactory0 : IServiceFactory<IPaymentService> {
    override fun create(): IPaymentService = PaymentServiceImpl()
}

class UserInfoServiceServiceImplFactory0 : IServiceFactory<IUserInfoService> {
    /**
     * Returns the object itself rather than constructing one, so every caller of create() shares
     * its state.
     */
    override fun create(): IUserInfoService = UserInfoServiceServiceImpl
}

class UserAssetServiceImplFactory0 : IServiceFactory<IUserAssetService> {
    override fun create(): IUserAssetService = UserAssetServiceImpl()
}

class PayStrategyServiceImplFactory0 : IServiceFactory<IPayStrategyService> {
    override fun create(): IPayStrategyService = PayStrategyServiceImpl()
}

class BenefitVerifyImplFactory0 : IServiceFactory<IBenefitVerifyService> {
    override fun create(): IBenefitVerifyService = BenefitVerifyImpl()
}

class ExtendImplFactory0 : IServiceFactory<IExtendApi> {
    /**
     * Same shared object on every call; no new instance is made.
     */
    override fun create(): IExtendApi = ExtendImpl
}

class ProductImpFactory0 : IServiceFactory<IProductService> {
    /**
     * Same shared object on every call; no new instance is made.
     */
    override fun create(): IProductService = ProductImp
}
