/*
 * Reports an action and popup title, both required strings, with "new_feature_intro_popup" passed
 * to Reportable.
 */
package com.bytedance.dreamina.report

import com.bytedance.dreamina.core.Reportable
import com.google.gson.annotations.SerializedName

data class NewFeatureIntroPopupReporter(
    /** 点击 */
    @SerializedName("action")
    val action: String,

    /** 标题名 */
    @SerializedName("title")
    val title: String,
) : Reportable("new_feature_intro_popup") {

    annotation class Action {
        companion object
    }
}
