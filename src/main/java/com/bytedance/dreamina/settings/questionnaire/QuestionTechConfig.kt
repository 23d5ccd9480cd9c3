/*
 * Groups questionnaire settings read by Gson: a login loading timeout of 300 by default and a
 * nullable token string.
 */
package com.bytedance.dreamina.settings.questionnaire

import com.bytedance.dreamina.settings.IConfig
import com.google.gson.annotations.SerializedName

data class QuestionTechConfig(
    @SerializedName("login_loading_timeout")
    val loginLoadingTimeout: Long = 300,

    @SerializedName("feel_good_token")
    val feelGoodToken: String? = "YOUR_FEEL_GOOD_TOKEN"
): IConfig<QuestionTechConfig>
