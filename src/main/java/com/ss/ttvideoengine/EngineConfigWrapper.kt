/*
 * Makes int options read live values from a TTVideoEngineImplV2, while members not overridden here
 * go to the base config. engineV2 must be assigned before remove or getIntOption runs, or the
 * lateinit access throws. Int writes reach the base config only when enableConfigCenter is true.
 */
package com.ss.ttvideoengine

import com.ss.ttvideoengine.configcenter.IConfig2
import com.tiktok.ttkmedia.configcenter.ConfigItem

class EngineConfigWrapper(private val baseConfig: IConfig2, private val enableConfigCenter: Boolean):
    IConfig2 by baseConfig {
    /**
     * Assigned by the owner after construction; every getIntOption case reads it and remove writes
     * it.
     */
    lateinit var engineV2: TTVideoEngineImplV2

    // Only the HDR-to-SDR render option can be removed; it is reset on the engine
    override fun remove(key: Int) {
        if (key == 652) {
            engineV2.mRenderHDR2SDR = 0
        }
    }

    override fun setIntOption(key: Int, value: Int): ConfigItem? {
        // When disabled the write is dropped and null returned. Even when forwarded, getIntOption
        // never reads the value back, since it reads engine fields.
        if(enableConfigCenter) {
            return baseConfig.setIntOption(key, value)
        }
        return null
    }

    // Int options are read from the engine's fields; unknown keys report 0
    override fun getIntOption(key: Int, defaultValue: Int): Int {
        // Boolean fields map to 1 or 0, e.g. mHijackRetry true gives 1 for key 427; defaultValue
        // is never used.
        return when (key) {
            425 -> engineV2.mHijackRetryBackupDNSType
            424 -> engineV2.mHijackRetryMainDNSType
            427 -> if (engineV2.mHijackRetry) 1 else 0
            650 -> engineV2.mOverlayMode
            764 -> engineV2.mInitSubtitleId
            767 -> if (engineV2.mInitSubIsRealtimeTranslated) 1 else 0
            652 -> engineV2.mRenderHDR2SDR

            656 -> if(engineV2.mEnableHeartBeat) 1 else 0
            587 -> if (engineV2.mEnableForceDisableOESRender) 1 else 0
            603 -> engineV2.mEnableClearMDLCache

            4302 -> if (engineV2.mMdlInfoSetEnable) 1 else 0
            588 -> if(engineV2.mForceDisableOESRender) 1 else 0
            661 -> engineV2.mFirstFrameOpenTexture

            571 ->engineV2. mABRWithSR
            302 -> engineV2.mForbidP2P
            5010 -> if (engineV2.mExoEnableNativeMdl) 1 else 0
            4004 -> engineV2.mDecoderRenderClearTextureRenderRef
            4014 -> engineV2.mVC2LowerRenderCapacity
            4007 -> engineV2.mDecoderRenderVC2RenderLatencyGeneral
            4008 -> engineV2.mDecoderRenderVC2RenderLatencySR
            4009 -> engineV2.mTextureRenderForbidReuseVideoSurfaceTexture
            4010 -> engineV2.mTextureRenderForbidForbidReuseTexture
            else -> 0
        }
    }
}
