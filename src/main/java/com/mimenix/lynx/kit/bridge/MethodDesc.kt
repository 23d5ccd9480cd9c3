package com.mimenix.lynx.kit.bridge

import com.mimenix.lynx.kit.bridge.annotation.CallOn
import java.lang.reflect.Method
import java.lang.reflect.Type
import java.util.concurrent.Executor

/**
 * A handler method that answers to a bridge name: the thread it runs on, whether calls are
 * debounced, whether its return value is the reply, and how each parameter is filled.
 */
class MethodDesc(
    val name: String,
    val callOn: CallOn,
    val debounce: Boolean,
    val replyToJs: Boolean,
    val method: Method,
    val ret: ReturnDesc,
    val params: List<ParamDesc>,
) {
    /** Time of the last call, for debouncing; shared by every handler of one class. */
    @Volatile
    var lastCallTime: Long = 0L

    val executor: Executor = Executor { callOn.execute { it.run() } }

    val signature: String
        get() = name

    override fun toString(): String =
        "MethodDesc(name=$name, callOn=$callOn, debounce=$debounce, replyToJs=$replyToJs, method=${method.name}, params=$params)"

    companion object {
        /** Bridge names are dotted identifiers, like "app.getSettings". */
        val signaturePattern = Regex("^[A-Za-z_$][\\w$]*(\\.[A-Za-z_$][\\w$]*)*$")
    }
}

/**
 * One parameter of a handler method: the key it is read from (in "data", or in the whole params
 * for [isAllParams]), its type and its default.
 */
data class ParamDesc(
    val key: String?,
    val type: Type,
    val isAllParams: Boolean,
    val defaultValue: DefaultValueWrapper?,
) {
    companion object {
        val mapType: Type = Map::class.java
        val callbackType: Type = com.lynx.react.bridge.Callback::class.java
        val contextType: Type = com.bytedance.sdk.bridge.model.IBridgeContext::class.java

        /** The bridge context parameter of a hybrid module method. */
        val allParams = ParamDesc(null, contextType, true, null)
    }
}

data class ReturnDesc(val type: Type)
