package com.bytedance.dreamina.settings

/**
 * A settings payload; createDefault gives the value used when the server sends none.
 */
interface IConfig<T> {
    fun createDefault(): T
}
