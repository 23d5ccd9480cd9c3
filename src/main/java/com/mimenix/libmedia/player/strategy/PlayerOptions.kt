package com.mimenix.libmedia.player.strategy

/**
 * Most switches are Int flags defaulting to 1, but openEngineLooper defaults to 0; cacheSize
 * defaults to null, which is distinct from any explicit size.
 */
data class PlayerOptions(

        //硬解
        var useHardDecode: Boolean = false,

        //视图比例
        var displayMode: Int = 3,

        //是否优化跳过探针
        var mSkipFindStreamInfo:Int = 1,

        //播放器是否开启硬解丢帧策略
        var enableOutletDropLimit:Int = 1,

        //播放器打开播放时是否提早打开声音
        var openVoiceEarly:Int = 1,

        //播放器打开播放中 创建 AudioTrack 耗时处理
        var createAudiotrackEarly:Int = 1,

        //是否验证播放无声问题
        var playCheckVoiceInBufferingStart:Int = 1,

        //是否优化创建打开 Looper 线程
        var openEngineLooper:Int = 0,

        //硬解重启传输通道控制
        var openUseAsyncHardDecode: Boolean = false,

        //设置点播预读缓存大小
        var cacheSize: Int? = null

)
