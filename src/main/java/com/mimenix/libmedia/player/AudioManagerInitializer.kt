/*
 * Supplies the AbstractAudioManager as a singleton function object, so it can be passed straight
 * to lazy. Unless a redirect in changeQuickRedirect handles the call through PatchProxy, it builds
 * one with AudioManagerCompat from the application.
 */
package com.mimenix.libmedia.player

import com.bytedance.dreamina.utils.base.ModuleCommon
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.mimenix.libmedia.AbstractAudioManager
import com.mimenix.libmedia.AudioManagerCompat

object AudioManagerInitializer : () -> AbstractAudioManager {

    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null

    override fun invoke(): AbstractAudioManager {
        changeQuickRedirect?.let { redirector ->
            val redirectResult = PatchProxy.proxy(arrayOf<Any>(), this,
                    redirector, false, 7903
            )
            if (redirectResult.isSupported) {
                return redirectResult.result as AbstractAudioManager
            }
        }
        return AudioManagerCompat.createAudioManager(
            ModuleCommon.getApplication()
        )
    }
}
