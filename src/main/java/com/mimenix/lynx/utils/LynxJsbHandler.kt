/*
 * Base class for bridge method handlers: handle turns the incoming ReadableMap into a JSONObject
 * and passes it to dispatch, which wraps the activity weakly before calling the subclass's
 * invokeMethod.
 */
package com.mimenix.lynx.utils

import androidx.fragment.app.FragmentActivity
import com.lynx.react.bridge.Callback
import com.lynx.react.bridge.ReadableMap
import com.mimenix.lynx.kit.bridge.method.CallContext
import com.mimenix.lynx.kit.bridge.method.toJsonObject
import org.json.JSONObject
import java.lang.ref.WeakReference

public abstract class LynxJsbHandler() {

    public abstract val methodName: String

    public abstract fun invokeMethod(activity: WeakReference<FragmentActivity>, params: JSONObject, callContext: CallContext, callback: Callback): Unit

    public fun handle(activity: FragmentActivity, params: ReadableMap, callContext: CallContext, callback: Callback): Unit {
        dispatch(activity, params.toJsonObject(), callContext, callback)
    }

    /**
     * Callers that already hold JSON params can call this directly and skip the conversion.
     */
    public fun dispatch(activity: FragmentActivity, params: JSONObject, callContext: CallContext, callback: Callback): Unit {
        // Handlers get only a weak reference and may find it cleared.
        val activityRef = WeakReference(activity)
        invokeMethod(activityRef, params, callContext, callback)
    }
}
