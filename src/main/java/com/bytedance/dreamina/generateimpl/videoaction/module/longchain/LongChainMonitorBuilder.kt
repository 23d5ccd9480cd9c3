/*
 * Collects a LongChainMonitor's settings through chained setters and passes itself to the monitor
 * in build. The monitor keeps this instance and reads its fields live, not from a copy. So a
 * setter called after build still affects, for example, the interval of the next poll that starts.
 * Every property can only be set through these setters.
 */
package com.bytedance.dreamina.generateimpl.videoaction.module.longchain

import kotlin.reflect.KClass

class LongChainMonitorBuilder<T : Any> {


    fun build(): LongChainMonitor<T> {
        return LongChainMonitor(this)
    }

    /**
     * serviceId and methodId are read by LongChainMonitor only to label its log output.
     */
    var serviceId: Int? = null
        private set

    var methodId: Int? = null
        private set

    /**
     * 返回 true，表示应该停止轮询, 如果不设置，认为只使用ws
     */
    var pollingHandler: (suspend() -> Boolean)? = null
        private set

    /**
     * 轮询间隔
     */
    var queryInterval: Long = 10_000
        private set

    /**
     * ws 返回长链结果的超时时间
     */
    var waitTimeout: Long = 10_000
        private set

    /**
     * This is applied to each socket message. If it is left null, the monitor ignores all
     * messages.
     */
    var msgSelector: ((T) -> Boolean)? = null
        private set

    /**
     * The monitor reads this only for log text.
     */
    var msgClass: KClass<T>? = null
        private set

    fun setMsgSelector(msgSelector: (T) -> Boolean): LongChainMonitorBuilder<T> {
        this.msgSelector = msgSelector
        return this
    }

    fun setServiceId(serviceId: Int): LongChainMonitorBuilder<T> {
        this.serviceId = serviceId
        return this
    }

    fun setQueryInterval(queryInterval: Long): LongChainMonitorBuilder<T> {
        this.queryInterval = queryInterval
        return this
    }

    fun setWaitTimeout(timeout: Long): LongChainMonitorBuilder<T> {
        this.waitTimeout = timeout
        return this
    }

    fun setMethodId(methodId: Int): LongChainMonitorBuilder<T> {
        this.methodId = methodId
        return this
    }

    fun setMsgClass(msgClass: KClass<T>): LongChainMonitorBuilder<T> {
        this.msgClass = msgClass
        return this
    }


    fun setPollingHandler(pollingHandler: suspend () -> Boolean): LongChainMonitorBuilder<T> {
        this.pollingHandler = pollingHandler
        return this
    }

}
