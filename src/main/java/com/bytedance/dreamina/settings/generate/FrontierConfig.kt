package com.bytedance.dreamina.settings.generate

import com.bytedance.dreamina.settings.IConfig
import com.google.gson.annotations.SerializedName

/** The long-connection channel on which the server pushes generation queue updates. */
data class GenConfig(
    @SerializedName("channel_name")
    val channelName: String? = null,
    @SerializedName("channel_type")
    val channelType: Int? = null,
)

/** "frontier_config": the long-connection settings of image and video generation. */
data class FrontierConfig(
    @SerializedName("gen_config")
    val genConfig: GenConfig = GenConfig(),
) : IConfig<FrontierConfig> {
    override fun createDefault() = FrontierConfig()
}

interface GenFrontierConfig {
    fun getConfig(): FrontierConfig
}
