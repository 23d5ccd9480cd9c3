package com.lemon.clipmonetize.compliancemp.ui.age_service

import android.app.Activity
import android.content.Intent
import com.lemon.clipmonetize.compliancemp.api.age_service.AgeCheckRequestConfig
import com.lemon.clipmonetize.compliancemp.api.age_service.AgeCheckResult
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

/**
 * Opens the age check screen from [from], its config passed as JSON in the "config" extra.
 */
fun PlatformAgeCheckView(from: Activity, config: AgeCheckRequestConfig) {
    from.startActivity(
        Intent(from, AgeCheckActivity::class.java).putExtra("config", Json.encodeToString(config))
    )
}

/**
 * Something that emits the results of an age check.
 */
interface AgeCheckResultProvider {
    val resultFlow: SharedFlow<AgeCheckResult>
}
