/*
 * Compares two child evaluations with a relational operator and returns the outcome as the string
 * "true" or "false", or an error string. parse reads a three-element JSON array [left, op, right].
 * It builds each operand with the same mapping the other evaluations use, and accepts only the
 * five operators in validOps. evaluate then runs both operands against the data, records their raw
 * results in paramValues under "_l" and "_r", and hands the two Longs to compare.
 */
package com.bytedance.android.monitorV2.timing.eval

import com.bytedance.android.monitorV2.timing.mdm.MdmParseInfo
import com.bytedance.android.monitorV2.util.ExceptionUtil
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class Compare(source: Any?) : Evaluation<String>(source) {
    override val type = "compare"
    private var left: Evaluation<*>? = null
    private var right: Evaluation<*>? = null
    private var op: String? = null
    /**
     * parse rejects any op outside this set, so after a successful parse compare never reaches its
     * fallback branch.
     */
    private val validOps = setOf(">", "<", "==", "<=", ">=")

    override fun evaluate(data: JSONObject): String {
        val l = try {
            // An operand that returns a string, such as a nested compare or exist, fails the cast
            // here and is treated as missing.
            left?.evaluate(data).also { paramValues["_l"] = it } as Long?
        } catch (e: Throwable) {
            ExceptionUtil.handleException(e)
            null
        }
        val r = try {
            right?.evaluate(data).also { paramValues["_r"] = it } as Long?
        } catch (e: Throwable) {
            ExceptionUtil.handleException(e)
            null
        }
        var errorFlag = 0
        if (l == null) {
            errorFlag = errorFlag or 1.shl(0)
        }

        if (r == null) {
            errorFlag = errorFlag or 1.shl(1)
        }

        // Errors come back as strings rather than numbers: "-1" for a missing left, "-2" for a
        // missing right, "-3" for both.
        if (errorFlag != 0) {
            return "-$errorFlag"
        }
        // op is still null when parse did not reach the operator element; the empty string then
        // falls to the "ONS" branch of compare.
        return compare(l!!, r!!, op ?: "")
    }

    @Throws(JSONException::class)
    override fun parse(parseInfo: MdmParseInfo): Boolean {
        // The array must hold exactly three elements: left operand, operator, right operand.
        if (source is JSONArray && source.length() == 3) {
            val f = source[0]
            left = if (f == null) {
                parseInfo.addError("evaluation is null, eval: $f")
                null
            } else {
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
            // The operator is read between the two operands, so all three elements are processed
            // before any check runs.
            op = source.optString(1, "");
            val s = source[2]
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
            // The operator is checked before the operands. An invalid op is therefore the only
            // error from this block, even when an operand is also missing, though mapping errors
            // recorded above remain.
            if (op.isNullOrBlank()) {
                parseInfo.addError("`op` is missing or invalid, $source")
                return false
            } else if (!validOps.contains(op!!)) {
                parseInfo.addError("`${op!!}` is not supported, $source")
                return false
            }
            if (left == null) {
                parseInfo.addError("`left` is missing or invalid, $source")
                return false
            }
            if (right == null) {
                parseInfo.addError("`right` is missing or invalid, $source")
                return false
            }

            return true
        } else {
            parseInfo.addError("Param is not a JSONArray or the size of it is not 2, $source")
        }
        return false
    }

    /**
     * For example, x=3, y=5 and "<" give "true", while an op outside the five gives "ONS".
     */
    fun compare(x: Long, y: Long, op: String): String {
        return when (op) {
            ">" -> (x > y).toString()
            "<" -> (x < y).toString()
            "<=" -> (x <= y).toString()
            ">=" -> (x >= y).toString()
            "==" -> (x == y).toString()
            else -> "ONS"
        }
    }
}
