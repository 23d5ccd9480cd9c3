/*
 * Holds one optional GenerateService for the whole process; getService returns null until
 * setService runs, and again after clearService.
 */
package com.bytedance.dreamina.feedbackimpl

import com.bytedance.dreamina.feedbackapi.GenerateService

object GenerateServiceManager {
    private var service: GenerateService? = null

    fun getService(): GenerateService? = service
    fun clearService() {
        service = null
    }

    fun setService(service: GenerateService) {
        this.service = service
    }
}
