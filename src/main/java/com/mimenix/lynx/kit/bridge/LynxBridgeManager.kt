/*
 * Routes calls from Lynx to native code, keyed by a container id and a method name. dispatcher
 * first looks for a BaseMethod registered for the session's container or for the shared default
 * container. Failing that, it scans the BridgeHandler instances of both, whose annotated methods
 * are parsed once per class into cached MethodDesc entries. Annotated methods run on their own
 * executor, with arguments built reflectively from the session parameters, and their return value
 * or exception becomes a result map passed to the session callback. Registration should precede
 * dispatch, and removeContainer drops everything registered under one id.
 */
package com.mimenix.lynx.kit.bridge

import com.bytedance.dreamina.utils.log.BLog
import com.bytedance.sdk.bridge.annotation.BridgeAnnotationHelper
import com.bytedance.sdk.bridge.annotation.IBridgeModule
import com.lynx.react.bridge.Callback
import com.lynx.react.bridge.JavaOnlyMap
import com.mimenix.lynx.kit.YxLynxModule
import com.mimenix.lynx.kit.ability.HLog
import com.mimenix.lynx.kit.bridge.annotation.CallOn
import com.mimenix.lynx.kit.bridge.annotation.DefaultValue
import com.mimenix.lynx.kit.bridge.annotation.LynxBridgeMethod
import com.mimenix.lynx.kit.bridge.annotation.LynxData
import com.mimenix.lynx.kit.bridge.handler.BridgeHandler
import com.mimenix.lynx.kit.bridge.method.BaseMethod
import com.mimenix.lynx.kit.bridge.method.MethodNamesProvider
import com.mimenix.lynx.kit.utils.JsonConvertHelper
import com.mimenix.lynx.kit.utils.UUID
import com.mimenix.lynx.kit.widget.DeserializationStrategy
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.lang.reflect.InvocationTargetException
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArraySet
import org.json.JSONArray
import org.json.JSONObject

/**
 * 把 Lynx 的调用分发到已注册的 [BaseMethod] 或带 [LynxBridgeMethod] 注解的 handler 方法
 */
object LynxBridgeManager {

    /**
     * Generated once per process; methods and handlers stored under it are visible to every
     * container as a fallback.
     */
    private val defaultContainerId = UUID.generate()

    /** key is container id */
    private val bridgeHandlers = ConcurrentHashMap<String, CopyOnWriteArraySet<BridgeHandler>>()

    /**
     * Parsed MethodDesc maps keyed by handler class, so reflection runs once per class however
     * many handler instances or containers share it.
     */
    private val methodDescCache = ConcurrentHashMap<Class<*>, Map<String, MethodDesc>>()

    /**
     * Per-container name-to-method tables; the inner maps are ConcurrentHashMap instances created
     * by getOrCreateMethods.
     */
    private val containerMethods = ConcurrentHashMap<String, MutableMap<String, BaseMethod>>()

    /**
     * Returns a fresh insertion-ordered set with container handlers before default ones, so
     * dispatcher consults container-specific handlers first; an unknown id yields only the default
     * handlers.
     */
    fun getHandlers(containerId: String): Set<BridgeHandler> {
        val resultSet = mutableSetOf<BridgeHandler>()
        bridgeHandlers[containerId]?.let {
            resultSet.addAll(it)
        }
        bridgeHandlers[defaultContainerId]?.let {
            resultSet.addAll(it)
        }
        return resultSet
    }

    fun addDefaultHandlers(vararg handlers: BridgeHandler) {
        registerHandlers(defaultContainerId, *handlers)
    }

    /**
     * Default entries are put first and container entries second, so a container method overrides
     * a default one with the same name.
     */
    fun getMergedMethods(containerID: String): Map<String, BaseMethod> {
        return mutableMapOf<String, BaseMethod>().apply {
            containerMethods[defaultContainerId]?.let {
                putAll(it)
            }
            containerMethods[containerID]?.let {
                putAll(it)
            }
        }
    }

    /**
     * Returns the live stored map, so writing to it registers methods directly.
     */
    fun getOrCreateMethods(containerID: String): MutableMap<String, BaseMethod> {
        return containerMethods.getOrPut(containerID) { ConcurrentHashMap<String, BaseMethod>() }
    }

    /**
     * Lookup order is container first, then default; self() is applied to whichever method is
     * found.
     */
    fun findMethod(session: BridgeSession): BaseMethod? {
        return (containerMethods[session.containerId]?.get(session.methodName)
            ?: containerMethods[defaultContainerId]?.get(session.methodName))?.self()
    }

    /**
     * The removed collections are also cleared, so any caller still holding the map from
     * getOrCreateMethods sees it emptied. Default entries are untouched unless the default id
     * itself is passed.
     */
    fun removeContainer(containerID: String) {
        bridgeHandlers.remove(containerID)?.clear()
        containerMethods.remove(containerID)?.clear()
    }

    /**
     * Tries, in order, a registered BaseMethod, then the first handler whose annotation map
     * contains the method name, then the chained nextSession, and finally answers -2 "not found".
     * Any throwable while looking up or starting a call answers -5 and stops without trying
     * nextSession.
     */
    fun dispatcher(bridgeSession: BridgeSession) {
        try {
            val jsbMethod = findMethod(bridgeSession)
            if (jsbMethod != null) {
                HLog.info(
                    "LynxBridgeManager",
                    "dispatcher: find jsb, class = ${jsbMethod::class.simpleName}, method = ${bridgeSession.methodName}"
                )
                jsbMethod.updateName(bridgeSession.methodName)
                if (jsbMethod.enabled) {
                    // The timeout field holds the last call time here. The new time is stored
                    // before the check, so a rejected call also restarts the window: with a 500 ms
                    // interval, calls at 1000, 1300 and 1700 ms after the first are all rejected,
                    // because each gap is only 300 or 400 ms.
                    val lastCallTime = jsbMethod.timeout
                    val currentTime = System.currentTimeMillis()
                    jsbMethod.timeout = currentTime
                    val callInterval = currentTime - lastCallTime
                    if (callInterval < YxLynxModule.ctx.bridgeConfig.debounceInterval
                    ) {
                        HLog.error(
                            "LynxBridgeManager",
                            "dispatcher: debounce method[${bridgeSession.methodName}], interval[$callInterval]",
                            null
                        )
                        callbackFail(bridgeSession.callback, -4, "debounce")
                        return
                    }
                }
                invokeMethod(jsbMethod, bridgeSession)
                return
            }
            // Handlers are scanned in getHandlers order and the first match wins, so a container
            // handler shadows a default one with the same method name.
            getHandlers(bridgeSession.containerId).forEach { handler ->
                val desc = getAnnotationMethods(handler).get(bridgeSession.methodName)
                if (desc != null) {
                    HLog.info(
                        "LynxBridgeManager",
                        "dispatcher: find jsb, class = ${handler.type}, method = ${bridgeSession.methodName}"
                    )
                    // Stored on the session before execution, so later code can read the matched
                    // descriptor.
                    bridgeSession.desc = desc
                    if (desc.debounce) {
                        //防抖处理
                        val lastCallTime = desc.lastCallTime
                        val currentTime = System.currentTimeMillis()
                        // The timestamp lives on the shared cached MethodDesc, so the debounce
                        // window is per handler class and method name, across all containers and
                        // handler instances.
                        desc.lastCallTime = currentTime
                        val callInterval = currentTime - lastCallTime
                        if (callInterval < YxLynxModule.ctx.bridgeConfig.debounceInterval
                        ) {
                            HLog.error(
                                "LynxBridgeManager",
                                "dispatcher: debounce method[${bridgeSession.methodName}], interval[$callInterval]",
                                null
                            )
                            callbackFail(bridgeSession.callback, -4, "debounce")
                            return
                        }
                    }
                    // Execution is handed to the descriptor's executor and dispatcher returns at
                    // once; failures inside execMethod are answered there, not by the catch below.
                    desc.executor.execute {
                        execMethod(bridgeSession,desc, handler.value)
                    }
                    return
                }
            }
        } catch (e: Throwable) {
            HLog.error("LynxBridgeManager", "dispatcher method[${bridgeSession.methodName}] exception", e)
            callbackFail(bridgeSession.callback, -5, "dispatcher exception: ${e.message}")
            return
        }

        // Reached only when neither a BaseMethod nor a handler matched; the fallback session is
        // dispatched recursively with its own callback.
        bridgeSession.nextSession?.let {
            dispatcher(it)
            return
        }

        HLog.error("LynxBridgeManager", "dispatcher: failed, no registered method[${bridgeSession.methodName}]", null)
        callbackFail(bridgeSession.callback, -2, "not found")
    }

    /**
     * On a cache miss, parses the class with checkAndCacheHybrid if it implements IBridgeModule,
     * otherwise with checkAndCacheDefault. An exception from parsing propagates and nothing is
     * cached, so the next call parses again.
     */
    fun getAnnotationMethods(handler: BridgeHandler): Map<String, MethodDesc> {
        val handlerType = handler.type
        return methodDescCache[handlerType] ?: let {
            val annotationMethods = if (IBridgeModule::class.java.isAssignableFrom(handler.type)) {
                checkAndCacheHybrid(handlerType)
            } else {
                checkAndCacheDefault(handlerType)
            }
            BLog.error("LynxBridgeManager", "checkAndCache annotationMethods: $annotationMethods")
            methodDescCache[handlerType] = annotationMethods
            annotationMethods
        }
    }

    fun isValidMethod(desc: MethodDesc): Boolean {
        //规则 1. 方法名判空 2. 方法签名需匹配 [MethodDesc.signaturePattern]
        if (desc.name.isEmpty()) {
            return false
        }
        // Only the signature is checked here; MethodDesc.signaturePattern defines which shapes are
        // accepted.
        val signature = desc.signature
        HLog.info("LynxBridgeManager", "${desc.name} signature: $signature")
        return MethodDesc.signaturePattern.matches(signature)
    }

    fun invokeMethod(
        method: BaseMethod,
        session: BridgeSession
    ) {
        try {
            // The BaseMethod receives the "data" sub-map of the session params, or an empty
            // JavaOnlyMap when it is absent, and answers the callback itself.
            method.handle(
                session.methodName,
                session.params.getMap("data", null) ?: JavaOnlyMap(),
                session.context,
                session.callback
            )
        } catch (t: Throwable) {
            HLog.error("LynxBridgeManager", "invokeMethod failed", t)
            // A throwable from handle answers -6; a null message becomes the text "null".
            callbackFail(session.callback, code = -6, respMsg = t.message.toString())
        }
    }

    /**
     * 注册method
     * @param methodNamesProvider 详情参考  [MethodNamesProvider]
     * @param method  接口实现
     * @param containerID 容器id 默认是默认id 代表全局可用
     */
    fun registerMethodNames(methodNamesProvider: MethodNamesProvider, method: BaseMethod, containerID: String = defaultContainerId) {
        // Every name from the provider maps to the same method instance, replacing any existing
        // entry with that name in this container.
        val methods = getOrCreateMethods(containerID)
       methodNamesProvider.methodNames().forEach {
           methods[it] = method
       }
    }

    /**
     * Entries in the given map overwrite existing ones with the same names.
     */
    fun addMethods(methodMap: Map<String, BaseMethod>, containerID: String = defaultContainerId) {
        getOrCreateMethods(containerID).putAll(methodMap)
    }


    /**
     * Each handler's class is parsed into the cache up front. A parsing failure is only logged and
     * the handler is still added, so the error reappears at dispatch, where getAnnotationMethods
     * runs again and the throwable becomes a -5 answer.
     */
    fun registerHandlers(containerID: String, vararg handlers: BridgeHandler) {
        BLog.error("LynxBridgeManager", "add handler: ${handlers.map { it.type.simpleName }}")
        // An existing set is changed in place; a new one is stored before handlers are added.
        val handlerSet = bridgeHandlers.getOrPut(containerID) { CopyOnWriteArraySet() }
        handlers.forEach {
            try {
                getAnnotationMethods(it)
            } catch (t: Throwable) {
                HLog.error("LynxBridgeManager", "checkAndCache error: $t", t)
            }
            BLog.error("LynxBridgeManager", "add handler2: ${it.type.simpleName}")
            handlerSet.add(it)
        }
    }

    /**
     * 解析类上带 [LynxBridgeMethod] 注解的方法生成 [MethodDesc]，签名不合法的方法会被忽略
     */
    fun checkAndCacheDefault(jClass: Class<*>): Map<String, MethodDesc> {
        HLog.info("LynxBridgeManager", "checkAndCacheDefault lynx bridge method from $jClass")
        val desList = mutableMapOf<String, MethodDesc>()
        // Class.methods yields public methods, including inherited ones; methods without
        // LynxBridgeMethod are skipped.
        jClass.methods.forEach { method ->
            val annotation = method.getAnnotation(LynxBridgeMethod::class.java) ?: return@forEach
            val parameterAnnotations = method.parameterAnnotations
            val params = method.genericParameterTypes.mapIndexed { index, type ->
                val data = parameterAnnotations[index].firstOrNull { it is LynxData } as? LynxData
                val default = parameterAnnotations[index].firstOrNull { it is DefaultValue } as? DefaultValue
                // A parameter without LynxData gets a null key, which execMethod turns into a null
                // argument unless its type is the map, callback or context type.
                ParamDesc(data?.key, type, data?.isParam == true, default?.let { DefaultValueWrapper(it) })
            }.toList()
            val ret = ReturnDesc(method.genericReturnType)
            // The fourth argument is false as soon as one parameter is declared as Callback, and
            // true otherwise, including for a method with no parameters.
            val desc = MethodDesc(annotation.method, annotation.callOn, annotation.debounce, params.all { it.type != Callback::class.java }, method, ret, params)
            if (isValidMethod(desc)) {
                HLog.info("LynxBridgeManager", "find Annotation bridge method : $desc from $jClass")
                // A later method with the same LynxBridgeMethod name overwrites an earlier one in
                // the map.
                desList[desc.name] = desc
            } else {
                HLog.warn("LynxBridgeManager", "method illegal argument $desc from $jClass")
            }
        }
        return desList
    }

    /**
     * Builds descriptors from BridgeAnnotationHelper rather than from LynxBridgeMethod
     * annotations. Each runs on CallOn.MAIN with debounce off, and the fourth argument is true
     * only when methodInfo.e() equals "SYNC". A null result from the helper yields an empty map.
     */
    fun checkAndCacheHybrid(jClass: Class<*>): Map<String, MethodDesc> {
        HLog.info("LynxBridgeManager", "checkAndCacheHybrid lynx bridge method from $jClass")
        return BridgeAnnotationHelper.b(jClass)?.a()?.associate { methodInfo ->
            methodInfo.a() to MethodDesc(
                methodInfo.a(),
                CallOn.MAIN,
                false,
                methodInfo.e() == "SYNC",
                methodInfo.b(),
                ReturnDesc(methodInfo.b().genericReturnType),
                methodInfo.d().map { param ->
                    if (param.d() == 1) {
                        // Every entry whose param.d() is 1 uses the shared ParamDesc.allParams
                        // descriptor.
                        ParamDesc.allParams
                    } else {
                        // A parameter whose key is "__all_params__" reads from the whole converted
                        // params object instead of its data sub-object.
                        ParamDesc(param.c(), param.b(), param.c() == "__all_params__", param.a()?.let { DefaultValueWrapper(it) })
                    }
                }
            )
        } ?: emptyMap()
    }

    /**
     * The callback receives code and msg, plus data when given; code defaults to 0 and msg to
     * "fail".
     */
    fun callbackFail(callback: Callback, code: Int = 0, respMsg: String = "fail", data: JSONObject? = null) {
        callback.invoke(JsonConvertHelper.jsonObjectToWritableMap(JSONObject().apply {
            put("code", code)
            put("msg", respMsg)
            data?.let { put("data", data) }
        }).also {
            HLog.info("LynxBridgeManager", "callbackFailToJs: response-> $data")
        })
    }

    /**
     * Success is always code 1 with msg "success".
     */
    fun callbackSuccess(callback: Callback, data: JSONObject? = null) {
        callback.invoke(JsonConvertHelper.jsonObjectToWritableMap(JSONObject().apply {
            put("code", 1)
            put("msg", "success")
            data?.let { put("data", data) }
        }).also {
            HLog.info("LynxBridgeManager", "callbackSuccessToJs: response-> $data")
        })
    }

    /**
     * The string is stored as a plain string value, not parsed as JSON; an empty string omits the
     * data field.
     */
    fun callbackSuccessRaw(callback: Callback, data: String) {
        callback.invoke(JsonConvertHelper.jsonObjectToWritableMap(JSONObject().apply {
            put("code", 1)
            put("msg", "success")
            if (data.isNotEmpty()) {
                put("data", data)
            }
        }).also {
            HLog.info("LynxBridgeManager", "callbackSuccessToJsRawData: response-> $data")
        })
    }

    /**
     * Mutates the passed object by adding vm_source before nesting it under data with code 1; no
     * msg field is added and no callback is invoked.
     */
    fun wrapSuccessResponse(data: JSONObject): JSONObject {
        data.put("vm_source", "native")
        return JSONObject().apply {
            put("code", 1)
            put("data", data)
        }
    }

    /**
     * Success values route by type: null sends no data, a JSONObject is sent as an object, and a
     * String is sent as raw text.
     */
    fun callbackResult(callback: Callback, result: BridgeResult) {
        HLog.info("LynxBridgeManager", "callbackResultToJs: response-> $result")
        when (result) {
            is Success -> {
                val success = result.value
                when (success) {
                    null -> callbackSuccess(callback)
                    is JSONObject -> callbackSuccess(callback, success)
                    is String -> callbackSuccessRaw(callback, success)
                    else -> {
                        // For any other value type, only this warning is logged and the callback
                        // is not invoked.
                        HLog.warn("LynxBridgeManager", "the branch will never been reached")
                    }
                }
            }
            is Fail -> callbackFail(callback, result.code, result.msg)
        }
    }

    /**
     * env is the object the reflective call is made on. Each parameter is filled by type first:
     * the map, callback and context types take session values directly, and every other type is
     * looked up by its key.
     */
    fun execMethod(session: BridgeSession, desc: MethodDesc, env: Any?) {
        try {
            desc.method.isAccessible = true
            val params = ArrayList<Any?>()
            // Lazy, so params are converted to JSON only when a keyed parameter needs them; data
            // is the "data" object inside, or an empty object.
            val param by lazy { JsonConvertHelper.readableMapToJsonObject(session.params) }
            val data by lazy { param.optJSONObject("data") ?: JSONObject() }
            // A handler implementing DeserializationStrategy supplies its own deserializer for
            // custom types; otherwise the shared serializer is used.
            val deserializationStrategy = env as? DeserializationStrategy ?: YxLynxModule.ctx.serializer
            desc.params.forEach { pd ->
                var value: Any? = when (pd.type) {
                    ParamDesc.mapType -> session.params.toHashMap()
                    ParamDesc.callbackType -> session.callback
                    ParamDesc.contextType -> session.extra
                    else -> {
                        pd.key?.let { key ->
                            val obj = if (pd.isAllParams) param else data
                            when (pd.type) {
                                // A key present in the chosen object is read from it; otherwise
                                // the DefaultValue wrapper supplies the value, or null when there
                                // is none. With data {"count": 3}, an Int parameter keyed "count"
                                // gets 3; if count is absent, it gets the default's getInt()
                                // result or null.
                                Boolean::class.javaPrimitiveType, Boolean::class.javaObjectType -> if (obj.has(key)) obj.getBoolean(key) else pd.defaultValue?.getBoolean()
                                Int::class.javaPrimitiveType, Int::class.javaObjectType -> if (obj.has(key)) obj.getInt(key) else pd.defaultValue?.getInt()
                                // Long values are read as text and then parsed, so {"id": 12}
                                // gives 12, while a non-numeric value gives null instead of
                                // throwing.
                                Long::class.javaPrimitiveType, Long::class.javaObjectType -> if (obj.has(key)) obj.getString(key).toLongOrNull() else pd.defaultValue?.getLong()
                                Float::class.javaPrimitiveType, Float::class.javaObjectType -> if (obj.has(key)) obj.getDouble(key).toFloat() else pd.defaultValue?.getFloat()
                                Double::class.javaPrimitiveType, Double::class.javaObjectType -> if (obj.has(key)) obj.getDouble(key) else pd.defaultValue?.getDouble()
                                String::class.java -> if (obj.has(key)) obj.getString(key) else pd.defaultValue?.getString()
                                // The "__all_params__" key passes the whole chosen object; other
                                // keys take the nested object or null.
                                JSONObject::class.java -> if (key != "__all_params__") obj.optJSONObject(key) else obj
                                JSONArray::class.java -> obj.optJSONArray(key)
                                else -> obj.opt(key)?.let { deserializationStrategy.deserialize(it.toString(), pd.type) }
                            }
                        }
                    }
                }
                params.add(value)
            }

            // An exception thrown inside the target method arrives wrapped in
            // InvocationTargetException and is answered by the catch below.
            val res = desc.method.invoke(env, *params.toTypedArray())
            if (desc.replyToJs) {
                dispatchResult(session.callback, res)
            }
        } catch (t: Throwable) {
            HLog.error("LynxBridgeManager", "execMethod failed", t)
            // Passes the throwable itself, so dispatchResult chooses the failure code.
            dispatchResult(session.callback, t)
        }
    }

    /**
     * Branch order matters: BridgeResult, JSONObject, String, Observable and Throwable are checked
     * before the SDK result type, and anything else is serialized.
     */
    fun dispatchResult(callback: Callback, it: Any?) {
        when (it) {
            is BridgeResult -> callbackResult(callback, it)
            is JSONObject -> callbackSuccess(callback, it)
            is String -> callbackSuccessRaw(callback, it)
            is Observable<*> -> callbackAsyncToJs(callback, it)
            is Throwable -> if (it is InvocationTargetException) {
                // Code -5 carries the underlying exception's toString rather than the wrapper's.
                callbackFail(callback, -5, it.targetException.toString())
            } else if (it is ExceptionWithErrorCode) {
                // Uses the default code 0 and msg "fail", and puts the error code into data as a
                // string.
                callbackFail(callback, data = JSONObject().apply {
                    put("error_code", it.errorCode.toString())
                    put("error_message", it.message)
                })
            } else {
                callbackFail(callback, -6, it.toString())
            }
            is com.bytedance.sdk.bridge.model.BridgeResult -> if (it.a() == com.bytedance.sdk.bridge.model.BridgeResult.CODE.SUCCESS.value) {
                callbackSuccess(callback, it.b())
            } else {
                callbackFail(callback, it.a(), it.c() ?: "fail", it.b())
            }
            else -> {
                // Other objects are serialized and parsed back into a JSONObject, so the
                // serializer's output must be a JSON object string; null sends a success with no
                // data.
                callbackSuccess(callback, it?.let { JSONObject(YxLynxModule.ctx.serializer.serialize(it)) })
            }
        }
    }

    /**
     * Subscribes and observes on the io scheduler. Each emitted item is dispatched, so an
     * Observable emitting three items invokes the callback three times, and an error is dispatched
     * as a Throwable.
     */
    fun callbackAsyncToJs(callback: Callback, it: Observable<*>): Disposable {
        return it.subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .subscribe({
                dispatchResult(callback, it)
            }, {
                dispatchResult(callback, it)
            })
    }
}
