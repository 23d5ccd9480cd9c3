/*
 * Reports whether its operand yields a Long, returning the string "true" or "false". parse accepts
 * only a non-blank string source and turns it into the single operand. evaluate runs that operand
 * against the data and records its raw result in paramValues under "_e".
 */
package com.bytedance.android.monitorV2.timing.eval

import com.bytedance.android.monitorV2.timing.mdm.MdmParseInfo
import com.bytedance.android.monitorV2.util.ExceptionUtil
import org.json.JSONException
import org.json.JSONObject

class Exist(source: Any?) : Evaluation<String>(source) {
    override val type = "exist"
    private var operand: Evaluation<*>? = null

    override fun evaluate(data: JSONObject): String {
        val e = try {
            // A failure is caught, and a non-Long result fails the cast and is caught the same
            // way. Both give null, and null means "false". A null operand also gives "false".
            operand?.evaluate(data).also { paramValues["_e"] = it } as Long?
        } catch (e: Throwable) {
            ExceptionUtil.handleException(e)
            null
        }
        return if (e == null) {
            "false"
        } else {
            "true"
        }
    }

    @Throws(JSONException::class)
    override fun parse(parseInfo: MdmParseInfo): Boolean {
        if (source is String && !source.isBlank()) {
            // source is already a non-blank String, so this chain always takes the String branch
            // and builds a RefNumber. That RefNumber is kept only if its own parse succeeds. The
            // other branches are not reached from here.
            operand = source.let { f: Any? ->
                f ?: let {
                    parseInfo.addError("evaluation is null, eval: $f")
                    null
                }
            }?.let {
                when (it) {
                    is String -> {
                        RefNumber(it)
                    }
                    is Number -> {
                        LiteralNumber(it)
                    }
                    is JSONObject -> {
                        val method = it.optString("method")
                        val arg = it.opt("args")
                        if (arg == null) {
                            parseInfo.addError("`args` is missing, eval: $it")
                            null
                        } else {
                            when (method) {
                                "exist" -> Exist(arg)
                                "compare" -> Compare(arg)
                                "minus" -> Minus(arg)
                                "add" -> Add(arg)
                                "duration" -> Duration(arg)
                                "max" -> Max(arg)
                                "min" -> Min(arg)
                                else -> {
                                    parseInfo.addError("method `$method` is not support, eval: $it")
                                    null
                                }
                            }
                        }
                    }
                    else -> null
                }?.takeIf { n -> n.parse(parseInfo) }
            }
            // true is returned once the source is a valid string, whether or not operand was kept.
            return true
        } else {
            parseInfo.addError("Bad format, expect string type")
        }
        return false
    }
}
