/*
 * Forwards each ALogApi level to the BLog call of the same level: d to debug, i to info, v to
 * verbose, w to warn, and e to error with its throwable.
 */
package com.bytedance.dreamina.alog

import com.bytedance.dreamina.alog.spi.ALogApi
import com.bytedance.dreamina.utils.log.BLog

/** ALogApi over the app's BLog. */
class ALogApiImpl : ALogApi {
    override fun d(tag: String, msg: String) = BLog.debug(tag, msg)

    override fun i(tag: String, msg: String) = BLog.info(tag, msg)

    override fun v(tag: String, msg: String) = BLog.verbose(tag, msg)

    override fun w(tag: String, msg: String) = BLog.warn(tag, msg)

    override fun e(tag: String, msg: String, throwable: Throwable?) = BLog.error(tag, msg, throwable)
}
