/*
 * Base for parsed evaluation nodes. It holds the raw source that parse reads and a mutable
 * paramValues map where evaluate records operand results.
 */
package com.bytedance.android.monitorV2.timing.eval

import com.bytedance.android.monitorV2.timing.mdm.MdmParseInfo
import org.json.JSONException

abstract class Evaluation<T>(source: Any?, paramValues: MutableMap<String, Any?> = mutableMapOf()) :
    Calculable<T> {

    val source: Any? = source
    var paramValues: MutableMap<String, Any?> = paramValues
    @Throws(JSONException::class)
    abstract fun parse(parseInfo: MdmParseInfo): Boolean
}
