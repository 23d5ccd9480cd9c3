/*
 * Forwards every state object it receives to the holder's Lynx view as a "latchUpdateState" global
 * event, wrapped under a "data" key.
 */
package com.mimenix.lynx.kit

import com.bytedance.android.latch.internal.util.jsonObjectOf
import com.lynx.react.bridge.JavaOnlyArray
import com.mimenix.lynx.kit.utils.JsonConvertHelper
import org.json.JSONObject

class LatchUpdateStateListener(
    private val holder: LynxViewRequest.LynxHolder
) : Function1<JSONObject, Unit> {

    override fun invoke(state: JSONObject) {
        // When the holder has no view, the event is dropped without error.
        holder.lynxView?.sendGlobalEvent(
            "latchUpdateState",
            JavaOnlyArray.of(
                JsonConvertHelper.jsonObjectToWritableMap(
                    jsonObjectOf("data" to state)
                )
            )
        )
    }
}
