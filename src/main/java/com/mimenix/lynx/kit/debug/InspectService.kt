package com.mimenix.lynx.kit.debug

import android.content.Context
import com.mimenix.lynx.kit.LynxSchema
import com.mimenix.lynx.kit.debug.logcat.LogcatEvent
import com.lynx.react.bridge.JavaOnlyArray
import com.lynx.tasm.LynxView
import org.json.JSONObject

/**
 * Debug hooks an inspector tool may install on [com.mimenix.lynx.kit.YxLynxModule.inspectService].
 */
interface InspectService {
    /** The schema to load instead of [schema], or null to keep it. */
    fun resolveSchema(schema: LynxSchema): LynxSchema?

    /** Settings values the inspector overrides, by key; null when it mocks none. */
    fun getMockedSettings(): JSONObject? = null

    /** Lets the user mock the setting [key]. */
    fun mockSetting(context: Context, key: String) {}

    fun openInspector(context: Context) {}

    /** Tells [callback] of the requests the inspector sees start and finish. */
    fun <T> setOnNetworkCallback(callback: OnNetworkCallback<T>)

    /** Tells [listener] of the events the pages send, in place of the log's own hook. */
    fun setOnLynxEventListener(listener: (LynxView, String, JavaOnlyArray) -> Unit)

    /** Tells [listener] of the log events the inspector makes itself. */
    fun addLogcatListener(listener: (LogcatEvent) -> Unit)

    interface OnNetworkCallback<T> {
        /** A request started; what is returned comes back in [onFinish]. */
        fun onStart(reportKey: String, url: String, method: String): T?

        fun onFinish(callbackData: T, isSuccess: Boolean, response: JSONObject)
    }
}
