/*
 * Maps a few player int options onto TTVideoEngineImplV2 fields, with other IConfig2 members going
 * to the base config; engineV2 must be set first.
 */
package com.ss.ttvideoengine

import com.ss.ttvideoengine.configcenter.IConfig2
import com.tiktok.ttkmedia.configcenter.ConfigItem

class PlayerConfigWrapper(
        private val baseConfig: IConfig2,
        private val enableConfigCenter: Boolean
) :
    IConfig2 by baseConfig {
    lateinit var engineV2: TTVideoEngineImplV2
    /**
     * Only key 56 is stored, into mRenderType; other keys are dropped, enableConfigCenter is
     * ignored and null is always returned.
     */
    override fun setIntOption(key: Int, value: Int): ConfigItem? {
        when(key) {
            56 -> engineV2.mRenderType = value
        }
        return null
    }

    override fun getIntOption(key: Int, defaultValue: Int): Int {
        // defaultValue is ignored, so unmapped keys give 0.
        return when(key) {
            56 -> engineV2.mRenderType
            4005 -> engineV2.mEnableDecoderRenderVC2RenderLatency
            42049 -> engineV2.mEnableNotifyRenderException
            1310 -> engineV2.mAutoDisconnectedCpu
            36 -> engineV2.mLayoutType
            else -> 0
        }
    }
}
