package com.lemon.clipmonetize.compliancemp.ui

import com.lemon.clipmonetize.compliancemp.api.age_service.AgeCheckResult
import com.lemon.clipmonetize.compliancemp.ui.theme.ColorProvider
import com.lemon.clipmonetize.compliancemp.ui.theme.SizeProvider
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow

/**
 * The theme of the compliance screens, and the channel on which the age check screen hands its
 * results to the request that opened it.
 */
class UIDependencyService private constructor() {

    class UIProvider(
        private val colorProvider: ColorProvider = ColorProvider(),
        private val sizeProvider: SizeProvider = SizeProvider(),
    ) {
        fun colorProvider(): ColorProvider = colorProvider
        fun sizeProvider(): SizeProvider = sizeProvider
    }

    private val provider = UIProvider()
    private val ageCheckResults = MutableSharedFlow<AgeCheckResult>()

    fun provider(): UIProvider = provider

    fun getAgeCheckEventNotifier(): MutableSharedFlow<AgeCheckResult> = ageCheckResults

    fun getAgeCheckResultFlow(): SharedFlow<AgeCheckResult> = ageCheckResults

    companion object {
        private val instance = UIDependencyService()

        fun getInstance(): UIDependencyService = instance
    }
}
