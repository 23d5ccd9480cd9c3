/*
 * Adds two child evaluations parsed from a two-element JSON array and returns their sum as a Long,
 * or a negative code when it cannot. parse must run first. It builds left and right from the array
 * elements, and keeps each one only if its own parse succeeds. evaluate then runs both against the
 * data object, records their raw results in paramValues under "_x" and "_y", and checks them
 * before adding.
 */
package com.bytedance.android.monitorV2.timing.eval

import com.bytedance.android.monitorV2.timing.mdm.MdmParseInfo
import com.bytedance.android.monitorV2.util.ExceptionUtil
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class Add(source: Any?) : Evaluation<Long?>(source) {
    override val type = "add"
    private var right: Evaluation<*>? = null
    private var left: Evaluation<*>? = null

    override fun evaluate(data: JSONObject): Long? {
        val l = try {
            // The raw result is stored in paramValues before the cast. A nested compare or exist
            // returns a string, so it is still recorded, but the cast throws, the catch reports
            // it, and l becomes null.
            left?.evaluate(data).also { paramValues["_x"] = it } as Long?
        } catch (e: Throwable) {
            ExceptionUtil.handleException(e)
            null
        }
        val r = try {
            right?.evaluate(data).also { paramValues["_y"] = it } as Long?
        } catch (e: Throwable) {
            ExceptionUtil.handleException(e)
            null
        }
        // bit 0: left operand missing, bit 1: right operand missing
        var errorFlag = 0
        if (l == null) {
            errorFlag = errorFlag or 1.shl(0)
        }

        if (r == null) {
            errorFlag = errorFlag or 1.shl(1)
        }

        // When both operands are missing the flag is 3, so the result is -3. A missing left alone
        // gives -1 and a missing right alone gives -2.
        if (errorFlag != 0) {
            return -1L * errorFlag
        }

        // A negative sum, including one from Long overflow, becomes -4. For example, 5 and 7 give
        // 12. A child's own negative code is added like any value, so -1 plus 7 gives 6.
        return (l!! + r!!).takeIf { it >= 0L } ?: -4L
    }

    @Throws(JSONException::class)
    override fun parse(parseInfo: MdmParseInfo): Boolean {
        // Only a JSONArray of exactly two elements is accepted; anything else records one error
        // and returns false.
        if (source is JSONArray && source.length() == 2) {
            val f = source[0]
            left = if (f == null) {
                parseInfo.addError("evaluation is null, eval: $f")
                null
            } else {
                // A string becomes RefNumber and a number becomes LiteralNumber. A JSONObject
                // becomes a nested evaluation chosen by its "method" and built from its "args".
                // Any other type gives null with no error of its own.
                when (f) {
                    is String -> {
                        RefNumber(f)
                    }
                    is Number -> {
                        LiteralNumber(f)
                    }
                    is JSONObject -> {
                        val method = f.optString("method")
                        val arg = f.opt("args")
                        if (arg == null) {
                            parseInfo.addError("`args` is missing, eval: $f")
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
                                    parseInfo.addError("method `$method` is not support, eval: $f")
                                    null
                                }
                            }
                        }
                    }
                    else -> null
                }?.takeIf { it.parse(parseInfo) }
            }
            // The second element goes through the same mapping as the first. It is parsed even if
            // the first failed, so errors from both elements are collected.
            val s = source[1]
            right = if (s == null) {
                parseInfo.addError("evaluation is null, eval: $s")
                null
            } else {
                when (s) {
                    is String -> {
                        RefNumber(s)
                    }
                    is Number -> {
                        LiteralNumber(s)
                    }
                    is JSONObject -> {
                        val method = s.optString("method")
                        val arg = s.opt("args")
                        if (arg == null) {
                            parseInfo.addError("`args` is missing, eval: $s")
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
                                    parseInfo.addError("method `$method` is not support, eval: $s")
                                    null
                                }
                            }
                        }
                    }
                    else -> null
                }?.takeIf { it.parse(parseInfo) }
            }
            // A failed or unmapped element yields its own error, if any, plus this one. Only the
            // first missing element gets this message, because the method returns there.
            if (left == null) {
                parseInfo.addError("the first element is missing, $source")
                return false
            }
            if (right == null) {
                parseInfo.addError("the second element is missing, $source")
                return false
            }
            return true
        } else {
            parseInfo.addError("Param is not a JSONArray or the size of it is not 2, $source")
        }
        return false
    }
}
