/*
 * Holds one process-wide, synchronized list of deeplink interceptors and offers each incoming
 * deeplink to them in registration order. addInterceptors appends to the list. onIntercept logs
 * each attempt and stops at the first interceptor that claims the deeplink.
 */
package com.bytedance.dreamina.utils.deeplink

import androidx.appcompat.app.AppCompatActivity
import com.bytedance.dreamina.utils.log.BLog
import java.util.Collections

object DeeplinkHandler {

    private val interceptorsLazy = lazy {
        Collections.synchronizedList(mutableListOf<DeeplinkInterceptor>())
    }

    /**
     * Returns the backing list itself rather than a copy, so later additions show through.
     */
    val interceptors: List<DeeplinkInterceptor>
        get() = interceptorList

    private val interceptorList: MutableList<DeeplinkInterceptor> by interceptorsLazy

    fun addInterceptors(interceptors: List<DeeplinkInterceptor>) {
        interceptorList.addAll(interceptors)
    }

    /**
     * any short-circuits, so interceptors after the first true result are not called; with no
     * interceptors it returns false.
     */
    suspend fun onIntercept(activity: AppCompatActivity, data: DeeplinkData): Boolean {
        return interceptorList.any {
            BLog.error("DeeplinkHandler", "[onIntercept] intercept start by ${it.name}")
            it.intercept(activity, data)
                .also { res ->
                    if (res) {
                        BLog.error("DeeplinkHandler", "[onIntercept] intercept by ${it.name}")
                    }
                }
        }
    }
}
