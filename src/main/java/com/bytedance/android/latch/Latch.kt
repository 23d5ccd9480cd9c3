package com.bytedance.android.latch

import com.lynx.jsbridge.LynxModule
import io.reactivex.disposables.Disposable
import org.json.JSONObject

/**
 * The entry of internal implementation
 */
interface Latch {

    companion object {

        /**
         * Exposed only through the getter, so callers always read 1.
         */
        private const val DEFAULT_VALUE = 1

        val defaultValue: Int
            get() = DEFAULT_VALUE
    }


    /**
     * Type of creations
     */
    interface Creation<OPTIONS : LatchOptions> {
        fun create(scriptContentLoader: LatchOptions.ScriptContentLoader, configAction: OPTIONS.() -> Unit): Latch
    }


    interface Process : Disposable {
        /**
         * return injected JS Module create information.
         */
        val moduleCreations: List<LynxModuleCreation>

        fun listenResult(listener: (JSONObject) -> Unit)
    }


    interface DataHolder {
        fun getProp(key: String): Any?

        /**
         * get the global props, may not be modified.
         */
        val globalProps: Map<String, Any>

        /**
         * Holds no data: every key yields null and globalProps is always empty.
         */
        object Default : DataHolder {
            private val emptyGlobalProps: Map<String, Any> = emptyMap()
            override val globalProps: Map<String, Any>
                get() = emptyGlobalProps

            override fun getProp(key: String): Any? = null
        }
    }

    /**
     *  The creation information of LynxModule
     */
    interface LynxModuleCreation {
        /**
         * May be null when the module needs no parameters.
         */
        val params: Any?


        val name: String

        /**
         * @see [com.lynx.jsbridge.LynxModule]
         */
        val moduleClass: Class<out LynxModule>
    }
}
