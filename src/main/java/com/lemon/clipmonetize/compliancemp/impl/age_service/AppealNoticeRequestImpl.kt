package com.lemon.clipmonetize.compliancemp.impl.age_service

import android.app.Activity
import com.lemon.clipmonetize.compliancemp.api.age_service.AgeCheckResult
import com.lemon.clipmonetize.compliancemp.api.base.DependencyService

/**
 * After a failed check, opens the appeal page that the server linked to the result, if any.
 */
internal class AppealNoticeRequestImpl {
    fun showNotice(activity: Activity, result: AgeCheckResult) {
        val link = result.dydLink
        if (!link.isNullOrEmpty()) {
            DependencyService.getInstance().getRouter().openUrl(link, null)
        }
    }
}
