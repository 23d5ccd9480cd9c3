/*
 * Answers the bridge SDK's URL check by matching the URL's host against whiteHosts, which
 * BridgeManager.addWhiteHosts and BridgeServiceImpl.initBridgeSDK fill.
 */
package com.lm.components.bridge.impl

import android.net.Uri
import android.text.TextUtils
import com.bytedance.sdk.bridge.js.auth.JSBridgePrivilegeService
import com.bytedance.sdk.bridge.js.util.StringUtil

class JSBridgePrivilegeServiceImpl : JSBridgePrivilegeService() {
    
    val whiteHosts: MutableList<String> = arrayListOf()
    
    override fun b(url: String?): Boolean {
        if(!StringUtil.b(url)) {
            return false
        }
        return try {
            // A URL with no host, or one whose parsing throws a RuntimeException, is refused.
            isHostAllowed(Uri.parse(url).host ?: return false)
        } catch(e: RuntimeException) {
            e.printStackTrace()
            return false
        }
    }
    
    // An empty white list allows every host; otherwise the host or one of its subdomains must be listed
    private fun isHostAllowed(host: String): Boolean {
        if(whiteHosts.isEmpty()) {
            return true
        }
        if(TextUtils.isEmpty(host)) {
            return false
        }
        for(whiteHost in whiteHosts) {
            // With example.com listed, a.example.com matches through the dot suffix but
            // badexample.com does not; the comparison is case-sensitive.
            if(TextUtils.equals(host, whiteHost) ||
                    host.endsWith(".$whiteHost")
            ) {
                return true
            }
        }
        return false
    }
}
