/*
 * Supplies the AppLogApi implementation by looking it up through Broker and casting it on every
 * invocation.
 */
package com.mimenix.lynx

import com.bytedance.android.broker.Broker
import com.bytedance.dreamina.applog.spi.AppLogApi

// 通过Broker获取AppLogApi的实现
object AppLogApiProvider:()->AppLogApi{
    override fun invoke(): AppLogApi {
        return Broker.get().with(AppLogApi::class.java).get() as AppLogApi
    }
}
