/*
 * Holds four player tuning switches read by Gson, covering skipping stream probing, limiting
 * output drops and starting audio early.
 */
package com.bytedance.dreamina.settings.story

import com.bytedance.dreamina.settings.IConfig
import com.google.gson.annotations.SerializedName

/**
 * Each field is a nullable Boolean with a default of false, so callers must handle null as well as
 * true and false. Every parameter has a default, so the class also gets a no-argument constructor.
 */
data class PlayerConfig(

    // 播放前不进行码流探测
    @SerializedName("skip_find_stream_info")
    val skipFindStreamInfo: Boolean? = false,

    //开启acodec优化，AVPed出队限制
    @SerializedName("enable_outlet_drop_limit")
    val enableOutletDropLimit: Boolean? = false,

    //提前AudioStart
    @SerializedName("open_voice_early")
    val openVoiceEarly: Boolean? = false,

    //提前创建Audiotrack
    @SerializedName("create_audio_track_early")
    val createAudioTrackEarly: Boolean? = false

) : IConfig<PlayerConfig> {
    override fun toString(): String {
        return "PlayerConfig(mSkipFindStreamInfo=$skipFindStreamInfo, "+"enableOutletDropLimit=$enableOutletDropLimit, openVoiceEarly=$openVoiceEarly, " +
                "createAudiotrackEarly=$createAudioTrackEarly)"
    }
}
