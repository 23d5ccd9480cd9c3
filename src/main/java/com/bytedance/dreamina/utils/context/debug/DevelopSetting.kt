package com.bytedance.dreamina.utils.context.debug

import android.content.SharedPreferences

/**
 * Developer switches kept with the app's context settings: the API's PPE lane and the offline
 * packages' test environment, each with the X-TT-ENV lane its requests carry.
 */
class DevelopSetting(private val prefs: SharedPreferences) {
    fun isPpeEnv(): Boolean = prefs.getBoolean(KEY_PPE_ENV, false)

    /** The X-TT-ENV header of the PPE lane; empty when no lane is set. */
    fun ppeHeaders(): Map<String, String> = laneHeaders(prefs.getString(KEY_PPE_LANE, null))

    fun isGeckoTestEnv(): Boolean = prefs.getBoolean(KEY_GECKO_TEST_ENV, false)

    fun geckoHeaders(): Map<String, String> = laneHeaders(prefs.getString(KEY_GECKO_LANE, null))

    private fun laneHeaders(lane: String?): Map<String, String> =
        if (lane.isNullOrEmpty()) emptyMap() else mapOf("X-TT-ENV" to lane)

    companion object {
        const val KEY_PPE_ENV = "develop_ppe_env"
        const val KEY_PPE_LANE = "develop_ppe_lane"
        const val KEY_GECKO_TEST_ENV = "develop_gecko_test_env"
        const val KEY_GECKO_LANE = "develop_gecko_lane"
    }
}
