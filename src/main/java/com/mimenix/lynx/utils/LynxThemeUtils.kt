/*
 * Broadcasts a theme change as an "OnThemeChange" message-center event whose payload is a success
 * response wrapping {"theme": theme}.
 */
package com.mimenix.lynx.utils

import com.mimenix.lynx.kit.bridge.LynxBridgeManager
import com.mimenix.lynx.kit.msgcenter.LynxMsgCenter
import org.json.JSONObject

public object LynxThemeUtils {

    public fun onThemeChange(theme: String): Unit {
        // The reply to the broadcast is ignored.
        LynxMsgCenter
                .sendEvent("OnThemeChange", "", LynxBridgeManager.wrapSuccessResponse(JSONObject().put("theme", theme))) { }
    }
}
