/*
 * Describes one ai_image_function_paint event with the same fields as the ai_image_function_click
 * record, plus a required button string. Gson maps each property to its annotated key, and
 * Reportable receives the event name.
 */
package com.bytedance.dreamina.report

import com.bytedance.dreamina.core.Reportable
import com.google.gson.annotations.SerializedName

data class AiImageFunctionPaintReporter(
    @SerializedName("button")
    val button: String,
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
) : Reportable("ai_image_function_paint") {

    /**
     * Button, Function and UserSubscribeType are annotation types with no members and empty
     * companion objects.
     */
    annotation class Button {
        companion object
    }

    annotation class Function {
        companion object
    }

    annotation class UserSubscribeType {
        companion object
    }
}
