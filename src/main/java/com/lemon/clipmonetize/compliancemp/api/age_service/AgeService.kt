/*
 * Starts age check requests and a device-lock check answered by a Boolean callback.
 */
package com.lemon.clipmonetize.compliancemp.api.age_service

import android.app.Activity

interface AgeService {
    fun createAgeCheckRequest(): AgeCheckRequest
    fun checkDeviceLock(from: Activity, resultCallback: (Boolean) -> Unit)
    fun clearAgeCheckInProgress()
}
