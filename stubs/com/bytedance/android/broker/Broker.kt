// Stand-in for the vendor service locator (com.bytedance.android.broker): the app registers its
// service implementations at start and looks them up by interface.
package com.bytedance.android.broker

import java.util.concurrent.ConcurrentHashMap

class Broker private constructor() {

    private val singletons = ConcurrentHashMap<Class<*>, Any>()

    /** Registers one shared implementation of [clazz]. */
    fun <T : Any> register(clazz: Class<T>, impl: T) {
        singletons[clazz] = impl
    }

    fun with(clazz: Class<*>): Agent = Agent(clazz)

    inner class Agent(private val clazz: Class<*>) {
        /** Arguments for the implementation; the registered ones take none. */
        fun withArgs(vararg args: Any?): Agent = this

        /** The registered implementation, or null when none is registered. */
        fun get(): Any? = singletons[clazz]
    }

    companion object {
        private val instance = Broker()

        @JvmStatic
        fun get(): Broker = instance
    }
}
