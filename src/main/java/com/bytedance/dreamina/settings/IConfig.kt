package com.bytedance.dreamina.settings

/**
 * A settings payload; createDefault gives the value used when the server sends none (null: a new
 * instance with its defaults).
 */
interface IConfig<T> {
    fun createDefault(): T? = null
}
