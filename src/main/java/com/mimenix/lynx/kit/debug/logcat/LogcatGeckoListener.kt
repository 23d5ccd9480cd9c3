package com.mimenix.lynx.kit.debug.logcat

import com.bytedance.geckox.listener.GeckoUpdateListener
import com.bytedance.geckox.model.UpdatePackage
import com.mimenix.lynx.kit.YxLynxModule
import org.json.JSONObject

/** Logs each Gecko package update into the Lynx log, and tells the pages of a channel its new version. */
class LogcatGeckoListener : GeckoUpdateListener() {
    override fun onUpdateSuccess(updatePackage: UpdatePackage, version: Long) {
        YxLynxModule.logcat?.onGeckoEvent("onUpdateSuccess", packageJson(updatePackage).put("version", version))
        YxLynxModule.logcat?.onGeckoUpdate(updatePackage.channel, version)
    }

    override fun onUpdateFailed(updatePackage: UpdatePackage, throwable: Throwable?) {
        YxLynxModule.logcat?.onGeckoEvent("onUpdateFailed", packageJson(updatePackage).put("error", throwable?.toString()))
    }

    private fun packageJson(updatePackage: UpdatePackage) =
        JSONObject().put("accessKey", updatePackage.accessKey).put("channel", updatePackage.channel)
}
