// Stand-in for the vendor service locator (com.bytedance.android.broker): the app registers its
// service implementations at start and looks them up by interface.
package com.bytedance.android.broker

import java.util.concurrent.ConcurrentHashMap

class Broker private constructor() {

    private val creators = ConcurrentHashMap<Class<*>, (Array<out Any?>) -> Any>()
    private val singletons = ConcurrentHashMap<Class<*>, Any>()

    /** Registers one shared implementation of [clazz]. */
    fun <T : Any> register(clazz: Class<T>, impl: T) {
        singletons[clazz] = impl
    }

    /** Registers a factory that makes a new implementation of [clazz] for every lookup. */
    fun <T : Any> registerFactory(clazz: Class<T>, creator: (Array<out Any?>) -> T) {
        creators[clazz] = creator
    }

    fun with(clazz: Class<*>): Agent = Agent(clazz)

    inner class Agent(private val clazz: Class<*>) {
        private var args: Array<out Any?> = emptyArray()

        fun withArgs(vararg args: Any?): Agent {
            this.args = args
            return this
        }

        /** The registered implementation, or null when none is registered. */
        fun get(): Any? = singletons[clazz] ?: creators[clazz]?.invoke(args)
    }

    companion object {
        private val instance = Broker()

        @JvmStatic
        fun get(): Broker = instance
    }
}
