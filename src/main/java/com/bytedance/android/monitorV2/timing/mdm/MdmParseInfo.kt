/*
 * Collects error messages and the attribute keys that a parse accepted; toString shows only the
 * errors, and null attribute keys are ignored.
 */
package com.bytedance.android.monitorV2.timing.mdm

class MdmParseInfo {
    val errors = mutableListOf<String>()
    val attributes = mutableSetOf<String>()

    override fun toString(): String {
        return errors.toString()
    }

    fun addAttribute(key: String?) {
        key ?: return
        attributes.add(key)
    }

    fun addError(error: String) {
        errors.add(error)
    }
}
