// Stand-in for the Lynx service SDK's network config: keeps the host's retrofit factory, through
// which the SDK's services make their requests.
package com.bytedance.lynx.service.network

object LynxNetConfig {
    @Volatile
    var factory: LynxIRetrofitFactory? = null
        private set

    /** Sets the host's retrofit factory. */
    @JvmStatic
    fun a(factory: LynxIRetrofitFactory) {
        this.factory = factory
    }

    /** The service on [baseUrl] through the host's factory; null before one is set. */
    @JvmStatic
    fun <T> createService(baseUrl: String, service: Class<T>): T? = factory?.a(baseUrl)?.create(service)
}
