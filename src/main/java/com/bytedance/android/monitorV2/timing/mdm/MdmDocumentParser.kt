/*
 * Turns an MDM JSON document into an Mdmo and records problems in its parse info instead of
 * throwing. Parsing runs in steps: name, version and bid rules, then extends, then attributes,
 * then metrics. Each metric becomes an Evaluation chosen by the shape of its eval field. A blank
 * name or an unreadable metrics array stops parsing early, and any exception thrown inside is
 * caught and stored as a stack trace. The Mdmo is returned in every case, so callers check
 * hasErrors before trusting it.
 */
package com.bytedance.android.monitorV2.timing.mdm

import android.util.Log
import com.bytedance.android.monitorV2.logger.MonitorLog
import com.bytedance.android.monitorV2.timing.TimingNS
import com.bytedance.android.monitorV2.timing.eval.Add
import com.bytedance.android.monitorV2.timing.eval.Compare
import com.bytedance.android.monitorV2.timing.eval.Duration
import com.bytedance.android.monitorV2.timing.eval.Evaluation
import com.bytedance.android.monitorV2.timing.eval.Exist
import com.bytedance.android.monitorV2.timing.eval.LiteralNumber
import com.bytedance.android.monitorV2.timing.eval.Max
import com.bytedance.android.monitorV2.timing.eval.Min
import com.bytedance.android.monitorV2.timing.eval.Minus
import com.bytedance.android.monitorV2.timing.eval.RefNumber
import com.bytedance.android.monitorV2.util.Utilities
import org.json.JSONArray
import org.json.JSONObject

/**
 * Parses an MDM document JSON into an [Mdmo].
 */
object MdmDocumentParser {

    fun parse(mdmoDoc: JSONObject): Mdmo {
        val mdmo = Mdmo()
        // Wrapping everything in runCatching means a malformed entry ends parsing at that point,
        // and the fields set so far are kept instead of the exception propagating.
        kotlin.runCatching {
            val name = mdmoDoc.optString("name", "")
            if (name.isBlank()) {
                mdmo.parseInfo.addError("Bad mdm document, `name` field is missing")
                // Without a name the document is returned with only this error, and version,
                // rules, attributes and metrics stay at their defaults.
                return@runCatching
            }
            mdmo.name = name
            mdmo.version = mdmoDoc.optLong("version", -1)
            // The whole document is handed over, and MdmBidACL reads only its bid_allow_list and
            // bid_deny_list keys.
            mdmo.bidACL = MdmBidACL(mdmoDoc)
            // parse extends
            val extendsTarget = mdmoDoc.opt("extends")
            if (extendsTarget != null) {
                // A single name or an array of names is accepted; non-string array items are
                // dropped and any other type is ignored.
                when (extendsTarget) {
                    is String -> mdmo.extendsList.add(extendsTarget)
                    is JSONArray -> mdmo.extendsList.addAll(Utilities.toIterable(extendsTarget).mapNotNull {
                        it as? String
                    })
                }
            }
            // parse attributes
            mdmoDoc.opt("attributes")?.also {
                when (it) {
                    is JSONArray -> {
                        val length = it.length()
                        if (length > 0) {
                            for (idx in 0 until length) {
                                val key = it.optString(idx, "")
                                if (key.isNullOrBlank()) {
                                    mdmo.parseInfo.addError("Bad mdm document, `attribute` field is an array and the element can not be empty")
                                    continue
                                }
                                // In array form the key is both the namespace field to read and,
                                // through TimingNS.toAttributeName, the source of the output name.
                                mdmo.attributes[key] = TimingNS.toAttributeName(key)
                                mdmo.parseInfo.addAttribute(key)
                            }
                        }
                    }

                    is JSONObject -> {
                        // In object form each namespace key maps to the output name given as its
                        // value, e.g. {"url": "page_url"} copies url out as page_url; a blank
                        // value skips the key with an error.
                        it.keys().forEach { key ->
                            val elements = it.optString(key)
                            if (elements.isNullOrBlank()) {
                                mdmo.parseInfo.addError("Bad mdm document, `attribute` name is empty")
                                return@forEach
                            }
                            mdmo.attributes[key] = elements
                            mdmo.parseInfo.addAttribute(key)
                        }
                    }
                    else -> {}
                }
            }
            // handle `eval`
            val elements = try {
                // getJSONArray throws when metrics is missing or is not an array; the error is
                // recorded and parsing stops with no metrics.
                mdmoDoc.getJSONArray("metrics")
            } catch (e: Throwable) {
                mdmo.parseInfo.addError("JSON: " + e.message)
                return@runCatching
            }
            if (elements != null && elements.length() > 0) {
                for (idx in 0 until elements.length()) {
                    // getJSONObject and getString throw on an entry that is not an object or has
                    // no name, and the outer runCatching catches this, which drops that metric and
                    // every later one.
                    val item = elements.getJSONObject(idx)
                    val name = item.getString("name")
                    // An eval may be a reference string, a numeric literal or an object; any
                    // other type counts as missing.
                    val eval: Any? = item.opt("eval")?.takeIf { it is String || it is Number || it is JSONObject }
                    when {
                        name.isBlank() -> {
                            mdmo.parseInfo.addError("`name` field is missing at metric #$idx")
                        }
                    }
                    when {
                        eval == null -> {
                            mdmo.parseInfo.addError("`eval` field is missing at metric #$idx, $name")
                        }
                    }
                    if (eval == null) {
                        mdmo.parseInfo.addError("evaluation is null, eval: $eval")
                        continue
                    }
                    // The eval shape picks the evaluation: a string becomes a reference, a number
                    // becomes a literal, and an object becomes a call whose method names the
                    // operation and whose args give its operands.
                    val evaluation: Evaluation<out Any?> = when (eval) {
                        is String -> RefNumber(eval)
                        is Number -> LiteralNumber(eval)
                        else -> {
                            // The takeIf filter above leaves JSONObject as the only other possible
                            // type, so this cast cannot fail.
                            eval as JSONObject
                            val method = eval.optString("method")
                            val methodArgs: Any? = eval.opt("args")
                            if (methodArgs == null) {
                                mdmo.parseInfo.addError("`args` is missing, eval: $eval")
                                continue
                            }
                            when (method) {
                                "duration" -> Duration(methodArgs)
                                "add" -> Add(methodArgs)
                                "max" -> Max(methodArgs)
                                "min" -> Min(methodArgs)
                                "exist" -> Exist(methodArgs)
                                "minus" -> Minus(methodArgs)
                                "compare" -> Compare(methodArgs)
                                else -> {
                                    mdmo.parseInfo.addError("method `$method` is not support, eval: $eval")
                                    continue
                                }
                            }
                        }
                    }
                    // Only metrics whose evaluation parses successfully are stored, and a later
                    // metric with the same name replaces an earlier one.
                    if (evaluation.parse(mdmo.parseInfo)) {
                        mdmo.metrics[name] = evaluation
                    }
                }
            }
        }.onFailure {
            it.printStackTrace()
            // The full stack trace is stored as an error, so hasErrors reports the failure.
            mdmo.parseInfo.addError(Log.getStackTraceString(it))
        }
        if (mdmo.hasErrors()) {
            MonitorLog.error(
                "MDMDocumentParser",
                mdmo.parseInfo.toString()
            )
        }
        // The Mdmo is returned even when parsing stopped early, and it holds whatever was parsed
        // before the error.
        return mdmo
    }
}
