/*
 * Returns a duration from the publish-toast part of the share config. It falls back to 10 * 1000
 * (10000) when the config or showTime is absent, or when parsing yields null.
 */
package com.bytedance.dreamina.ugimpl

import com.bytedance.dreamina.obtain.SettingsObtainer
import com.bytedance.dreamina.settings.ug.UGShareConfig
import com.bytedance.dreamina.utils.ext.toIntSafely

object DialogDurationProvider: Function0<Int> {
    override fun invoke(): Int {
        val awemeConfig =
            SettingsObtainer.obtain(UGShareConfig::class.java).shareAwemeConfig?.toastWhenPublish
        return awemeConfig?.showTime?.toIntSafely() ?: 10 * 1000
    }
}
