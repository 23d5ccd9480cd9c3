package com.lemon.clipmonetize.compliancemp.api.age_service

import android.app.Activity

/**
 * One age check: configured, shown, and answered through its callback.
 */
interface AgeCheckRequest {
    fun setConfig(config: AgeCheckRequestConfig): AgeCheckRequest
    fun showView(activity: Activity): AgeCheckRequest
    fun setCallback(callback: (AgeCheckResult) -> Unit): AgeCheckRequest
    fun finish()
    fun checkAgeBlockOrStart(from: Activity): AgeCheckRequest
    fun startAndLockIfNeeded(activity: Activity): AgeCheckRequest
}
