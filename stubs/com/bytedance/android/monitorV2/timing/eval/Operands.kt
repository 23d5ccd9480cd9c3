// Stand-in for the hybrid monitor SDK's metric operands (SDK not available here): a timing key, a
// number, and the two-sided and list expressions the metric documents use.
package com.bytedance.android.monitorV2.timing.eval

import com.bytedance.android.monitorV2.timing.mdm.MdmParseInfo
import com.bytedance.android.monitorV2.util.ExceptionUtil
import org.json.JSONArray
import org.json.JSONObject

/** The number recorded under a key of the data. */
class RefNumber(source: String) : Evaluation<Long?>(source) {
    override val type = "ref"

    override fun evaluate(data: JSONObject): Long? = (data.opt(source as String) as? Number)?.toLong()

    override fun parse(parseInfo: MdmParseInfo): Boolean {
        val key = source as String
        if (key.isBlank()) {
            parseInfo.addError("reference key is empty")
            return false
        }
        return true
    }
}

class LiteralNumber(source: Number) : Evaluation<Long?>(source) {
    override val type = "literal"

    override fun evaluate(data: JSONObject): Long? = (source as Number).toLong()

    override fun parse(parseInfo: MdmParseInfo) = true
}

/** Turns one element of an expression's arguments into its evaluation. */
internal fun operandOf(value: Any?, parseInfo: MdmParseInfo): Evaluation<*>? {
    val evaluation: Evaluation<*> = when (value) {
        is String -> RefNumber(value)
        is Number -> LiteralNumber(value)
        is JSONObject -> {
            val arg = value.opt("args") ?: return null.also { parseInfo.addError("`args` is missing, eval: $value") }
            when (val method = value.optString("method")) {
                "exist" -> Exist(arg)
                "compare" -> Compare(arg)
                "minus" -> Minus(arg)
                "add" -> Add(arg)
                "duration" -> Duration(arg)
                "max" -> Max(arg)
                "min" -> Min(arg)
                else -> return null.also { parseInfo.addError("method `$method` is not support, eval: $value") }
            }
        }
        else -> return null.also { parseInfo.addError("evaluation is null, eval: $value") }
    }
    return evaluation.takeIf { it.parse(parseInfo) }
}

private fun Evaluation<*>?.longOf(data: JSONObject, paramValues: MutableMap<String, Any?>, name: String): Long? =
    try {
        this?.evaluate(data).also { paramValues[name] = it } as Long?
    } catch (e: Throwable) {
        ExceptionUtil.handleException(e)
        null
    }

/**
 * [end, start]: end minus start. -1 when end is missing, -2 when start is, -3 when both; a
 * negative span is -999.
 */
open class Minus(source: Any?) : Evaluation<Long?>(source) {
    override val type = "minus"
    private var end: Evaluation<*>? = null
    private var start: Evaluation<*>? = null

    fun getEnd() = end

    fun getStart() = start

    override fun evaluate(data: JSONObject): Long? {
        val e = end.longOf(data, paramValues, "_e")
        val s = start.longOf(data, paramValues, "_s")
        val errorFlag = (if (e == null) 1 else 0) or (if (s == null) 2 else 0)
        if (errorFlag != 0) return -1L * errorFlag
        return (e!! - s!!).takeIf { it >= 0L } ?: -999L
    }

    override fun parse(parseInfo: MdmParseInfo): Boolean {
        if (source !is JSONArray || source.length() != 2) {
            parseInfo.addError("Param is not a JSONArray or the size of it is not 2, $source")
            return false
        }
        end = operandOf(source.opt(0), parseInfo)
        start = operandOf(source.opt(1), parseInfo)
        return end != null && start != null
    }
}

/** The largest (or smallest) of the values present; null when none is. */
open class Max(source: Any?, private val pickMax: Boolean = true) : Evaluation<Long?>(source) {
    override val type = if (pickMax) "max" else "min"
    private val operands = mutableListOf<Evaluation<*>>()

    override fun evaluate(data: JSONObject): Long? {
        val values = operands.mapIndexedNotNull { i, op -> op.longOf(data, paramValues, "_$i") }
        return if (pickMax) values.maxOrNull() else values.minOrNull()
    }

    override fun parse(parseInfo: MdmParseInfo): Boolean {
        if (source !is JSONArray || source.length() == 0) {
            parseInfo.addError("Param is not a non-empty JSONArray, $source")
            return false
        }
        for (i in 0 until source.length()) {
            operands.add(operandOf(source.opt(i), parseInfo) ?: return false)
        }
        return true
    }
}

class Min(source: Any?) : Max(source, false)
