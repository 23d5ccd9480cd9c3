/*
 * Supplies the BusinessApi as a no-argument function, looking it up from the Broker again on every
 * invoke instead of keeping a cached instance.
 */
package com.bytedance.dreamina.generateimpl.manager.feature

import com.bytedance.android.broker.Broker
import com.bytedance.dreamina.businessapi.BusinessApi

// Resolves the BusinessApi service through the broker.
object BusinessApiProvider : kotlin.jvm.functions.Function0<com.bytedance.dreamina.businessapi.BusinessApi> {
    public override fun invoke(): com.bytedance.dreamina.businessapi.BusinessApi {
        return Broker.get().with(BusinessApi::class.java).get() as BusinessApi
    }
}
