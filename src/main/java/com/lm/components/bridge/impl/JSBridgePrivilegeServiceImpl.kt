package com.lm.components.bridge.impl

import android.net.Uri
import android.text.TextUtils
import com.bytedance.sdk.bridge.js.auth.JSBridgePrivilegeService
import com.bytedance.sdk.bridge.js.util.StringUtil

class JSBridgePrivilegeServiceImpl : JSBridgePrivilegeService() {
    
    val whiteHosts: MutableList<String> = arrayListOf()
    
    override fun b(s: String?): Boolean {
        if(!StringUtil.b(s)) {
            return false
        }
        return try {
            isHostAllowed(Uri.parse(s).host ?: return false)
        } catch(e: RuntimeException) {
            e.printStackTrace()
            return false
        }
    }
    
    // An empty white list allows every host; otherwise the host or one of its subdomains must be listed
    private fun isHostAllowed(str: String): Boolean {
        if(whiteHosts.isEmpty()) {
            return true
        }
        if(TextUtils.isEmpty(str)) {
            return false
        }
        for(wh in whiteHosts) {
            if(TextUtils.equals(str, wh) ||
                    str.endsWith(".$wh")
            ) {
                return true
            }
        }
        return false
    }
}
