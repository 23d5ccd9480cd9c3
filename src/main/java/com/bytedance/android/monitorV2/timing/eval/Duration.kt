/*
 * Computes end minus start, with start evaluated through the operands inherited from Minus, whose
 * parse this class reuses.
 */
package com.bytedance.android.monitorV2.timing.eval

import com.bytedance.android.monitorV2.timing.TimingNS
import com.bytedance.android.monitorV2.util.ExceptionUtil
import org.json.JSONObject

class Duration(source: Any?) : Minus(source) {
    override val type = "duration"

    override fun evaluate(data: JSONObject): Long? {
        // Collects every Long value in data whose key starts with the TimingNS key prefix.
        val effectivePoints = mutableListOf<Long>()
        val keys = data.keys()
        while (keys.hasNext()) {
            val key = keys.next()
            val value = if (key.startsWith(TimingNS.Companion.keyPrefix())) data.opt(key) else null
            if (value is Long) {
                effectivePoints.add(value)
            }
        }
        var s: Long? = null

        val end: Long? = try {
            getEnd()?.evaluate(data).also { paramValues["_e"] = it } as Long?
        } catch (e: Throwable) {
            ExceptionUtil.handleException(e)
            null
        }

        val start: Long? = try {
            getStart()?.evaluate(data).also { paramValues["_s"] = it } as Long?
        } catch (e: Throwable) {
            ExceptionUtil.handleException(e)
            null
        }

        var errorFlag = 0
        if (end == null) {
            errorFlag = errorFlag or 1.shl(0)
        }

        if (start == null) {
            errorFlag = errorFlag or 1.shl(1)
        }

        // The result is -1 when end is missing, -2 when start is missing and -3 when both are.
        if (errorFlag != 0) {
            return -1L * errorFlag
        }
        // a recorded point strictly between start and end, if any, replaces start
        for (p in effectivePoints) {
            // If several points fall in range, the last one in key iteration order wins. For
            // example, start 100, end 500 and a point 300 give 200.
            if (end!! > p && start!! < p) {
                s = p
            }
        }

        val e = end!!
        s = s ?: start!!

        // Any replacement lies strictly inside the range, so -999 arises only when end is before
        // start or on overflow.
        return (e - s).takeIf { it >= 0L } ?: -999L
    }
}
