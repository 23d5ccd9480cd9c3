// Stand-in for the bridge SDK's monitor record of one call.
package com.bytedance.sdk.xbridge.protocol.impl.monitor

class MonitorEntity(
    private val startTime: Long?,
    private val statusCode: Int?,
    private val message: String?,
    private val methodName: String?,
    private val rawRequest: String?,
    private val rawResult: String?,
    private val url: String?,
    private val mainThread: Boolean
) {
    /** When the call began. */
    fun a(): Long? = startTime

    /** 1 success, -1 error, -2 timeout. */
    fun b(): Int? = statusCode

    fun c(): String? = message

    /** The method's name. */
    fun d(): String? = methodName

    fun e(): String? = rawRequest

    fun f(): String? = rawResult

    /** The calling page's url. */
    fun g(): String? = url

    /** Whether the call ran on the main thread. */
    fun h(): Boolean = mainThread
}
