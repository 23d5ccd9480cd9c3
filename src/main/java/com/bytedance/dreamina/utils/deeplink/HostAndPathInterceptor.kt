/*
 * Base for interceptors that select deeplinks by the app's scheme plus either a known
 * "//host/path" key or a recognised query parameter name. Subclasses supply the keys, optional
 * allowed parameters and a suspend validity check.
 */
package com.bytedance.dreamina.utils.deeplink

import androidx.appcompat.app.AppCompatActivity
import com.bytedance.dreamina.utils.context.ContextExtHelper

abstract class HostAndPathInterceptor : DeeplinkInterceptor {

    /**
     * Read from build info on first access, then cached for this instance.
     */
    val scheme: String by lazy {
        ContextExtHelper.get().buildInfo().scheme()
    }

    fun matches(data: DeeplinkData): Boolean {
        return data.run {
            uri.host != null && uri.scheme == scheme
                    && (uri.hostAndPathKey() in hostAndPathKeys
                    || uri.queryParameterNames.any {
                it in allowedQueryParams
            })
        }
    }

    open val allowedQueryParams: List<String>
        get() = emptyList()

    abstract val hostAndPathKeys: List<String>

    abstract suspend fun isValid(activity: AppCompatActivity, data: DeeplinkData): Boolean

    /**
     * The default returns false without looking at the deeplink.
     */
    open suspend fun interceptOrDefault(activity: AppCompatActivity, data: DeeplinkData): Boolean {
        return false
    }
}
