package com.mimenix.lynx.kit.bridge.method

/**
 * The bridge names one [BaseMethod] is registered under.
 */
interface MethodNamesProvider {
    fun methodNames(): List<String>
}
