/*
 * Exception that carries a numeric error code along with its message.
 */
package com.mimenix.lynx.kit.bridge

class ExceptionWithErrorCode(
    val errorCode: Int,
    errorMessage: String,
) : Exception(errorMessage)
