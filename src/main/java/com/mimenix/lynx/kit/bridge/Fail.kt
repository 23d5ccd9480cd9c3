/*
 * Failed bridge result, with code 0 and message "fail" by default.
 */
package com.mimenix.lynx.kit.bridge

data class Fail(val code: Int = 0, val msg: String = "fail") : BridgeResult()
