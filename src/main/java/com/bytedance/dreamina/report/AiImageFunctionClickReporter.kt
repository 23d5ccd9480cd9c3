/*
 * Describes one ai_image_function_click event. function, generateId and pictureId are required
 * strings, while orginGenerateId and userSubscribeType default to null. Gson maps each property to
 * its annotated key, and Reportable receives the event name.
 */
package com.bytedance.dreamina.report

import com.bytedance.dreamina.core.Reportable
import com.google.gson.annotations.SerializedName

data class AiImageFunctionClickReporter(
    @SerializedName("function")
    val function: String,
    @SerializedName("generate_id")
    val generateId: String,
    @SerializedName("orgin_generate_id")
    val orginGenerateId: String? = null,
    @SerializedName("picture_id")
    val pictureId: String,
    @SerializedName("user_subscribe_type")
    val userSubscribeType: String? = null
) : Reportable("ai_image_function_click") {

    annotation class Function {
        companion object
    }

    annotation class UserSubscribeType {
        companion object
    }
}
