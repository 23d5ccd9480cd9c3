// Stand-in for the Forest loader's error record of a response: the messages of the failed steps.
package com.bytedance.forest.model

class ErrorInfo {
    private val errors = mutableListOf<String>()

    fun recordError(msg: String) {
        errors.add(msg)
    }

    override fun toString() = errors.joinToString("; ")
}
