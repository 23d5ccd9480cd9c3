// Stand-in for ByteHook, the native PLT hook library: no native hooking exists here, so init
// reports the not-initialised status (-1) and the hooks that depend on it stay off.
package com.bytedance.android.bytehook

object ByteHook {
    const val STATUS_UNINITIALIZED = -1

    @JvmStatic
    fun init(): Int = STATUS_UNINITIALIZED

    @JvmStatic
    fun init(config: Config): Int = STATUS_UNINITIALIZED

    class Config internal constructor(val libLoader: ((String) -> Unit)?)

    class ConfigBuilder {
        private var libLoader: ((String) -> Unit)? = null

        fun setLoadLibrary(loader: (String) -> Unit): ConfigBuilder = apply { libLoader = loader }

        fun build(): Config = Config(libLoader)
    }
}
