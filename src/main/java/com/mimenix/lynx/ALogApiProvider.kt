/*
 * Returns the ALogApi implementation registered with Broker, looking it up and casting it on each
 * call.
 */
package com.mimenix.lynx

import com.bytedance.android.broker.Broker
import com.bytedance.dreamina.alog.spi.ALogApi

// 通过Broker获取ALogApi的实现
object ALogApiProvider:()->ALogApi{
    override fun invoke(): ALogApi {
        return Broker.get().with(ALogApi::class.java).get() as ALogApi
    }
}
