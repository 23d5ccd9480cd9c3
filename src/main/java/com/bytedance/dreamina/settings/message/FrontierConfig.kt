/*
 * Supplies the message-notification service and method IDs, read from the "message_notify" key,
 * with createDefault falling back to built-in IDs.
 */
package com.bytedance.dreamina.settings.message

import com.bytedance.dreamina.settings.IConfig
import com.google.gson.annotations.SerializedName

data class FrontierConfig(
    @SerializedName("message_notify")
    val messageConfig: MessageConfig = MessageConfig(
        methodId = 10011,
        serviceId = 33554800
    )
): IConfig<FrontierConfig> {
    override fun createDefault(): FrontierConfig = FrontierConfig()
}
