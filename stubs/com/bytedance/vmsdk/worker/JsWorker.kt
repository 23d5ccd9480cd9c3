// Stand-in for the JS worker SDK (vmsdk): runs scripts on Mozilla Rhino (the served org.mozilla:rhino)
// in one thread of its own, with the registered native modules as global objects of the scripts.
package com.bytedance.vmsdk.worker

import android.content.Context
import com.bytedance.vmsdk.jsbridge.JSMethod
import com.bytedance.vmsdk.jsbridge.JSModuleManager
import com.bytedance.vmsdk.jsbridge.utils.Callback
import com.bytedance.vmsdk.jsbridge.utils.ReadableMap
import java.util.concurrent.Executors
import org.json.JSONArray
import org.json.JSONObject
import org.mozilla.javascript.BaseFunction
import org.mozilla.javascript.ContextFactory
import org.mozilla.javascript.Function
import org.mozilla.javascript.NativeArray
import org.mozilla.javascript.NativeObject
import org.mozilla.javascript.Scriptable
import org.mozilla.javascript.Undefined
import org.mozilla.javascript.Context as JsContext

/**
 * Scripts run one at a time on the executor's thread and share one global scope, which the first
 * evaluation builds. Modules added to moduleManager after that are never seen. Each module class
 * needs a (Context, Any) constructor. Script numbers that are whole and in Int range arrive as Int
 * (3.0 gives 3, 2.5 stays Double); script objects arrive as maps and arrays as lists. After
 * terminate, evaluation fails at once, and callbacks from other threads are skipped.
 */
class JsWorker(private val context: Context) {
    val moduleManager = JSModuleManager()

    @Volatile
    private var thread: Thread? = null
    private val executor = Executors.newSingleThreadExecutor { r -> Thread(r, "JsWorker").also { thread = it } }
    private var scope: Scriptable? = null

    /** Evaluates [script] on the worker thread; [callback] gets its completion value (maps, lists, values) or the error. */
    fun evaluateJavaScript(script: String, name: String, callback: (Any?, Throwable?) -> Unit) {
        if (executor.isShutdown) return callback(null, IllegalStateException("worker terminated"))
        executor.execute {
            val result = runCatching { withJs { cx -> toJava(cx.evaluateString(scope(cx), script, name, 1, null)) } }
            callback(result.getOrNull(), result.exceptionOrNull())
        }
    }

    fun terminate() {
        executor.shutdownNow()
    }

    private fun <T> withJs(block: (JsContext) -> T): T = ContextFactory.getGlobal().call { cx ->
        cx.optimizationLevel = -1
        cx.languageVersion = JsContext.VERSION_ES6
        block(cx)
    } as T

    private fun scope(cx: JsContext): Scriptable = scope ?: cx.initStandardObjects().also { global ->
        scope = global
        moduleManager.entries.forEach { entry ->
            val module = entry.moduleClass.getDeclaredConstructor(Context::class.java, Any::class.java)
                .apply { isAccessible = true }.newInstance(context, entry.params)
            val obj = cx.newObject(global)
            module.javaClass.methods.filter { it.isAnnotationPresent(JSMethod::class.java) }.forEach { method ->
                obj.put(method.name, obj, object : BaseFunction() {
                    override fun call(cx: JsContext, scope: Scriptable, thisObj: Scriptable?, args: Array<Any?>): Any? {
                        val javaArgs = method.parameterTypes.mapIndexed { i, type -> toParam(type, args.getOrNull(i)) }
                        return toJs(cx, method.invoke(module, *javaArgs.toTypedArray()))
                    }
                })
            }
            global.put(entry.name, global, obj)
        }
    }

    private fun toParam(type: Class<*>, arg: Any?): Any? = when {
        type == ReadableMap::class.java -> ReadableMap((toJava(arg) as? Map<String, Any?>).orEmpty())
        type == Callback::class.java -> Callback { args -> callJs(arg as Function, args) }
        type == String::class.java -> arg?.let { JsContext.toString(it) }
        else -> toJava(arg)
    }

    /** Calls a script function with native values: at once on the worker thread, else queued to it. */
    private fun callJs(fn: Function, args: Array<out Any?>) {
        val call = {
            withJs { cx -> fn.call(cx, scope, scope, args.map { toJs(cx, it) }.toTypedArray()) }
            Unit
        }
        if (Thread.currentThread() === thread) call() else if (!executor.isShutdown) executor.execute(call)
    }

    private fun toJava(value: Any?): Any? = when (value) {
        null, is Undefined -> null
        is NativeArray -> value.map { toJava(it) }
        is NativeObject -> value.entries.associate { (k, v) -> k.toString() to toJava(v) }
        is Double -> if (value % 1.0 == 0.0 && value >= Int.MIN_VALUE && value <= Int.MAX_VALUE) value.toInt() else value
        is CharSequence -> value.toString()
        else -> value
    }

    private fun toJs(cx: JsContext, value: Any?): Any? = when (value) {
        null -> null
        is JSONObject -> toJs(cx, value.keys().asSequence().associateWith { value.opt(it) })
        is JSONArray -> toJs(cx, (0 until value.length()).map { value.opt(it) })
        JSONObject.NULL -> null
        is Map<*, *> -> cx.newObject(scope).also { obj -> value.forEach { (k, v) -> obj.put(k.toString(), obj, toJs(cx, v)) } }
        is List<*> -> cx.newArray(scope, value.map { toJs(cx, it) }.toTypedArray())
        is Number, is Boolean, is String -> value
        else -> JsContext.javaToJS(value, scope)
    }

    companion object {
        @Volatile
        private var initialised = false

        @JvmStatic
        fun isIsInitialised(): Boolean = initialised

        /** Whether the script engine can be had. */
        @JvmStatic
        fun initialize(): Boolean {
            initialised = runCatching { Class.forName("org.mozilla.javascript.Context") }.isSuccess
            return initialised
        }
    }
}
