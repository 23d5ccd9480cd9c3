package com.bytedance.dreamina.generateapi

import android.app.Activity

/** What other parts of the app ask of the generation features. */
interface GenerateApi {
    /** Opens the page that the link [uri] names. */
    fun jumpPage(activity: Activity?, uri: String)

    /** The feature an anchor link points at, the key its pop is registered under. */
    fun getAiFeatureName(aiFeature: String?, aiId: String?, mode: String?): String
}
