/*
 * Exposes one shared instance. Its platform getters look up PlatformService on every call, and its
 * age services are created lazily on first request and then reused.
 */
package com.lemon.clipmonetize.compliancemp.api.base

import com.lemon.clipmonetize.compliancemp.api.age_service.AgeAPIService
import com.lemon.clipmonetize.compliancemp.api.age_service.AgeService
import com.lemon.clipmonetize.compliancemp.impl.age_service.AgeAPIServiceImpl
import com.lemon.clipmonetize.compliancemp.impl.age_service.AgeServiceImpl
import com.lemon.lv.clipmonetize.platform.IHttpClient
import com.lemon.lv.clipmonetize.platform.IKeyValue
import com.lemon.lv.clipmonetize.platform.ILog
import com.lemon.lv.clipmonetize.platform.Platform
import com.lemon.lv.clipmonetize.platform.PlatformService

/**
 * What the compliance module uses from the host: the same platform (cache, log, toasts,
 * navigation, app server) that the commerce code runs on, and its own age services.
 */
class DependencyService private constructor() {

    /**
     * by lazy is synchronized by default, so concurrent first calls still create only one
     * implementation.
     */
    private val ageServiceImpl: AgeService by lazy { AgeServiceImpl() }
    private val ageAPIServiceImpl: AgeAPIService by lazy { AgeAPIServiceImpl() }

    fun getCache(): IKeyValue = PlatformService.getInstance().kv
    fun getLog(): ILog = PlatformService.getInstance().log
    /**
     * Toasts come from the Platform object itself, so the whole platform is returned here.
     */
    fun getToastService(): Platform = PlatformService.getInstance()
    fun getRouter(): Platform.Router = PlatformService.getInstance().router
    fun httpClient(): IHttpClient = PlatformService.getInstance().httpClient
    fun getAgeService(): AgeService = ageServiceImpl
    fun getAgeAPIService(): AgeAPIService = ageAPIServiceImpl

    companion object {
        /**
         * The private constructor leaves this eagerly created instance as the only one.
         */
        private val instance = DependencyService()

        fun getInstance(): DependencyService = instance
    }
}
