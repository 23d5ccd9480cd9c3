/*
 * Holds one parsed MDM document and evaluates it against a namespace JSONObject of collected
 * values. The result gets each metric's value first, then the attributes under their output names,
 * then the merged results of each document named in extendsList, looked up in HybridTracing.mdmMap
 * and evaluated against the same namespace. Each metric and attribute is handled on its own, so
 * one failure drops only that entry.
 */
package com.bytedance.android.monitorV2.timing.mdm

import com.bytedance.android.monitorV2.HybridTracing
import com.bytedance.android.monitorV2.dataprocessor.merge
import com.bytedance.android.monitorV2.timing.eval.Evaluation
import com.bytedance.android.monitorV2.util.ExceptionUtil
import org.json.JSONObject

/**
 * A parsed MDM document: its metrics, attributes, extended documents and access rules.
 */
class Mdmo {
    var name: String = ""
    val extendsList = mutableListOf<String>()
    /**
     * Stays -1 when the document gives no version or when parsing stopped before the version was
     * read.
     */
    var version: Long = -1
    val parseInfo = MdmParseInfo()
    val metrics = mutableMapOf<String, Evaluation<out Any?>>()
    val attributes = mutableMapOf<String, String>()
    var bidACL: MdmBidACL = MdmBidACL()

    fun hasErrors(): Boolean = parseInfo.errors.isNotEmpty()

    fun evaluate(ns: JSONObject, withDetails: Boolean = false): JSONObject {
        val result = JSONObject()
        metrics.keys.forEach {
            kotlin.runCatching {
                val ret = metrics[it]?.evaluate(ns)
                if (withDetails) {
                    val v = JSONObject()
                    // With details, each metric maps to an object holding its value, source, type
                    // and parameter values instead of the bare value.
                    v.putOpt("_ret", ret)
                    v.putOpt("_eval", metrics[it]?.source)
                    v.putOpt("_type", metrics[it]?.type)
                    v.putOpt("_paramValues", metrics[it]?.paramValues)
                    result.putOpt(it, v)
                } else {
                    result.putOpt(it, ret)
                }
            }.exceptionOrNull()?.let {
                ExceptionUtil.handleException(it)
            }
        }
        attributes.forEach {
            kotlin.runCatching {
                val v = ns.opt(it.key)
                // Values are stored as strings; a missing namespace key gives null, which putOpt
                // skips, so that attribute is left out.
                result.putOpt(it.value, v?.toString())
            }.exceptionOrNull()?.let {
                ExceptionUtil.handleException(it)
            }
        }
        if (extendsList.isNotEmpty()) {
            extendsList.forEach {
                // A name that is not registered gives null, and that null is passed to merge
                // unchanged.
                val extendMdmDoc = HybridTracing.mdmMap[it] as Mdmo?
                result.merge(extendMdmDoc?.evaluate(ns))
            }
        }
        return result
    }
}
