// Stand-in for the vendor network stack: the timings and states that a call records, under the
// names the callers use. I0 holds the values that partners keep between attempts.
package com.bytedance.retrofit2

import org.json.JSONArray
import org.json.JSONObject

@Suppress("PropertyName")
class RetrofitMetrics {
    @JvmField var f: Int = -1
    @JvmField var g: String = ""
    @JvmField var j: JSONObject = JSONObject()
    @JvmField var k: String = ""
    @JvmField var l: Boolean = false
    @JvmField var r: Long = 0
    @JvmField var s: Long = 0
    @JvmField var t: Long = 0
    @JvmField var M: Long = 0
    @JvmField var N: Long = 0
    @JvmField var O: Long = 0
    @JvmField var P: Long = 0
    @JvmField val S: MutableMap<String, Any?> = mutableMapOf()
    @JvmField val T: MutableMap<String, Any?> = mutableMapOf()
    @JvmField var U: Long = -1
    @JvmField var V: Long = -1
    @JvmField var W: Long = -1
    @JvmField var X: Long = -1
    @JvmField var Y: Long = -1
    @JvmField var Z: Long = -1
    @JvmField var a0: Long = -1
    @JvmField var b0: Long = -1
    @JvmField var c0: Long = -1
    @JvmField var d0: Long = -1
    @JvmField var e0: Long = -1
    @JvmField var f0: Long = -1
    @JvmField var g0: Long = -1
    @JvmField val j0: MutableList<Any?> = mutableListOf()
    @JvmField var l0: JSONArray = JSONArray()
    @JvmField var o0: Boolean = true
    @JvmField var s0: Long = -1
    @JvmField var t0: Long = -1
    @JvmField var v0: String = ""
    @JvmField var w0: String = ""
    @JvmField val I0: MutableMap<String, Any?> = mutableMapOf()
    @JvmField val L0: MutableMap<String, Any?> = mutableMapOf()
    @JvmField val M0: MutableMap<String, Any?> = mutableMapOf()
}
